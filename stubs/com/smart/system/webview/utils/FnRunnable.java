/** Stand-in for the ad web-view SDK's one-argument callback (not available): run() hands the set argument to call(). */
package com.smart.system.webview.utils;

public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    public abstract void call(T data);

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    public T getArg() {
        return arg;
    }

    @Override
    public void run() {
        call(arg);
    }
}
