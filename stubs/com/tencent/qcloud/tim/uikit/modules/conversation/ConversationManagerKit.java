/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final Map<TIMConversation, String> titles = new HashMap<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Remembers the name a chat was opened with, shown as the conversation's title. */
    public void setConversationTitle(TIMConversation conversation, String title) {
        if (title != null && !title.isEmpty()) {
            synchronized (titles) {
                titles.put(conversation, title);
            }
        }
    }

    /**
     * Answers a ConversationProvider with the logged-in user's conversations that hold messages,
     * latest first; error 6014 when nobody is logged in.
     */
    public void loadConversation(IUIKitCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            callBack.onError("ConversationManagerKit", 6014, "not logged in");
            return;
        }
        List<ConversationInfo> list = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            TIMMessage last = c.getLastMsg();
            if (last == null) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            info.setId(c.getPeer());
            String title;
            synchronized (titles) {
                title = titles.get(c);
            }
            info.setTitle(title != null ? title : c.getPeer());
            info.setGroup(c.getType() == TIMConversationType.Group);
            info.setUnRead((int) c.getUnreadMessageNum());
            info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(last));
            info.setLastMessageTime(last.timestamp());
            list.add(info);
        }
        ConversationProvider provider = new ConversationProvider();
        provider.setDataSource(list);
        callBack.onSuccess(provider);
    }
}
