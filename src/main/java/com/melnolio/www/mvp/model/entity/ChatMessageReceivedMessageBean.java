/*
 * Holds three String fields, receiveContent, sendContent and type, each behind a plain getter and
 * setter. All three stay null until set, and nothing ties the two content fields together.
 */
package com.melnolio.www.mvp.model.entity;

public class ChatMessageReceivedMessageBean {

    private String receiveContent;
    private String sendContent;
    private String type;

    public String getReceiveContent() {
        return receiveContent;
    }

    public void setReceiveContent(String receiveContent) {
        this.receiveContent = receiveContent;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
