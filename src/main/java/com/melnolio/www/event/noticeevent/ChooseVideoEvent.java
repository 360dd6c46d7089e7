/*
 * Wraps one VideoIndexResponse.DataBean.ListBean from the constructor; the setter can replace it
 * later, and nothing checks it for null.
 */
package com.melnolio.www.event.noticeevent;

import com.melnolio.www.app.net.response.VideoIndexResponse;

/**
 * 选择视频的事件
 */

public class ChooseVideoEvent {

    VideoIndexResponse.DataBean.ListBean bean;

    public ChooseVideoEvent(VideoIndexResponse.DataBean.ListBean bean) {
        this.bean = bean;
    }

    public VideoIndexResponse.DataBean.ListBean getBean() {
        return bean;
    }

    public void setBean(VideoIndexResponse.DataBean.ListBean bean) {
        this.bean = bean;
    }
}
