/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ConversationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long lastReadSeq;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message as sent by the logged-in user. A C2C message addressed to the logged-in
     * user himself also arrives, so the message listeners hear it; one to another user reaches his
     * conversation with the sender.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            if (callBack != null) {
                callBack.onError(6014, "not logged in");
            }
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            if (callBack != null) {
                callBack.onError(6017, "empty message");
            }
            return;
        }
        synchronized (messages) {
            msg.attach(this, me, true);
            messages.add(msg);
        }
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
        if (type == TIMConversationType.C2C && peer.equals(me)) {
            TIMManager.getInstance().dispatchNewMessages(Collections.singletonList(msg));
        } else if (type == TIMConversationType.C2C) {
            TIMManager.getInstance().deliver(peer, me, msg);
        }
    }

    /** Up to count messages older than lastMsg (all the newest when lastMsg is null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        callBack.onSuccess(result);
    }

    /**
     * Marks everything up to lastMsg (everything when null) as read. Reading a C2C conversation
     * with oneself also sends the read receipt to its sender, oneself.
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        boolean sentBySelf = false;
        synchronized (messages) {
            TIMMessage upTo = lastMsg != null ? lastMsg : (messages.isEmpty() ? null : messages.get(messages.size() - 1));
            if (upTo != null) {
                lastReadSeq = Math.max(lastReadSeq, upTo.seq());
            }
            for (TIMMessage m : messages) {
                sentBySelf |= m.isSelf();
            }
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
        String me = TIMManager.getInstance().getLoginUser();
        TIMMessageReceiptListener receiptListener = ConversationManager.getInstance().getMessageReceiptListener();
        if (type == TIMConversationType.C2C && !me.isEmpty() && peer.equals(me) && sentBySelf && receiptListener != null) {
            List<TIMMessageReceipt> receipts = new ArrayList<>();
            receipts.add(new TIMMessageReceipt(this, System.currentTimeMillis() / 1000));
            receiptListener.onRecvReceipt(receipts);
        }
    }

    /** Messages from others that arrived after the last read mark. */
    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (!m.isSelf() && m.seq() > lastReadSeq) {
                    n++;
                }
            }
        }
        return n;
    }

    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    void add(TIMMessage msg) {
        synchronized (messages) {
            messages.add(msg);
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (messages) {
            return messages.remove(msg);
        }
    }
}
