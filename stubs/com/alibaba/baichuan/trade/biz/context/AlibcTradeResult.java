/* Stand-in for Alibaba Baichuan trade SDK (vendor repository only; needs the Taobao app and server): opening a trade always answers failure here. */
package com.alibaba.baichuan.trade.biz.context;

/** The outcome of a successful trade; no trade succeeds here, so none is ever made. */
public class AlibcTradeResult {
}
