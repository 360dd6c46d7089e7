package com.melnolio.www.event.noticeevent;

/**
 *  文章详情编辑文章选择过稿事件通知
 *
 */

public class ArtocleActivityChooseMyChaoGaoXiangEvent {
}
