/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMMessageReceiptListener;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();
    private volatile TIMMessageReceiptListener receiptListener;

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** The listener hears read receipts, which TIMConversation.setReadMessage produces. */
    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public TIMMessageReceiptListener getMessageReceiptListener() {
        return receiptListener;
    }
}
