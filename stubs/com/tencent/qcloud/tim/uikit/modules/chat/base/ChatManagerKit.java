/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The open chat: its conversation and the messages shown, oldest first. */
public abstract class ChatManagerKit {
    protected ChatInfo currentChatInfo;
    protected TIMConversation conversation;
    protected final List<MessageInfo> messages = new ArrayList<>();
    private Runnable onChanged;

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
        conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        ConversationManagerKit.getInstance().setConversationTitle(conversation, info.getChatName());
        messages.clear();
        // Loads every local message of the conversation at once, while TUIKit's ChatManagerKit
        // loads a chat in pages as the list scrolls back.
        conversation.getLocalMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage m : list) {
                    messages.add(MessageInfoUtil.TIMMessage2MessageInfo(m));
                }
                Collections.reverse(messages);
            }
        });
        changed();
        conversation.setReadMessage(null, null);
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void setOnChangedListener(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    /** Sends in the open chat; retry resends a message already in the list. */
    public void sendMessage(final MessageInfo info, boolean retry, final IUIKitCallBack callBack) {
        if (conversation == null || info == null || info.getTIMMessage() == null) {
            if (callBack != null) {
                callBack.onError("ChatManagerKit", 6017, "no chat is open");
            }
            return;
        }
        if (!retry || !messages.contains(info)) {
            messages.add(info);
        }
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                messages.remove(info);
                changed();
                if (callBack != null) {
                    callBack.onError("ChatManagerKit", code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                info.setFromUser(msg.getSender());
                info.setMsgTime(msg.timestamp());
                changed();
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    public void deleteMessage(MessageInfo info) {
        if (info.getTIMMessage() != null) {
            info.getTIMMessage().remove();
        }
        messages.remove(info);
        changed();
    }

    public void destroyChat() {
        currentChatInfo = null;
        conversation = null;
        messages.clear();
        onChanged = null;
    }

    protected void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
