/*
 * Holds a reply with status and info, a list of divContent strings, and headImg and nickName
 * strings. Each getter hands back the stored reference, so a caller that changes the returned list
 * changes the one held here.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class GodFollowBeforeResponse {

    private int status;
    private String info;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so the two cases
     * differ.
     */
    private List<String> divContent;
    private String headImg;
    private String nickName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<String> getDivContent() {
        return divContent;
    }

    public void setDivContent(List<String> divContent) {
        this.divContent = divContent;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
