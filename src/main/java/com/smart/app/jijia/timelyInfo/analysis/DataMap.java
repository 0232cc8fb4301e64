package com.smart.app.jijia.timelyInfo.analysis;

import java.util.HashMap;

/**
 * Event parameters; append takes values of any type and stores them as strings.
 */
public class DataMap extends HashMap<String, String> {

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, Object value) {
        put(key, String.valueOf(value));
        return this;
    }
}
