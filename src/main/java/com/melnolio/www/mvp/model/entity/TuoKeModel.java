/*
 * Holds a paged list of ListBean rows together with status and info, a can_withdraw_count text, an
 * OtherDataBean (image, phone, text), a PageBean and an int show_style. Each ListBean keeps its
 * counts and total money as Strings, a long left_time, the on and status ints, and a ShareObjBean
 * with a share title, description, image and URL. Two fields are local state only: choose starts
 * false and timeFlag starts true, and only their setters change them. Every setter stores the
 * given value or reference directly, and no method computes anything from the fields.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class TuoKeModel {

    private int status;
    private String info;
    /**
     * A String, not a number, so it must be parsed before any comparison or sum; it is null until
     * set.
     */
    private String can_withdraw_count;
    private List<ListBean> list;
    private OtherDataBean other_data;
    private PageBean page;
    /**
     * An int selector that defaults to 0; this class gives its values no meaning.
     */
    private int show_style;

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

    public String getCan_withdraw_count() {
        return can_withdraw_count;
    }

    public void setCan_withdraw_count(String can_withdraw_count) {
        this.can_withdraw_count = can_withdraw_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public OtherDataBean getOther_data() {
        return other_data;
    }

    public void setOther_data(OtherDataBean other_data) {
        this.other_data = other_data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public int getShow_style() {
        return show_style;
    }

    public void setShow_style(int show_style) {
        this.show_style = show_style;
    }

    /**
     * Three independent Strings, each null until set; the phone value gets no format check.
     */
    public static class OtherDataBean {

        private String img;
        private String phone;
        private String text;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Has the same two counts as the other PageBean classes but is a separate type, so instances
     * cannot be swapped between these wrapper classes.
     */
    public static class PageBean {

        private int pageSize;
        private int dataTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }
    }

    public static class ListBean {

        private String activity_time;
        /**
         * buy_num, click_num and repost_num are all text, so sorting or summing them needs parsing
         * first. As Strings, "12" sorts before "9".
         */
        private String buy_num;
        private String click_num;
        private String desc;
        private String img;
        /**
         * Starts false and belongs to this object only, so two ListBean instances with the same id
         * keep separate choices.
         */
        private boolean choose;
        /**
         * A plain long that defaults to 0. Nothing here decreases it, so a changing countdown
         * needs repeated setLeft_time calls.
         */
        private long left_time;
        /** Client-side: the row is still counting down. */
        private boolean timeFlag = true;
        /**
         * on and status are separate ints that default to 0; neither is checked against the other.
         */
        private int on;
        private String repost_num;
        private ShareObjBean share_obj;
        private int status;
        private String title;
        /**
         * Money is kept as text, so no rounding or currency handling happens here; "10.50" stays
         * exactly "10.50".
         */
        private String total_money;
        private String url;
        private String url_title;
        /**
         * The id is text. No equals or hashCode is defined, so two beans with the same id are
         * still different objects in collections.
         */
        private String id;

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isTimeFlag() {
            return timeFlag;
        }

        public void setTimeFlag(boolean timeFlag) {
            this.timeFlag = timeFlag;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public long getLeft_time() {
            return left_time;
        }

        public void setLeft_time(long left_time) {
            this.left_time = left_time;
        }

        public int getOn() {
            return on;
        }

        public void setOn(int on) {
            this.on = on;
        }

        public String getRepost_num() {
            return repost_num;
        }

        public void setRepost_num(String repost_num) {
            this.repost_num = repost_num;
        }

        public ShareObjBean getShare_obj() {
            return share_obj;
        }

        public void setShare_obj(ShareObjBean share_obj) {
            this.share_obj = share_obj;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Holds four independent share Strings. A missing one stays null and is not filled from
         * the row's own title, img or url.
         */
        public static class ShareObjBean {

            private String shareDesc;
            private String shareImg;
            private String shareTitle;
            private String shareUrl;

            public String getShareDesc() {
                return shareDesc;
            }

            public void setShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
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
        }
    }
}
