/*
 * Holds a managed list of map entries together with what a screen needs around it. This covers
 * paging, export labels and an export count, an int is_vip, place and tab trees for filtering, and
 * a tips string. DataBean rows carry a choose flag that screens set to track selection. LabelBean
 * has a check flag for the same purpose. PlaceBean nodes nest to any depth through a
 * self-referencing ChildsBean. Every list is null rather than empty when absent.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class MapmanageResponse {

    private int status;
    private String info;
    /**
     * Null when never set; check before iterating or indexing.
     */
    private List<DataBean> data;
    /**
     * A list of selectable labels, distinct from export_num_c, which is a single int; the two are
     * separate fields and are not derived from each other.
     */
    private List<LabelBean> export_num;
    private int export_num_c;
    /**
     * An int, defaulting to 0 when absent, so code that treats it as a flag must compare numbers,
     * not booleans.
     */
    private int is_vip;
    private PageBean page;
    /**
     * Root list of a place tree whose nodes nest through ChildsBean; see PlaceBean for walking it.
     */
    private List<PlaceBean> place;
    private List<TabBean> tab;
    /**
     * Free text that reads null when the reply omits it.
     */
    private String tips;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<LabelBean> getExport_num() {
        return export_num;
    }

    public void setExport_num(List<LabelBean> export_num) {
        this.export_num = export_num;
    }

    public int getExport_num_c() {
        return export_num_c;
    }

    public void setExport_num_c(int export_num_c) {
        this.export_num_c = export_num_c;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<PlaceBean> getPlace() {
        return place;
    }

    public void setPlace(List<PlaceBean> place) {
        this.place = place;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Page count comes from ceiling division: dataTotal 95 and pageSize 20 give (95 + 19) / 20 = 5
     * pages. Both default to 0, so guard pageSize before dividing.
     */
    public static class PageBean {

        private int dataTotal;
        private int pageSize;

        public int getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(int dataTotal) {
            this.dataTotal = dataTotal;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * One managed entry. Its is_* fields are ints, while choose is a boolean that starts false on
     * each new row.
     */
    public static class DataBean {

        private String address;
        private String cate;
        private String id;
        /**
         * Starts false on every new entry and changes only through the two setters below, so
         * selection state lives here rather than in a separate set.
         */
        private boolean choose;
        /**
         * Defaults to 0 when absent; compare it as a number.
         */
        private int is_call_phone;
        private int is_export;
        private int is_send_sms;
        private String location;
        private String map_type;
        private String name;
        private String tel;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Writes the same field as setChoose, so calling either one gives the same result.
         */
        public void setIsChoose(boolean choose) {
            this.choose = choose;
        }

        public int getIs_call_phone() {
            return is_call_phone;
        }

        public void setIs_call_phone(int is_call_phone) {
            this.is_call_phone = is_call_phone;
        }

        public int getIs_export() {
            return is_export;
        }

        public void setIs_export(int is_export) {
            this.is_export = is_export;
        }

        public int getIs_send_sms() {
            return is_send_sms;
        }

        public void setIs_send_sms(int is_send_sms) {
            this.is_send_sms = is_send_sms;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getMap_type() {
            return map_type;
        }

        public void setMap_type(String map_type) {
            this.map_type = map_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * A selectable label with an int act, an int v, a String n and a check flag. v is an int here
     * but a String in TabBean and ValBean, so values cannot be compared across these types without
     * conversion.
     */
    public static class LabelBean {

        private int act;
        /**
         * Starts false; setting it on one label leaves the others unchanged, so single choice must
         * be kept by the caller.
         */
        private boolean check;
        private String n;
        private int v;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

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

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }

    /**
     * Carries both n and name as separate String fields along with id and a String v. val holds a
     * list of ValBean options, which is null when absent.
     */
    public static class TabBean {

        private int act;
        private String id;
        private String n;
        private String name;
        private String v;
        private List<ValBean> val;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<ValBean> getVal() {
            return val;
        }

        public void setVal(List<ValBean> val) {
            this.val = val;
        }

        /**
         * An option under a tab with an int act and String n and v; it has no children.
         */
        public static class ValBean {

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
    }

    /**
     * Root of a place tree: n names the node and childs holds ChildsBean nodes.
     */
    public static class PlaceBean {

        private List<ChildsBean> childs;
        private String n;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        /**
         * Refers to its own type in childs, so the tree has no fixed depth. A walk must recurse,
         * or use an explicit stack, and stop on a null or empty childs list. A very deep tree
         * walked by recursion can overflow the call stack.
         */
        public static class ChildsBean {

            private String n;
            private List<ChildsBean> childs;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public void setChilds(List<ChildsBean> childs) {
                this.childs = childs;
            }
        }
    }
}
