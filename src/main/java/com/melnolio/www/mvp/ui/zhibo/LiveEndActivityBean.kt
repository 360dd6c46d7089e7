package com.melnolio.www.mvp.ui.zhibo

/**
 * Empty defaults keep reads free of null; host arrives with the 热度 label attached.
 */
class LiveEndActivityBean{
    /**
     *   "host": "热度 67", //房间围观热度
    "avatar": "房间主播头像", //房间主播头像
    "name": "房间主播昵称", //房间主播昵称
    "cover_img": "封面图set", //封面图
     */

    var host : String = ""
    var avatar : String = ""
    var name : String = ""
    var cover_img : String = ""
}
