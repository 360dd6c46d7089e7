/*
 * Holds a paged list reply: status and info, a DataBean wrapping the list of ListBean items, a
 * PageBean with pageSize and dataTotal, and two lists of option entries, SortBean and SubCateBean.
 * Each ListBean item carries its own nested PicBean and a list of GoodsListBean entries. Data
 * reaches an item through getData, then getList, then the item. Every accessor stores or returns
 * its field as is, with no copying or checks, and any step of that chain can be null when unset.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class VideoIndexResponse {

    private int status;
    private String info;
    /**
     * data is a wrapper object, not a list, so reaching items needs getData().getList(), and
     * either step may return null.
     */
    private DataBean data;
    /**
     * page sits beside data rather than inside it, so the page counts and the item list are set
     * separately and nothing keeps them in step.
     */
    private PageBean page;
    /**
     * sort and sub_cate are independent lists. Each getter returns the stored reference, so either
     * list can be null or empty.
     */
    private List<SortBean> sort;
    private List<SubCateBean> sub_cate;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<SortBean> getSort() {
        return sort;
    }

    public void setSort(List<SortBean> sort) {
        this.sort = sort;
    }

    public List<SubCateBean> getSub_cate() {
        return sub_cate;
    }

    public void setSub_cate(List<SubCateBean> sub_cate) {
        this.sub_cate = sub_cate;
    }

    /**
     * pageSize and dataTotal are ints that read 0 when never set, and this class does not check
     * that either is positive.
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

    /**
     * Wrapper whose only field is the item list; it adds no behaviour beyond holding that
     * reference.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One list item. Most fields are Strings, including the counts like_num, share_num and
         * views_num, so numeric use of them needs parsing outside this class. id, can_delete and
         * is_boss are ints.
         */
        public static class ListBean {

            private String bg_pic;
            /**
             * can_delete and is_boss are ints, not booleans, and read 0 when never set.
             */
            private int can_delete;
            private String file;
            private List<GoodsListBean> goods_list;
            /**
             * id is an int here, while GoodsListBean uses a String id, so the two cannot be
             * compared directly without conversion.
             */
            private int id;
            private String inform_url;
            /**
             * The only public field and the only boolean in these classes, so callers can also
             * change it directly without a setter. It defaults to false.
             */
            public boolean isChoose;
            private int is_boss;
            private String like_num;
            /**
             * pic is a single nested PicBean, null until set.
             */
            private PicBean pic;
            private String share_num;
            private String str;
            private String title;
            private String user_company_name;
            private String user_name;
            private String user_pic;
            private String video;
            private String views_num;

            public String getBg_pic() {
                return bg_pic;
            }

            public void setBg_pic(String bg_pic) {
                this.bg_pic = bg_pic;
            }

            public int getCan_delete() {
                return can_delete;
            }

            public void setCan_delete(int can_delete) {
                this.can_delete = can_delete;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInform_url() {
                return inform_url;
            }

            public void setInform_url(String inform_url) {
                this.inform_url = inform_url;
            }

            /**
             * Reads isChoose. The two setters below both write it, so code may use either name
             * with the same effect.
             */
            public boolean isChoose() {
                return isChoose;
            }

            /**
             * Writes the same field as setIsChoose, so either setter name reaches isChoose.
             */
            public void setChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }

            /**
             * Duplicate of setChoose: assigns the same isChoose field with no extra step.
             */
            public void setIsChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }

            public int getIs_boss() {
                return is_boss;
            }

            public void setIs_boss(int is_boss) {
                this.is_boss = is_boss;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            public String getShare_num() {
                return share_num;
            }

            public void setShare_num(String share_num) {
                this.share_num = share_num;
            }

            public String getStr() {
                return str;
            }

            public void setStr(String str) {
                this.str = str;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_company_name() {
                return user_company_name;
            }

            public void setUser_company_name(String user_company_name) {
                this.user_company_name = user_company_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_pic() {
                return user_pic;
            }

            public void setUser_pic(String user_pic) {
                this.user_pic = user_pic;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getViews_num() {
                return views_num;
            }

            public void setViews_num(String views_num) {
                this.views_num = views_num;
            }

            /**
             * Holds url plus h and w, all as Strings, and nothing here parses h or w as numbers.
             */
            public static class PicBean {

                private String h;
                private String url;
                private String w;

                public String getH() {
                    return h;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getW() {
                    return w;
                }

                public void setW(String w) {
                    this.w = w;
                }
            }

            /**
             * Entry type for goods_list with six strings. price is a String, so any sum or
             * comparison of prices needs parsing by the caller.
             */
            public static class GoodsListBean {

                private String des;
                private String id;
                private String img;
                private String img_des;
                private String price;
                private String title;

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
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

                public String getImg_des() {
                    return img_des;
                }

                public void setImg_des(String img_des) {
                    this.img_des = img_des;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }

    /**
     * Option entry with an int act and the strings n and v. act reads 0 when never set.
     */
    public static class SortBean {

        private int act;
        private String n;
        private String v;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }

    /**
     * Option entry like SortBean but with two more fields, a string c and an int circularStatus.
     * It is a distinct class, so the sort and sub_cate lists cannot share items.
     */
    public static class SubCateBean {

        private int act;
        private String c;
        /**
         * circularStatus is camel-cased, while the other fields keep short or underscored names.
         * It is an int that reads 0 when never set.
         */
        private int circularStatus;
        private String n;
        private String v;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public int getCircularStatus() {
            return circularStatus;
        }

        public void setCircularStatus(int circularStatus) {
            this.circularStatus = circularStatus;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
