/*
 * Maps a single flat reply: status and info plus four strings, pic, source, title and url, all at
 * the top level with no nested data object. Each field is set by its own setter and read back
 * unchanged.
 */
package com.melnolio.www.mvp.model;

public class ArticlegetDraftResponse {

    private int status;
    private String info;
    /**
     * A single string here, whereas the forward-source reply carries its pics as a list.
     */
    private String pic;
    private String source;
    private String title;
    private String url;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
