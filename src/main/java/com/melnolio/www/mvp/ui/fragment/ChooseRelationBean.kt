package com.melnolio.www.mvp.ui.fragment

/**
 * Fields default to empty strings rather than null, and start unselected.
 */
class ChooseRelationBean {
    var name = ""//标题
    var image = ""//logo
    var desc = ""//描述
    var id = ""
    var isChoose = false//是否被选中
}
