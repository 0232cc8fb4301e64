package com.smart.app.jijia.timelyInfo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.smart.app.jijia.timelyInfo.activity.RestartActivity;

/**
 * Kills the process given in the "pid" extra, opens RestartActivity in a new task, then stops
 * itself 2000 ms later. With no pid, or no intent when restarted as sticky, it only stops.
 */
public class RestartService extends Service {
    private Handler handler;

    private void stopSelfDelayed() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed stop so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int pid = intent == null ? -1 : intent.getIntExtra("pid", -1);
        DebugLogUtil.d("RestartService", "onStartCommand pid:" + pid);
        if (pid != -1) {
            android.os.Process.killProcess(pid);
            Intent restartIntent = new Intent(this, RestartActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
        }
        handler.postDelayed(() -> stopSelfDelayed(), 2000);
        return super.onStartCommand(intent, flags, startId);
    }
}
