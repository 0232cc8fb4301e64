/*
 * Holds the server configuration. init loads the response cached in preferences and starts a
 * background fetch when that cache is default, from another day or from another version name. Each
 * fetch runs requestCfg on a new thread, caches a successful response with its date and version,
 * and posts the result to the main thread. That main-thread callback clears isRequestingCfg, keeps
 * any non-null response and notifies CfgChangedListeners. getCfg answers a non-default cached
 * response at once, joins a fetch already running through a one-shot listener, or starts its own.
 */
package com.smart.app.jijia.timelyInfo;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.timelyInfo.network.NetException;
import com.smart.app.jijia.timelyInfo.network.NetJson;
import com.smart.app.jijia.timelyInfo.network.request.CfgRequest;
import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;
import com.smart.app.jijia.timelyInfo.network.resp.RecApp;
import com.smart.app.jijia.timelyInfo.utils.DateUtils;
import com.smart.system.commonlib.GsonUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerCfgManager {
    private static String TAG = "SerCfgManager";
    private static SerCfgManager instance = new SerCfgManager();

    private boolean initialized = false;
    /**
     * Lets getCfg join a running fetch instead of starting a second one. It is cleared only inside
     * the callbacks posted to the main thread.
     */
    private boolean isRequestingCfg = false;
    /**
     * Starts as the same kind of object requestCfg uses as its fallback, so the getters have a
     * response to read before init or a fetch finishes.
     */
    private CfgGetResponse cfgResponse = new CfgGetResponse(true);

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SerCfgManager() {
    }

    public static SerCfgManager getInstance() {
        return instance;
    }

    public CfgGetResponse getCfgResponse() {
        return cfgResponse;
    }

    /**
     * Runs on a worker thread. A NetException just leaves response null. On success, the JSON and
     * a map of request date and version name are saved, and init compares that map on the next
     * start. On failure, the listener gets a fresh fallback response when enableDefCfgData is
     * true, otherwise null.
     */
    private void requestCfg(String reqDate, FnRunnable<CfgGetResponse> listener, boolean enableDefCfgData) {
        CfgGetResponse response = null;
        try {
            response = new CfgRequest().execute();
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "reqCfgAsync NetException " + e);
        }
        if (response != null) {
            SharedPrefs.putString("ser_cfg", NetJson.gson.toJson(response));
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("reqDate", reqDate);
            tempMap.put("versionName", "1.5.1.c");
            SharedPrefs.putString("last_req_ser_cfg_time", GsonUtils.toJson(tempMap));

            // setArg binds the result to the listener, which then runs on the main thread, so
            // callbacks and listener lists are touched there.
            mainHandler.post(listener.setArg(response));
        } else {
            if (enableDefCfgData) {
                mainHandler.post(listener.setArg(new CfgGetResponse(true)));
            } else {
                mainHandler.post(listener.setArg(null));
            }
        }
    }

    /**
     * call is final and always reports code 0. getCfg uses code 1 only when there is no network.
     */
    public static class CfgRequestCallback extends FnRunnable<CfgGetResponse> {
        @Override
        public final void call(@Nullable CfgGetResponse data) {
            onResult(data, 0);
        }

        public void onResult(CfgGetResponse data, int code) {
        }

        public void onRequestStart() {
        }
    }

    /**
     * 本方法内会请求服务端数据{@link CfgGetResponse}，并将其缓存。
     *
     * @param callback 无论是否有数据，也无论结果成功失败，回调都会触发一次。
     */
    public void getCfg(@Nullable CfgRequestCallback callback) {
        DebugLogUtil.d(TAG, "getCfg:" + cfgResponse + ", mIsRequestingCfg:" + isRequestingCfg);
        // A cached non-default response is answered synchronously with code 0, with no network
        // call and no onRequestStart.
        if (cfgResponse != null && !cfgResponse.isDefault()) {
            if (callback != null) {
                callback.onResult(cfgResponse, 0);
            }
            return;
        }

        if (isRequestingCfg) {
            DebugLogUtil.d(TAG, "getCfg 已经在请求数据");
            if (callback != null) {
                callback.onRequestStart();
            }
            // The listener removes itself before calling back, so the callback fires only once. It
            // receives what notifyCfgChanged passes, which is the stored cfgResponse, not the raw
            // fetch result.
            addCfgChangedListener(new CfgChangedListener() {
                @Override
                public void onCfgChanged(@Nullable CfgGetResponse cfgGetResponse) {
                    DebugLogUtil.d(TAG, "getCfg onCfgChanged");
                    removeCfgChangedListener(this);
                    if (callback != null) {
                        callback.onResult(cfgGetResponse, 0);
                    }
                }
            });
        } else {
            // With no network the callback gets null and code 1, and no request is made.
            if (NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                DebugLogUtil.d(TAG, "getCfg 开始请求...");
                if (callback != null) {
                    callback.onRequestStart();
                }
                isRequestingCfg = true;
                String curDateStr = DateUtils.dateFormat.get().format(new Date());
                // enableDefCfgData is true here, so a failed fetch still yields a non-null
                // fallback. That fallback replaces cfgResponse, and the callback gets it as the
                // result.
                requestCfgAsync(curDateStr, true, new FnRunnable<CfgGetResponse>() {
                    @Override
                    public void call(@Nullable CfgGetResponse response) {
                        DebugLogUtil.d(TAG, "getCfg 请求结束 " + response);
                        isRequestingCfg = false;
                        if (response != null) {
                            cfgResponse = response;
                        }
                        notifyCfgChanged(cfgResponse);
                        if (callback != null) {
                            callback.onResult(response, 0);
                        }
                    }
                });
            } else {
                DebugLogUtil.d(TAG, "getCfg 无网络");
                if (callback != null) {
                    callback.onResult(null, 1);
                }
            }
        }
    }

    public CfgGetResponse.CfgDTO getCfgDto() {
        return cfgResponse.getCfg();
    }

    public boolean isMinorsModeAutoShow() {
        return cfgResponse != null && cfgResponse.getCfg().isMinorsModeAutoShow();
    }

    public boolean isBwTheme() {
        CfgGetResponse.CfgDTO cfgDTO = getCfgDto();
        if (cfgDTO != null) {
            return cfgDTO.isBwTheme();
        }
        return false;
    }

    public @Nullable
    String getBwThemeEndDate() {
        CfgGetResponse.CfgDTO cfgDTO = getCfgDto();
        if (cfgDTO != null) {
            return cfgDTO.getBwThemeEndDate();
        }
        return null;
    }

    /**
     * Returns a new list on every call, empty when the config has no apps. Changing it does not
     * touch the cached config.
     */
    @NonNull
    public List<RecApp> getRecApps() {
        ArrayList<RecApp> recApps = new ArrayList<>();
        if (cfgResponse != null && cfgResponse.getCfg().getRecApps() != null) {
            recApps.addAll(cfgResponse.getCfg().getRecApps());
        }
        return recApps;
    }

    @NonNull
    public String getQqKey() {
        // Falls back to this constant when the config has no key or an empty one.
        String qqKey = "YOUR_QQ_KEY";
        if (cfgResponse != null && !TextUtils.isEmpty(cfgResponse.getCfg().getQqKey())) {
            qqKey = cfgResponse.getCfg().getQqKey();
        }
        return qqKey;
    }

    private void notifyCfgChanged(CfgGetResponse response) {
        DebugLogUtil.d(TAG, "notifyCfgChanged mCfgChangedListeners:" + cfgChangedListeners.size());
        // Iterates over a copy because listeners, such as the one getCfg adds, remove themselves
        // inside onCfgChanged. Removing from the live ArrayList during the loop would throw
        // ConcurrentModificationException.
        ArrayList<CfgChangedListener> list = new ArrayList<>(cfgChangedListeners);
        for (CfgChangedListener listener : list) {
            listener.onCfgChanged(response);
        }
    }

    private void requestCfgAsync(String reqDate, boolean enableDefCfgData, FnRunnable<CfgGetResponse> listener) {
        // Starts a new thread for every request; no pool is used.
        new Thread(() -> requestCfg(reqDate, listener, enableDefCfgData)).start();
    }

    private ArrayList<CfgChangedListener> cfgChangedListeners = new ArrayList<>();

    public interface CfgChangedListener {
        void onCfgChanged(@Nullable CfgGetResponse response);
    }

    /**
     * Null is ignored, and a listener already in the list, by equals, is not added twice.
     */
    public void addCfgChangedListener(CfgChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (!cfgChangedListeners.contains(listener)) {
            cfgChangedListeners.add(listener);
        }
    }

    public void removeCfgChangedListener(CfgChangedListener listener) {
        cfgChangedListeners.remove(listener);
    }

    /**
     * Only the first call does anything. Example: the saved map holds yesterday's date with
     * version "1.5.1.c", so isTodayRequested is false and a fetch starts even if a real config is
     * cached.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        String cfgJson = SharedPrefs.getString("ser_cfg", null);
        String lastJson = SharedPrefs.getString("last_req_ser_cfg_time", null);
        TypeToken<Map<String, String>> typeToken = new TypeToken<Map<String, String>>() {
        };
        Map<String, String> lastJsonMap = GsonUtils.fromJsonSafe(lastJson, typeToken.getType());
        String curDateStr = DateUtils.dateFormat.get().format(new Date());
        DebugLogUtil.d(TAG, "init lastJson " + lastJson + ", curDate:" + curDateStr);

        boolean isTodayRequested = true;
        if (!TextUtils.isEmpty(cfgJson)) {
            try {
                // If parsing fails, cfgResponse keeps its initial value and so counts as needing a
                // fetch.
                cfgResponse = GsonUtils.fromJson(cfgJson, CfgGetResponse.class);
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "init fromJson " + e);
            }
        }
        if (lastJsonMap == null || !curDateStr.equals(lastJsonMap.get("reqDate"))) {
            isTodayRequested = false;
        }

        boolean isRequestedLastVersion = true;
        if (lastJsonMap == null || !"1.5.1.c".equals(lastJsonMap.get("versionName"))) {
            isRequestedLastVersion = false;
        }

        if (cfgResponse == null || cfgResponse.isDefault() || !isTodayRequested || !isRequestedLastVersion) {
            // With no network, nothing is fetched. A cached non-default response then stays until
            // the next process start, because getCfg fetches only when the response is default.
            if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                return;
            }
            isRequestingCfg = true;
            // The fallback is requested only when there is no real cached config. A failed refresh
            // of a real config posts null, so the cached config is kept and still passed to
            // listeners.
            boolean enableDefCfgData = cfgResponse == null || cfgResponse.isDefault();
            requestCfgAsync(curDateStr, enableDefCfgData, new FnRunnable<CfgGetResponse>() {
                @Override
                public void call(@Nullable CfgGetResponse response) {
                    isRequestingCfg = false;
                    if (response != null) {
                        cfgResponse = response;
                    }
                    notifyCfgChanged(cfgResponse);
                }
            });
        }
    }
}
