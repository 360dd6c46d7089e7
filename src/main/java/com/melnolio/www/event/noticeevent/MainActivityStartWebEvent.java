package com.melnolio.www.event.noticeevent;

/**
 * Asks MainActivity to open url in the in-app web page with the given title. Posted sticky;
 * MainActivity removes it once handled.
 */
public class MainActivityStartWebEvent {
    String title = "";
    String url = "";

    public MainActivityStartWebEvent(String title, String url) {
        this.title = title;
        this.url = url;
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

    @Override
    public String toString() {
        return "MainActivityStartWebEvent{title='" + title + "', url='" + url + "'}";
    }
}
