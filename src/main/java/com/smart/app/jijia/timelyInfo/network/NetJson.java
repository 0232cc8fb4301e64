/*
 * Holds one Gson instance that the config request and the channel file parser share; Gson is
 * thread-safe, so one instance serves every thread.
 */
package com.smart.app.jijia.timelyInfo.network;

import com.google.gson.Gson;

public class NetJson {
    public static final Gson gson = new Gson();
}
