/*
 * Holds a status and info pair and an InviteShareBean with four strings: shareImg, shareTitle,
 * shareUrl and sms. Getting any share value starts with getInvite_share, which returns null until
 * setInvite_share runs.
 */
package com.melnolio.www.app.net.response;

public class PubshareResponse {

    private int status;
    private String info;
    private InviteShareBean invite_share;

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

    public InviteShareBean getInvite_share() {
        return invite_share;
    }

    public void setInvite_share(InviteShareBean invite_share) {
        this.invite_share = invite_share;
    }

    /**
     * Each field is independent text with no checks, so an empty or null shareUrl is stored and
     * returned as given.
     */
    public static class InviteShareBean {

        private String shareImg;
        private String shareTitle;
        private String shareUrl;
        /**
         * sms is plain text held beside the other share fields; nothing here combines it with
         * shareUrl or shareTitle.
         */
        private String sms;

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSms() {
            return sms;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }
    }
}
