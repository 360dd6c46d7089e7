/*
 * Holds a poster response as a tree. The top level carries status, info, img and is_fav beside a
 * DataBean, which holds a poster string and a list of Layers. Each Layers pairs an int type with a
 * DataBeanX, which can hold a FontBean with text content, a pic string and a PolygonBean with a
 * float center. Nothing here ties type to which parts of DataBeanX are filled, so readers must
 * null-check each part before use.
 */
package com.melnolio.www.mvp.model.entity;

import java.util.List;

public class PosterInfoNew {

    private int status;
    private String info;
    private DataBean data;
    /**
     * This top-level img sits beside data.poster; nothing here links them or fills one from the
     * other.
     */
    private String img;
    private int is_fav;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public static class DataBean {

        /**
         * Null until set; the setter keeps the caller's list, so later edits to that list change
         * this layer set too.
         */
        private List<Layers> layers;
        private String poster;

        public List<Layers> getLayers() {
            return layers;
        }

        public void setLayers(List<Layers> layers) {
            this.layers = layers;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public static class Layers {

            private DataBeanX data;
            /**
             * A plain int with no range check, 0 when unset; no code here uses it to choose among
             * font, pic and polygon.
             */
            private int type;

            public DataBeanX getData() {
                return data;
            }

            public void setData(DataBeanX data) {
                this.data = data;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public static class DataBeanX {

                private FontBean font;
                private String pic;
                private PolygonBean polygon;

                public FontBean getFont() {
                    return font;
                }

                public void setFont(FontBean font) {
                    this.font = font;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public PolygonBean getPolygon() {
                    return polygon;
                }

                public void setPolygon(PolygonBean polygon) {
                    this.polygon = polygon;
                }

                /**
                 * An alias of getFont that returns the same field; it does not follow the
                 * get-prefix naming, so tools that discover accessors by that prefix see only
                 * getFont.
                 */
                public FontBean Font() {
                    return font;
                }

                /**
                 * An alias of getPolygon that returns the same reference, with the same naming
                 * caveat as Font.
                 */
                public PolygonBean Polygon() {
                    return polygon;
                }

                public static class FontBean {

                    private String content;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }

                public static class PolygonBean {

                    /**
                     * Float primitives read 0.0 when unset, so an unset center cannot be told
                     * apart from a real center of 0,0.
                     */
                    private float center_x;
                    private float center_y;

                    public float getCenter_x() {
                        return center_x;
                    }

                    public void setCenter_x(float center_x) {
                        this.center_x = center_x;
                    }

                    public float getCenter_y() {
                        return center_y;
                    }

                    public void setCenter_y(float center_y) {
                        this.center_y = center_y;
                    }
                }
            }
        }
    }
}
