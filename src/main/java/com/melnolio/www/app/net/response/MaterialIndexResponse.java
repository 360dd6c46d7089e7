/*
 * Holds a material index result: status and info, a list of CateBean id and name pairs, and one
 * DataBean. Unlike the market classes, the entry list and its paging sit one level down, inside
 * DataBean as lists and pages, so callers must go through getData() first. Accessors store and
 * return references unchanged and do no checks. Unset ints read as 0 and unset references as null.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MaterialIndexResponse {

    private int status;
    private String info;
    private List<CateBean> cate;
    /**
     * A single object wrapping both the entries and their paging; if it is null,
     * getData().getLists() throws NullPointerException.
     */
    private DataBean data;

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

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class CateBean {

        /**
         * id is a String, so ids should be compared with equals, because == tests reference
         * identity.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class DataBean {

        private List<ListsBean> lists;
        private PagesBean pages;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public PagesBean getPages() {
            return pages;
        }

        public void setPages(PagesBean pages) {
            this.pages = pages;
        }

        /**
         * Has the same two int fields as the market PageBean classes, but it is a separate type
         * reached through pages rather than page.
         */
        public static class PagesBean {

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

        public static class ListsBean {
        /**
         * id and its accessors are declared ahead of the other fields; field order inside the
         * class does not affect behavior.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


            private String content;
            private String create_time;
            private List<String> imgs;
            private String imgs_des;
            /**
             * pic is a List of Strings here, unlike the single-String pic fields in the market
             * classes, and it sits alongside a separate imgs list and one imgs_des String.
             */
            private List<String> pic;
            private String user_name;
            private String user_pic;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getImgs_des() {
                return imgs_des;
            }

            public void setImgs_des(String imgs_des) {
                this.imgs_des = imgs_des;
            }

            public List<String> getPic() {
                return pic;
            }

            public void setPic(List<String> pic) {
                this.pic = pic;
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
        }
    }
}
