package com.smart.app.jijia.timelyInfo;

import android.text.TextUtils;

import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;
import com.smart.system.commonlib.GsonUtils;

import java.util.Map;

/**
 * Values that the server config carries under "remoteConfig": the loaded one, else the one
 * SerCfgManager cached under "ser_cfg" (initSdks reads it before SerCfgManager.init).
 */
public class RemoteConfig {

    public static String getString(String key, String def) {
        CfgGetResponse response = SerCfgManager.getInstance().getCfgResponse();
        if (response == null || response.isDefault()) {
            response = GsonUtils.fromJsonSafe(SharedPrefs.getString("ser_cfg", null), CfgGetResponse.class);
        }
        Map<String, String> remote = response != null ? response.getCfg().getRemoteConfig() : null;
        String value = remote != null ? remote.get(key) : null;
        return TextUtils.isEmpty(value) ? def : value;
    }
}
