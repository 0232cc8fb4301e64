package com.smart.app.jijia.timelyInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.smart.app.jijia.timelyInfo.ad.SplashAdWrapper;

/**
 * The splash ad in an activity of its own (OPPO ad SDK): returns result 1001 with the "scene" it
 * was started for.
 */
public class SplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    private final SplashAdWrapper splashAdWrapper = new SplashAdWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        splashAdWrapper.show(this, root, getIntent().getStringExtra("scene"), "A333", this);
    }

    @Override
    public void onSplashAdFinished(String from) {
        setResult(AbsSplashAdActivity.splashResultCode, new Intent().putExtra("scene", from));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashAdWrapper.destroy();
    }
}
