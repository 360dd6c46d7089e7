package com.melnolio.www.event;

/**
 * 举报完成
 *
 */

public class JuBaoSuccessEvent {
}
