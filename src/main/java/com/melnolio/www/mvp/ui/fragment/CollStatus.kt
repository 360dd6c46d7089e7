package com.melnolio.www.mvp.ui.fragment

/**
 * Reordering entries changes their ordinals and any comparison based on them.
 */
enum class CollStatus {
    NOSTART,//未开始
    COLLSTATUSING,//进行中
    STOPCOLL,//暂停采集
    ENDCOLL//完成采集、最终状态
}
