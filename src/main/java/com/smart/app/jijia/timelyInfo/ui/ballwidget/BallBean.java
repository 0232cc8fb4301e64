package com.smart.app.jijia.timelyInfo.ui.ballwidget;

/**
 * A floating ball of the server config: its name, and the deeplink or page it opens.
 */
public class BallBean {
    private String name;
    private String deeplink;
    private String url;

    public String getName() {
        return name;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getUrl() {
        return url;
    }
}
