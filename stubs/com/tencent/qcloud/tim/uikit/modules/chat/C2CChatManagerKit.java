/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessageReceipt;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** Marks own messages of the open chat as read by the peer, up to each receipt's time. */
    public void onReadReport(List<TIMMessageReceipt> receipts) {
        if (currentChatInfo == null || receipts == null) {
            return;
        }
        boolean any = false;
        for (TIMMessageReceipt r : receipts) {
            if (r.getConversation() == null || r.getConversation().getType() != TIMConversationType.C2C
                    || !r.getConversation().getPeer().equals(currentChatInfo.getId())) {
                continue;
            }
            for (MessageInfo m : messages) {
                if (m.isSelf() && !m.isPeerRead() && m.getMsgTime() <= r.getTimestamp()) {
                    m.setPeerRead(true);
                    any = true;
                }
            }
        }
        if (any) {
            changed();
        }
    }
}
