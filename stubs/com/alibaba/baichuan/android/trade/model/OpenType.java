/* Stand-in for Alibaba Baichuan trade SDK (vendor repository only; needs the Taobao app and server): opening a trade always answers failure here. */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
