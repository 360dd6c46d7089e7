/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the logged-in user and, per user, his conversations. Login accepts any non-empty user id
 * and signature (the ones the app's backend handed out); there is no IM server to check them.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile String loginUser = "";
    private final Map<String, LinkedHashMap<String, TIMConversation>> conversationsByUser = new HashMap<>();
    private final Map<String, List<TIMMessage>> unheard = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) {
                callBack.onError(6017, "invalid identifier or userSig");
            }
            return;
        }
        loginUser = identifier;
        if (callBack != null) {
            callBack.onSuccess();
        }
        List<TIMMessage> arrived;
        synchronized (conversationsByUser) {
            arrived = unheard.remove(identifier);
        }
        if (arrived != null) {
            dispatchNewMessages(arrived);
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in user's conversation with peer, created empty on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    /**
     * A C2C message sent by sender reaches peer's conversation with sender; the peer hears it when
     * he logs in (one user is logged in on this machine at a time), as offline messages arrive.
     */
    void deliver(String peer, String sender, TIMMessage sent) {
        TIMMessage received = sent.receivedIn(conversation(peer, TIMConversationType.C2C, sender), sender);
        synchronized (conversationsByUser) {
            unheard.computeIfAbsent(peer, k -> new ArrayList<>()).add(received);
        }
    }

    private TIMConversation conversation(String user, TIMConversationType type, String peer) {
        String key = type + ":" + (peer == null ? "" : peer);
        synchronized (conversationsByUser) {
            LinkedHashMap<String, TIMConversation> mine = conversationsByUser.get(user);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                conversationsByUser.put(user, mine);
            }
            TIMConversation conversation = mine.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer == null ? "" : peer);
                mine.put(key, conversation);
            }
            return conversation;
        }
    }

    /** The logged-in user's conversations, the one with the latest message first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list;
        synchronized (conversationsByUser) {
            LinkedHashMap<String, TIMConversation> mine = conversationsByUser.get(loginUser);
            list = mine == null ? new ArrayList<TIMConversation>() : new ArrayList<>(mine.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(lastSeq(b), lastSeq(a)));
        return list;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void dispatchNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener l : messageListeners) {
            l.onNewMessages(new ArrayList<>(msgs));
        }
    }

    private static long lastSeq(TIMConversation c) {
        TIMMessage last = c.getLastMsg();
        return last == null ? 0 : last.seq();
    }
}
