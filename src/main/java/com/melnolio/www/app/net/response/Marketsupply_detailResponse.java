/*
 * Holds the detail result for one supply entry: status and info, a single DataBean (not a list, as
 * in MarketsupplyResponse) and an inform_url string. DataBean nests a list of ProjectsBean entries
 * and one ShareInfoBean, which makes a three-level tree of mutable beans. Accessors store and
 * return references unchanged, so nested lists and beans are shared with whoever set them. Unset
 * ints read as 0 and unset references as null, so a caller reaching
 * getData().getShare_info().getUrl() must null-check each step.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class Marketsupply_detailResponse {

    private int status;
    private String info;
    /**
     * A single object here; if it is null, any call on the result of getData() throws
     * NullPointerException instead of yielding empty values.
     */
    private DataBean data;
    private String inform_url;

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

    public String getInform_url() {
        return inform_url;
    }

    public void setInform_url(String inform_url) {
        this.inform_url = inform_url;
    }

    /**
     * Shares album, app_user_id, content, create_time, is_attention, pic and title with
     * MarketsupplyResponse.DataBean. It adds im_id, is_fav, name, projects, projects_title and
     * share_info, and it lacks id, is_me, is_rec and store_name. The two are unrelated types.
     */
    public static class DataBean {

        private List<String> album;
        private String app_user_id;
        private String content;
        private String create_time;
        private String im_id;
        private int is_attention;
        /**
         * is_fav and is_attention are ints with no range check; both stay 0 unless set.
         */
        private int is_fav;
        private String name;
        private String pic;
        /**
         * projects and projects_title are set independently; nothing keeps the title in step with
         * whether the list is empty or null.
         */
        private List<ProjectsBean> projects;
        private String projects_title;
        private ShareInfoBean share_info;
        private String title;

        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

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

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(int is_fav) {
            this.is_fav = is_fav;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<ProjectsBean> getProjects() {
            return projects;
        }

        public void setProjects(List<ProjectsBean> projects) {
            this.projects = projects;
        }

        public String getProjects_title() {
            return projects_title;
        }

        public void setProjects_title(String projects_title) {
            this.projects_title = projects_title;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A separate type from Marketuser_indexResponse.ShareInfoBean even though the four String
         * fields match, so values must be copied field by field to move between them.
         */
        public static class ShareInfoBean {

            private String url;
            private String url_desc;
            private String url_pic;
            private String url_title;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl_desc() {
                return url_desc;
            }

            public void setUrl_desc(String url_desc) {
                this.url_desc = url_desc;
            }

            public String getUrl_pic() {
                return url_pic;
            }

            public void setUrl_pic(String url_pic) {
                this.url_pic = url_pic;
            }

            public String getUrl_title() {
                return url_title;
            }

            public void setUrl_title(String url_title) {
                this.url_title = url_title;
            }
        }

        /**
         * ProjectsBean repeats content, create_time, name and pic for each project; these are
         * distinct from the enclosing DataBean's fields of the same names.
         */
        public static class ProjectsBean {

            private String content;
            private String create_time;
            private String name;
            private String pic;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
