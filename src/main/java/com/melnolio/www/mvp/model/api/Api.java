package com.melnolio.www.mvp.model.api;

public interface Api {
      String APP_DOMAIN = "https://api.app.example";

    /** The backend host: the system property app.domain (e.g. a server on this machine), else APP_DOMAIN. */
    static String domain() {
        return System.getProperty("app.domain", APP_DOMAIN);
    }

    /**
     * Held as a String, so compare codes with equals, not ==.
     */
    String RequestSuccess = "0";


}
