package com.melnolio.www.mvp.ui.activity

/**
 * These are the states of a collection run, from not started through collecting and paused.
 */
enum class CollStatus{
    NOSTART, //未开始
    COLLSTATUSING,// 采集中
    STOPCOLL,  // 暂停
    ENDCOLL
}
