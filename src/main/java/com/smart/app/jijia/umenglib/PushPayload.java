package com.smart.app.jijia.umenglib;

import com.google.gson.Gson;

/**
 * The "custom" JSON of a push message: {"type": 1, "articleUrl": "...", "deeplink": "..."}.
 */
public class PushPayload {
    private static final Gson gson = new Gson();

    private int type;
    private String articleUrl;
    private String deeplink;

    /**
     * @return null when custom does not parse
     */
    public static PushPayload parse(String custom) {
        try {
            return gson.fromJson(custom, PushPayload.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
