/*
 * One recommended app from the server config, filled by Gson from the matching JSON keys. The
 * getters return null for any key the server left out.
 */
package com.smart.app.jijia.timelyInfo.network.resp;

/**
 * A recommended app of the server config.
 */
public class RecApp {
    private String pkgName;
    private String title;
    private String sub;
    private String pic;
    private String deeplink;
    private String url;

    public String getPkgName() {
        return pkgName;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public String getPic() {
        return pic;
    }

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * Returns the url field; the upper-case method name does not affect JSON mapping, which goes
     * by field name.
     */
    public String getURL() {
        return url;
    }
}
