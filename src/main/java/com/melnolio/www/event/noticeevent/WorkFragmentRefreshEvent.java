package com.melnolio.www.event.noticeevent;

/**
 * 刷新poke列表
 *
 */

public class WorkFragmentRefreshEvent {
}
