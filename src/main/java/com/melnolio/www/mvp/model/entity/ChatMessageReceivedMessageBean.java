package com.melnolio.www.mvp.model.entity;

public class ChatMessageReceivedMessageBean {

}
