/*
 * Maps a flat reply of status, info, source and title with a list of pic strings. The list is
 * stored and returned as the same reference, with no copy made.
 */
package com.melnolio.www.mvp.model;

import java.util.List;

public class ArticlegetmpForwardSourceResponse {

    private int status;
    private String info;
    /**
     * Null until setPic runs, so a missing list reads as null rather than as an empty list.
     */
    private List<String> pic;
    private String source;
    private String title;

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

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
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
}
