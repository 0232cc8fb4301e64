/*
 * Fetches the server config over plain HttpURLConnection and parses the body into CfgGetResponse.
 * Any failure reaches the caller as a NetException, and the connection is released in every case.
 */
package com.smart.app.jijia.timelyInfo.network.request;

import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.R;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.network.NetException;
import com.smart.app.jijia.timelyInfo.network.NetJson;
import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the server config. Its address is the "ser_cfg_url" setting, else R.string.ser_cfg_url.
 */
public class CfgRequest {

    public CfgGetResponse execute() throws NetException {
        // A saved "ser_cfg_url" pref overrides the built-in address, which lets the endpoint
        // change without a rebuild.
        String url = SharedPrefs.getString("ser_cfg_url", MyApplication.getInstance().getString(R.string.ser_cfg_url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get 10 s, so a dead server can block the calling thread for up
            // to about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetException("HTTP " + code);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                CfgGetResponse response = NetJson.gson.fromJson(reader, CfgGetResponse.class);
                // Gson returns null for an empty body, and a non-zero code field is treated as a
                // server-side refusal, so both become "bad answer".
                if (response == null || response.getCode() != 0) {
                    throw new NetException("bad answer");
                }
                return response;
            }
        } catch (NetException e) {
            // Rethrown as is, so the catch below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            // Malformed URLs, IO errors and JSON syntax errors all end up here, wrapped with their
            // cause.
            throw new NetException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
