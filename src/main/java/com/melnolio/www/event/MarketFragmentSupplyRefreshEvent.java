package com.melnolio.www.event;

/**
 * 刷新详情列表
 *
 */

public class MarketFragmentSupplyRefreshEvent {
}
