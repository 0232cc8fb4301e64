package com.smart.app.jijia.timelyInfo.network;

/**
 * A request that failed or got an answer it could not use.
 */
public class NetException extends Exception {

    public NetException(String message) {
        super(message);
    }

    public NetException(Throwable cause) {
        super(cause);
    }
}
