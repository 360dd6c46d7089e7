/*
 * Holds status, info, show_type and show_type_bg, one DataBean of six String fields, and a list of
 * CardBean items, each carrying its own list of BgdataBean entries. CardBean and BgdataBean each
 * keep a boolean choose flag that two different setters can change. The flag is stored per item,
 * so nothing here ensures that only one item in a list is marked. Every list is kept by reference
 * and starts as null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CardShowStyleEditResponse {

    private int status;
    private String info;
    /**
     * Null until setCard is called, and the getter returns the stored list itself.
     */
    private List<CardBean> card;
    private DataBean data;
    /**
     * Held as an int, and no set of allowed values is checked.
     */
    private int show_type;
    private String show_type_bg;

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

    public List<CardBean> getCard() {
        return card;
    }

    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getShow_type_bg() {
        return show_type_bg;
    }

    public void setShow_type_bg(String show_type_bg) {
        this.show_type_bg = show_type_bg;
    }

    /**
     * DataBean holds six independent String fields, and none is required or checked.
     */
    public static class DataBean {

        private String address;
        private String company_name;
        private String img;
        private String name;
        private String phone;
        private String position;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    public static class CardBean {

        /**
         * Null until set, so a CardBean with no background list returns null rather than an empty
         * list.
         */
        private List<BgdataBean> bgdata;
        private String bgimg;
        /**
         * CardBean.id is an int while BgdataBean.id is a String, so comparing ids across the two
         * levels needs a conversion.
         */
        private int id;
        private String img;
        /**
         * Defaults to false and belongs to each CardBean alone, so selecting one card leaves the
         * other cards' flags unchanged.
         */
        private boolean choose;
        /**
         * is_bg and type are ints rather than booleans, and they accept any value.
         */
        private int is_bg;
        private int type;

        public List<BgdataBean> getBgdata() {
            return bgdata;
        }

        public void setBgdata(List<BgdataBean> bgdata) {
            this.bgdata = bgdata;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Writes the same field as setChoose, so either call has the same effect, and isChoose
         * reads the result.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
        }

        public int getIs_bg() {
            return is_bg;
        }

        public void setIs_bg(int is_bg) {
            this.is_bg = is_bg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Nested inside CardBean, so callers must refer to it as
         * CardShowStyleEditResponse.CardBean.BgdataBean.
         */
        public static class BgdataBean {

            /**
             * Colour values are stored as raw Strings, and no format is parsed or checked.
             */
            private String div_color;
            private String font_color;
            private String id;
            private String img;
            /**
             * A per-entry flag that is false by default, and as with CardBean both setChoose and
             * setIsChoose write it.
             */
            private boolean choose;

            public String getDiv_color() {
                return div_color;
            }

            public void setDiv_color(String div_color) {
                this.div_color = div_color;
            }

            public String getFont_color() {
                return font_color;
            }

            public void setFont_color(String font_color) {
                this.font_color = font_color;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public void setIsChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
