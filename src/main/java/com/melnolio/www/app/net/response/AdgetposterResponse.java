/*
 * Carries a top-level status, info, applyMsg and goApply, plus one nested DataBean of poster
 * fields. Both classes are mutable holders: each setter stores its argument as given and each
 * getter returns it, so a caller sees exactly what was last set. The two List fields in DataBean
 * are kept by reference, so a list passed to a setter and later changed by its owner also changes
 * what the getter returns.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class AdgetposterResponse {

    /**
     * The int fields status and goApply read 0 when never set, which can't be told apart from an
     * explicit 0.
     */
    private int status;
    private String info;
    private String applyMsg;
    /**
     * Stays null until setData runs, so check it before calling any DataBean getter.
     */
    private DataBean data;
    /**
     * Stored as an int rather than a boolean, and no value is rejected.
     */
    private int goApply;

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

    public String getApplyMsg() {
        return applyMsg;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getGoApply() {
        return goApply;
    }

    public void setGoApply(int goApply) {
        this.goApply = goApply;
    }

    public static class DataBean {

        private String better_than_str;
        private String company_name;
        private String introduction;
        private String name;
        private String path;
        /**
         * percent is an int, so it can't hold a fraction, and no bound such as 0 to 100 is
         * enforced here.
         */
        private int percent;
        /**
         * photos and tags default to null rather than to an empty list, so check for null before
         * iterating them.
         */
        private List<String> photos;
        private String pic;
        private String position;
        /**
         * The four share fields match AdgetgetshareurlResponse.ShareBean by name but belong to a
         * separate class, so one can't be passed where the other is expected.
         */
        private String shareDes;
        private String shareImg;
        private String shareTitle;
        private String shareUrl;
        /**
         * Held as an int like goApply, and any value is accepted.
         */
        private int show_add_now;
        private List<String> tags;
        private String userName;
        /**
         * video, voice and the vr fields are independent Strings, so setting one neither clears
         * nor fills another.
         */
        private String video;
        private String video_pic;
        private String voice;
        private String vr_pic;
        private String vr_url;

        public String getBetter_than_str() {
            return better_than_str;
        }

        public void setBetter_than_str(String better_than_str) {
            this.better_than_str = better_than_str;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getShareDes() {
            return shareDes;
        }

        public void setShareDes(String shareDes) {
            this.shareDes = shareDes;
        }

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

        public int getShow_add_now() {
            return show_add_now;
        }

        public void setShow_add_now(int show_add_now) {
            this.show_add_now = show_add_now;
        }

        /**
         * Like getPhotos, hands back the stored list, so adding to it changes this bean's tags.
         */
        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = video_pic;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVr_pic() {
            return vr_pic;
        }

        public void setVr_pic(String vr_pic) {
            this.vr_pic = vr_pic;
        }

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }
    }
}
