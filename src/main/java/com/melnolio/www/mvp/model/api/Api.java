package com.melnolio.www.mvp.model.api;

public interface Api {
      String APP_DOMAIN = "https://api.app.example";

    /** The backend host: the system property app.domain (e.g. a server on this machine), else APP_DOMAIN. */
    static String domain() {
        return System.getProperty("app.domain", APP_DOMAIN);
    }

    /** The IM's websocket: on the backend host that app.domain names, else the IM server's own host. */
    static String imSocket() {
        String domain = System.getProperty("app.domain");
        return domain == null ? "wss://ws.imserver.example/" : domain.replaceFirst("^http", "ws") + "/im/";
    }

    /**
     * Held as a String, so compare codes with equals, not ==.
     */
    String RequestSuccess = "0";


}
