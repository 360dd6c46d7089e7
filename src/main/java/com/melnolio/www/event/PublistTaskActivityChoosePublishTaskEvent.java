package com.melnolio.www.event;

/**
 * PublistTaskActivity选择发布围堵的种类的弹窗选择事件
 *
 */

public class PublistTaskActivityChoosePublishTaskEvent {
}
