/* Stand-in for Tencent Xiaozhibo (com.tencent.qcloud.xiaozhibo, a live-streaming demo source module on LiteAV native code): the pieces the app uses. */
package com.tencent.qcloud.xiaozhibo.common.widget;

import java.util.List;

/** The audience list of a live room, as the backend answers it (status, info, data). */
public class AudienceInfo {
    private int status;
    private String info;
    private List<UserInfo> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<UserInfo> getData() {
        return data;
    }

    public static class UserInfo {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
