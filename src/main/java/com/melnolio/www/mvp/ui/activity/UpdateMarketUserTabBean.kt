package com.melnolio.www.mvp.ui.activity

/**
 * EventBus message for MarketUser_indexActivity: the tab at index (0 goods, else supply) shows count.
 */
class UpdateMarketUserTabBean(var index: Int, var count: Int)
