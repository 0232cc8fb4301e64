/*
 * Builds the floating-ball and minors-mode events and sends them through Analytics with the
 * application as context, so callers need no Context of their own.
 */
package com.smart.app.jijia.timelyInfo.analysis;

import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallBean;

public class SettingEventLogger {

    public static void onBallClick(BallBean ball, String pos, String scene, String from, boolean ballOn) {
        // Booleans and ints become strings through DataMap.append, for example "true" or "1".
        Analytics.onEvent(MyApplication.getInstance(), "ball_click", DataMap.get()
                .append("name", ball.getName())
                .append("pos", pos)
                .append("scene", scene)
                .append("from", from)
                .append("ballOn", ballOn));
    }

    public static void onBallWidgetSwitch(boolean on) {
        Analytics.onEvent(MyApplication.getInstance(), "ball_widget_switch", DataMap.get().append("on", on));
    }

    public static void onMinorsModeSelect(String scene, int which) {
        Analytics.onEvent(MyApplication.getInstance(), "minors_mode_select", DataMap.get()
                .append("scene", scene)
                .append("which", which));
    }
}
