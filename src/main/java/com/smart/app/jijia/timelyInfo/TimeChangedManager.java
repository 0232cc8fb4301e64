/*
 * Turns the system's once-a-minute ACTION_TIME_TICK broadcast into onTimeTick calls on registered
 * listeners. register attaches one receiver to the Application at most once, and each tick calls
 * listeners from last added to first.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.app.jijia.timelyInfo.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeChangedManager {
    private static TimeChangedManager instance = new TimeChangedManager();
    private boolean registered = false;
    private List<OnTimeChangedListener> listeners = new ArrayList<>();

    private TimeChangedManager() {
    }

    public static TimeChangedManager getInstance() {
        return instance;
    }

    public interface OnTimeChangedListener {
        void onTimeTick();
    }

    private void notifyListeners() {
        if (!IntentUtils.isEmpty(listeners)) {
            // Walking backwards lets a listener remove itself during onTimeTick without another
            // listener being skipped.
            for (int index = listeners.size() - 1; index >= 0; index--) {
                listeners.get(index).onTimeTick();
            }
        }
    }

    public void addListener(OnTimeChangedListener listener) {
        IntentUtils.addIfAbsent(listeners, listener);
    }

    /**
     * ACTION_TIME_TICK reaches only receivers registered in code, so this call is needed. The
     * receiver is never unregistered and lasts as long as the process.
     */
    public void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    DebugLogUtil.d("TimeChangedManager", "onReceive ACTION_TIME_TICK");
                    notifyListeners();
                }
            }
        };

        application.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void removeListener(OnTimeChangedListener listener) {
        // Null is ignored, and removing a listener that is absent does nothing.
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
