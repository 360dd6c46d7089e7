package com.melnolio.www.mvp.ui.fragment

/**
 * 从网络数据返回
 */
class RadarRadarNewFragmentNetEndEvent
