/*
 * Holds a three-level tree of named nodes under data. DataBean holds ChildsBeanX children, which
 * hold ChildsBean leaves. Each level carries an n name and an int act, and the leaves have no
 * children list. A walk over the tree needs one loop per level and a null check on each childs
 * list.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class Map_cityResponse {

    private int status;
    private String info;
    private List<DataBean> data;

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

    /**
     * Top level of the tree. act is an int flag defaulting to 0; childs is null, not empty, when
     * absent.
     */
    public static class DataBean {

        private int act;
        private List<ChildsBeanX> childs;
        private String n;

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public List<ChildsBeanX> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBeanX> childs) {
            this.childs = childs;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        /**
         * Middle level; its childs list holds leaf nodes, so the depth is fixed at three and
         * cannot nest further.
         */
        public static class ChildsBeanX {

            private int act;
            private List<ChildsBean> childs;
            private String n;

            public int getAct() {
                return act;
            }

            public void setAct(int act) {
                this.act = act;
            }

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
             * Leaf level with only n and act, so a walk stops here.
             */
            public static class ChildsBean {

                private int act;
                private String n;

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
            }
        }
    }
}
