package com.melnolio.www.event.noticeevent;

/**
 *  ArtocleActivity页面内文章中，选择了自己发布的文章事件
 *
 */

public class ArtocleActivityChooseMySendEvent {
}
