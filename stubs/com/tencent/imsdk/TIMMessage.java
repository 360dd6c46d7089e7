/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self;
    private long timestamp;
    private long seq;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation the message was sent in; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return seq == 0 ? "" : String.valueOf(seq);
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        return conversation != null && conversation.removeMessage(this);
    }

    void attach(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.seq = SEQ.incrementAndGet();
    }

    /** A copy of this sent message, received from sender in the recipient's conversation. */
    TIMMessage receivedIn(TIMConversation recipients, String sender) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.attach(recipients, sender, false);
        recipients.add(copy);
        return copy;
    }

    long seq() {
        return seq;
    }
}
