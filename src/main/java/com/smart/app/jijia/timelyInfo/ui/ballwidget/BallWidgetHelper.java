package com.smart.app.jijia.timelyInfo.ui.ballwidget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smart.app.jijia.timelyInfo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.timelyInfo.utils.IntentUtils;

import java.util.List;

public class BallWidgetHelper {

    /**
     * Hands the config's balls to the home page's floating ball.
     */
    public static void prepare(Context context, List<BallBean> balls) {
        BallWidgetManager.getInstance().setBalls(balls);
    }

    /**
     * A ball needs a name and something to open.
     */
    public static boolean isAvailable(BallBean ball) {
        return ball != null && !TextUtils.isEmpty(ball.getName())
                && !(TextUtils.isEmpty(ball.getDeeplink()) && TextUtils.isEmpty(ball.getUrl()));
    }

    /**
     * The deeplink when something handles it, else the page in the detail activity.
     */
    public static void openBall(Activity activity, BallBean ball) {
        if (!IntentUtils.openDeeplink(activity, ball.getDeeplink()) && !TextUtils.isEmpty(ball.getUrl())) {
            activity.startActivity(SmartInfoDetailActivity.createIntent("ball", ball.getUrl(), ""));
        }
    }
}
