/** Stand-in for the news-feed SDK's one-argument callback (not available): run() hands the set argument to call(). */
package com.smart.system.infostream.newscard;

public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    protected abstract void call(T data);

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
