/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/** Profiles are kept per user on this machine; a new user starts with an empty nick name and face. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Answers the logged-in user's profile, or error 6014 when nobody is logged in. */
    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile profile;
        synchronized (profiles) {
            profile = profiles.get(user);
            if (profile == null) {
                profile = new TIMUserProfile(user);
                profiles.put(user, profile);
            }
        }
        callBack.onSuccess(profile);
    }
}
