package com.melnolio.www.mvp.model.api;

public interface Api {
      String APP_DOMAIN = "https://api.app.example";

    /**
     * Held as a String, so compare codes with equals, not ==.
     */
    String RequestSuccess = "0";


}
