/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private String allowType = "AllowType_Type_AllowAny";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAllowType() {
        return allowType;
    }
}
