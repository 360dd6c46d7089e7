package com.melnolio.www.event;

/**
 * 刷新货源列表
 *
 */

public class MarketFragmentGoodsRefreshEvent {
}
