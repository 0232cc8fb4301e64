/*
 * Keeps one process-wide floating ball for the home page. attach binds a TextView, setBalls picks
 * which ball it shows, and update redraws whenever either changes. Because the view and ball are
 * shared static state, the last attached view wins. Calls from either side can come in any order.
 */
package com.smart.app.jijia.timelyInfo.ui.ballwidget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.analysis.SettingEventLogger;

import java.util.List;

/**
 * The floating ball of the home page: the first available ball of the config, shown while
 * "ball_widget_enable" (default true) holds.
 */
public class BallWidgetManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final BallWidgetManager instance = new BallWidgetManager();

    /**
     * Only the most recently attached view is updated; earlier views keep their last text and
     * visibility.
     */
    private TextView ballView;
    private BallBean ball;

    public static BallWidgetManager getInstance() {
        return instance;
    }

    public void attach(final Activity activity, TextView view) {
        ballView = view;
        // The listener reads the ball field when tapped, so it always opens the ball chosen most
        // recently, not the one present at attach time.
        ballView.setOnClickListener(v -> {
            BallWidgetHelper.openBall(activity, ball);
            SettingEventLogger.onBallClick(ball, null, "home", null, true);
        });
        // The saved pref is re-read here, so a setEnable value from before is replaced on every
        // attach.
        update(SharedPrefs.getBoolean("ball_widget_enable", true));
    }

    public void detach(TextView view) {
        // Compares identity, so detaching a view that was already replaced leaves the newer one
        // bound.
        if (ballView == view) {
            ballView = null;
        }
    }

    void setBalls(List<BallBean> balls) {
        // Cleared first, so a null list or a list with no usable entry hides the ball instead of
        // keeping the old one.
        ball = null;
        if (balls != null) {
            for (BallBean bean : balls) {
                if (BallWidgetHelper.isAvailable(bean)) {
                    ball = bean;
                    break;
                }
            }
        }
        update(SharedPrefs.getBoolean("ball_widget_enable", true));
    }

    /**
     * Applies the value to the view now but does not save it; the next attach or setBalls goes
     * back to the pref.
     */
    public void setEnable(String reason, boolean enable) {
        DebugLogUtil.d("BallWidgetManager", "setEnable " + reason + ": " + enable);
        update(enable);
    }

    private void update(boolean enable) {
        if (ballView != null) {
            // Text is set even when hidden, so that a later enable only has to flip visibility.
            ballView.setText(ball != null ? ball.getName() : null);
            ballView.setVisibility(enable && ball != null ? View.VISIBLE : View.GONE);
        }
    }
}
