/*
 * Builds the home layout and attaches the floating ball. It then either asks for consent or goes
 * straight to the splash ad. When the splash ad started by onCreate ends, it requests the server
 * config and applies three results: an optional grey theme on the root view, the minors-mode
 * dialog at most once a day, and the floating-ball entries. onNewIntent shows the splash ad again
 * but does not reapply the config. The most recent instance is exposed statically until it is
 * destroyed.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.R;
import com.smart.app.jijia.timelyInfo.SaturationFilter;
import com.smart.app.jijia.timelyInfo.SerCfgManager;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.UmengHelper;
import com.smart.app.jijia.timelyInfo.minors.MinorModeManager;
import com.smart.app.jijia.timelyInfo.minors.MinorsModeSetDialog;
import com.smart.app.jijia.timelyInfo.minors.ReadMeActivity;
import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;
import com.smart.app.jijia.timelyInfo.ui.CustomDialog;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallWidgetHelper;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.timelyInfo.utils.DateUtils;

import java.util.Date;

/**
 * The home page. A first start asks for consent ("user_auth") before the SDKs start; then the
 * splash ad, and the server config's grey theme, minors dialog and floating ball.
 */
public class MainActivity extends AbsSplashAdActivity {
    /**
     * Set in onCreate and cleared only by the same instance in onDestroy. A newer MainActivity
     * therefore stays registered when an older one is destroyed later.
     */
    private static MainActivity instance;

    private ViewGroup rootView;
    private ViewGroup splashContainer;
    private TextView ballView;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.main_root);
        splashContainer = findViewById(R.id.splash_container);
        ballView = findViewById(R.id.ball_widget);
        findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        BallWidgetManager.getInstance().attach(this, ballView);
        UmengHelper.notifyAppStart(this);

        // "user_auth" is saved only by the agree button. Declining finishes the activity, and the
        // dialog cannot be cancelled, so the home page waits for a choice.
        if (SharedPrefs.getBoolean("user_auth", false)) {
            startHome();
        } else {
            new CustomDialog.Builder(this)
                    .setMessage("欢迎使用" + getString(R.string.app_name) + "！请阅读并同意《用户协议》和《隐私政策》后开始使用。")
                    .setPositiveButton("同意", (dialog, which) -> {
                        SharedPrefs.putBoolean("user_auth", true);
                        // The SDKs start here right after consent, before the splash ad needs
                        // them.
                        MyApplication.getInstance().initSdks();
                        startHome();
                    })
                    .setNegativeButton("不同意", (dialog, which) -> finish())
                    .setCancelable(false)
                    .create().show();
        }
    }

    private void startHome() {
        // The "showSplashAd" extra defaults to true. When false, the finish callback runs directly
        // with "onCreate", so the config path still runs.
        if (getIntent().getBooleanExtra("showSplashAd", true)) {
            showSplashAd("onCreate", splashContainer);
        } else {
            onSplashAdFinished("onCreate");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Each new intent replaces the stored one and shows the splash ad with the "onNewIntent"
        // source.
        showSplashAd("onNewIntent", splashContainer);
    }

    @Override
    public void onSplashAdFinished(String from) {
        // Only the splash ad started from onCreate leads to config loading, so returning through
        // onNewIntent does not repeat it.
        if (!"onCreate".equals(from)) {
            return;
        }
        SerCfgManager.getInstance().getCfg(new SerCfgManager.CfgRequestCallback() {
            @Override
            public void onResult(CfgGetResponse data, int code) {
                // The result can arrive after the user leaves, so nothing is applied to a
                // finishing activity.
                if (!isFinishing()) {
                    applyCfg();
                }
            }
        });
    }

    private void applyCfg() {
        SerCfgManager cfgManager = SerCfgManager.getInstance();
        String endDate = cfgManager.getBwThemeEndDate();
        String today = DateUtils.dateFormat.get().format(new Date());
        // The grey theme applies while the flag is on and today's formatted date is not after the
        // end date in string order. An empty end date means no end.
        if (cfgManager.isBwTheme() && (TextUtils.isEmpty(endDate) || today.compareTo(endDate) <= 0)) {
            SaturationFilter.getInstance().applySaturation(rootView, 0);
        }
        if (cfgManager.isMinorsModeAutoShow() && MinorModeManager.getInstance().shouldAutoShow()) {
            // The show is recorded before the dialog appears, so it counts for today even if the
            // dialog is just dismissed.
            MinorModeManager.getInstance().onAutoShown();
            MinorsModeSetDialog.show(this, false, which -> {
                // Choice 1 from the dialog opens the read-me page. Other choices do nothing here.
                if (which == 1) {
                    ReadMeActivity.start(this);
                }
            }, rootView, true);
        }
        BallWidgetHelper.prepare(this, cfgManager.getCfgDto().getBalls());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the ball view from the manager lets the manager stop referring to this
        // activity's view.
        BallWidgetManager.getInstance().detach(ballView);
        if (instance == this) {
            instance = null;
        }
    }
}
