/*
 * Holds a card-profile reply as a status code, an info text and a nested DataBean of profile
 * fields. Most DataBean text fields pass through StringPrintUtilsKt.printNoNull in both setter and
 * getter, so a read goes through that helper even if the field was written without the setter. A
 * few text fields, the integer fields and photos are kept exactly as given. tags becomes an empty
 * list the first time it is read while unset.
 */
package com.melnolio.www.app.net.response;

import com.melnolio.www.app.utils.StringPrintUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class CardbasicInfoResponse {


    /**
     * data : {"name":"","company_name":"","company_id":0,"position":"","phone":"","wx":"","email":"","bgm":"","cover":"","province":"","city":"","area":"","address":"","voice":"","introduction":"","video":"","video_pic":"","birthday":"","guide":"","intro_is_ok":0,"album_is_ok":0,"card_is_ok":0,"percent":40}
     * status : 1
     * info : 获取成功
     */

    private DataBean data;
    /**
     * Defaults to 0 if never set; the sample pairs 1 with the info text.
     */
    private int status;
    private String info;

    /**
     * Null until setData runs or the field is filled, so callers must check it before reading any
     * profile field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Field names copy the snake_case keys of the data object so they line up with the sample
     * above; the fields from pic onward are not in that sample.
     */
    public static class DataBean {
        /**
         * name :
         * company_name :
         * company_id : 0
         * position :
         * phone :
         * wx :
         * email :
         * bgm :
         * cover :
         * province :
         * city :
         * area :
         * address :
         * voice :
         * introduction :
         * video :
         * video_pic :
         * birthday :
         * guide :
         * intro_is_ok : 0
         * album_is_ok : 0
         * card_is_ok : 0
         * percent : 40
         */

        private String name;
        private String company_name;
        /**
         * Stored as int, so it reads 0 until set, the same value the sample shows.
         */
        private int company_id;
        private String position;
        private String phone;
        private String wx;
        private String email;
        private String bgm;
        private String cover;
        private String province;
        private String city;
        private String area;
        private String address;
        private String voice;
        private String introduction;
        private String video;
        private String video_pic;
        private String birthday;
        private String guide;
        /**
         * This flag and the two after it are plain ints, 0 in the sample, with no check on their
         * values.
         */
        private int intro_is_ok;
        private int album_is_ok;
        private int card_is_ok;
        /**
         * No range check; the sample gives 40, and any int is stored and returned as is.
         */
        private int percent;
        private String pic;
        private String telephone;
        private String store_name;
        private String sex;
        private String store_bg;
        private String desc;
        private String title;
        private String better_than_str;
        private String pre_guide;
        /**
         * Typed as the concrete ArrayList, unlike tags, so setPhotos needs an ArrayList argument.
         */
        private ArrayList<String> photos;
        private List<String> tags;

        /**
         * Not in the sample; as an int it reads 0 until set.
         */
        private int show_add_now;

       /**
        * vr_pic and vr_url are stored and returned raw, without the helper.
        */
       private String vr_pic;
       private String vr_url;

        private int is_v;

        /**
         * Returns the raw field, so it is null until set.
         */
        public String getWx_ewm() {
            return wx_ewm;
        }

        public void setWx_ewm(String wx_ewm) {
            this.wx_ewm = wx_ewm;
        }

        /**
         * Declared after its accessors; field order in Java does not change what they read or
         * write.
         */
        private String wx_ewm;

        public String getVr_url() {
            return vr_url;
        }

        public void setVr_url(String vr_url) {
            this.vr_url = vr_url;
        }

        public String getVr_pic() {
            return vr_pic;
        }

        public void setVr_pic(String vr_pic) {
            this.vr_pic = vr_pic;
        }

        public int getShow_add_now() {
            return show_add_now;
        }

        public void setShow_add_now(int show_add_now) {
            this.show_add_now = show_add_now;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getBetter_than_str() {
            return better_than_str;
        }

        public void setBetter_than_str(String better_than_str) {
            this.better_than_str = better_than_str;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIntro_is_ok() {
            return intro_is_ok;
        }

        public void setIntro_is_ok(int intro_is_ok) {
            this.intro_is_ok = intro_is_ok;
        }

        public int getAlbum_is_ok() {
            return album_is_ok;
        }

        public void setAlbum_is_ok(int album_is_ok) {
            this.album_is_ok = album_is_ok;
        }

        public int getCard_is_ok() {
            return card_is_ok;
        }

        public void setCard_is_ok(int card_is_ok) {
            this.card_is_ok = card_is_ok;
        }

        /**
         * bgm is returned as stored, as are telephone, store_name, sex, desc, title and
         * better_than_str, so each of these is null until set.
         */
        public String getBgm() {
            return bgm;
        }

        public void setBgm(String bgm) {
            this.bgm = bgm;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * The helper runs on read as well as on write, so a value placed in pic without setPic
         * still passes through it.
         */
        public String getPic() {
            return StringPrintUtilsKt.printNoNull(pic);
        }

        public void setPic(String pic) {
            this.pic = StringPrintUtilsKt.printNoNull(pic);
        }

        /**
         * Here only the getter runs the helper: setStore_bg below keeps its argument unchanged, so
         * the filtering happens on each read.
         */
        public String getStore_bg() {
            return StringPrintUtilsKt.printNoNull(store_bg);
        }

        public void setStore_bg(String store_bg) {
            this.store_bg = store_bg;
        }

        public String getCover() {
            return StringPrintUtilsKt.printNoNull(cover);
        }

        public void setCover(String cover) {
            this.cover = StringPrintUtilsKt.printNoNull(cover);
        }

        public String getName() {
            return StringPrintUtilsKt.printNoNull(name);
        }

        /**
         * Stores the helper's result instead of the raw argument, so the field already holds the
         * value the getter would produce from it.
         */
        public void setName(String name) {
            this.name = StringPrintUtilsKt.printNoNull(name);
        }

        public String getCompany_name() {
            return StringPrintUtilsKt.printNoNull(company_name);
        }

        public void setCompany_name(String company_name) {
            this.company_name = StringPrintUtilsKt.printNoNull(company_name);
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getBirthday() {
            return StringPrintUtilsKt.printNoNull(birthday);
        }

        public void setBirthday(String birthday) {
            this.birthday = StringPrintUtilsKt.printNoNull(birthday);
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return StringPrintUtilsKt.printNoNull(phone);
        }

        public void setPhone(String phone) {
            this.phone = StringPrintUtilsKt.printNoNull(phone);
        }

        public String getWx() {
            return StringPrintUtilsKt.printNoNull(wx);
        }

        public void setWx(String wx) {
            this.wx = StringPrintUtilsKt.printNoNull(wx);
        }

        public String getPosition() {
            return StringPrintUtilsKt.printNoNull(position);
        }

        public void setPosition(String position) {
            this.position = StringPrintUtilsKt.printNoNull(position);
        }

        public String getEmail() {
            return StringPrintUtilsKt.printNoNull(email);
        }

        public void setEmail(String email) {
            this.email = StringPrintUtilsKt.printNoNull(email);
        }

        public String getProvince() {
            return StringPrintUtilsKt.printNoNull(province);
        }

        public void setProvince(String province) {
            this.province = StringPrintUtilsKt.printNoNull(province);
        }

        public String getCity() {
            return StringPrintUtilsKt.printNoNull(city);
        }

        public void setCity(String city) {
            this.city = StringPrintUtilsKt.printNoNull(city);
        }

        public String getArea() {
            return StringPrintUtilsKt.printNoNull(area);
        }

        public void setArea(String area) {
            this.area = StringPrintUtilsKt.printNoNull(area);
        }

        public String getAddress() {
            return StringPrintUtilsKt.printNoNull(address);
        }

        public void setAddress(String address) {
            this.address = StringPrintUtilsKt.printNoNull(address);
        }

        public String getVoice() {
            return StringPrintUtilsKt.printNoNull(voice);
        }

        public void setVoice(String voice) {
            this.voice = StringPrintUtilsKt.printNoNull(voice);
        }

        public String getIntroduction() {
            return StringPrintUtilsKt.printNoNull(introduction);
        }

        public void setIntroduction(String introduction) {
            this.introduction = StringPrintUtilsKt.printNoNull(introduction);
        }

        public String getVideo() {
            return StringPrintUtilsKt.printNoNull(video);
        }

        public void setVideo(String video) {
            this.video = StringPrintUtilsKt.printNoNull(video);
        }

        public String getVideo_pic() {
            return StringPrintUtilsKt.printNoNull(video_pic);
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = StringPrintUtilsKt.printNoNull(video_pic);
        }

        public String getGuide() {
            return StringPrintUtilsKt.printNoNull(guide);
        }

        public void setGuide(String guide) {
            this.guide = StringPrintUtilsKt.printNoNull(guide);
        }

        /**
         * Plain int, 0 until set.
         */
        public int getIs_v() {
            return is_v;
        }

        public void setIs_v(int is_v) {
            this.is_v = is_v;
        }

        public String getPre_guide() {
            return StringPrintUtilsKt.printNoNull(pre_guide);
        }

        public void setPre_guide(String pre_guide) {
            this.pre_guide = StringPrintUtilsKt.printNoNull(pre_guide);
        }

        /**
         * The first read while tags is null creates and keeps an empty ArrayList. Later reads
         * return that same list, so items a caller adds stay in the bean. After setTags(null), the
         * next read creates a fresh empty list.
         */
        public List<String> getTags() {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            return tags;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show through
         * getTags.
         */
        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Returns the field as is, so it is null until set; unlike getTags, no empty list is made
         * here.
         */
        public ArrayList<String> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<String> photos) {
            this.photos = photos;
        }

    }
}
