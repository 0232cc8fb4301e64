/*
 * The parsed server config and its nested CfgDTO. Gson fills the private fields from JSON keys of
 * the same names. The constructor lets the app build a default response that is flagged before any
 * server answer exists.
 */
package com.smart.app.jijia.timelyInfo.network.resp;

import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallBean;

import java.util.List;
import java.util.Map;

/**
 * The server config. A default one (isDefault) stands in until a real one is loaded or fetched.
 */
public class CfgGetResponse {
    /**
     * 0 is the only value CfgRequest accepts as a good answer.
     */
    private int code;
    /**
     * Set only through the constructor or by a JSON key with this name, so a parsed answer reads
     * false unless the server sends it.
     */
    private boolean isDefault;
    private CfgDTO cfg;

    public CfgGetResponse(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getCode() {
        return code;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Creates an empty CfgDTO on first call when the JSON had no cfg key, so callers never get
     * null here; its own getters can still return null.
     */
    public CfgDTO getCfg() {
        if (cfg == null) {
            cfg = new CfgDTO();
        }
        return cfg;
    }

    /**
     * Every field stays null or false when its key is missing from the JSON, and the list and map
     * getters hand back the parsed objects without copying them.
     */
    public static class CfgDTO {
        private String feedbackUrl;
        private String qq;
        private String qqKey;
        private String wxCorpId;
        private String wxCustomerServiceUrl;
        private boolean bwTheme;
        /**
         * Last day of the grey theme, yyyy-MM-dd.
         */
        private String bwThemeEndDate;
        /**
         * Read as a flag for showing the minors-mode dialog without being asked.
         */
        private boolean minorsModeAutoShow;
        private List<RecApp> recApps;
        private List<BallBean> balls;
        private Map<String, String> remoteConfig;

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        public boolean isBwTheme() {
            return bwTheme;
        }

        public String getBwThemeEndDate() {
            return bwThemeEndDate;
        }

        public boolean isMinorsModeAutoShow() {
            return minorsModeAutoShow;
        }

        public List<RecApp> getRecApps() {
            return recApps;
        }

        public List<BallBean> getBalls() {
            return balls;
        }

        public Map<String, String> getRemoteConfig() {
            return remoteConfig;
        }
    }
}
