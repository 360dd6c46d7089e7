package com.melnolio.www.event;

/**
 * 清空抽奖中的参加动态的其他数据
 */

public class ClearCjDtDataEvent {
}
