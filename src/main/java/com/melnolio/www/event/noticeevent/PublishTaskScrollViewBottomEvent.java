package com.melnolio.www.event.noticeevent;

/**
 * PublistTaskActivity滑动到底部了，
 * PublistTaskActivity中需要将收起key的按钮显示进行隐藏
 *
 */

public class PublishTaskScrollViewBottomEvent {
}
