/*
 * Base activity that applies the app's font scale and reports page start and end to analytics.
 * Above Android N the base context is wrapped with the scale in attachBaseContext. At N and below
 * the scale is applied to the resources on every getResources call instead.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.jijia.timelyInfo.FontScaleSetting;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends AppCompatActivity {

    protected String logTag;
    private String simpleNameCache; // 缓存类名

    public BaseActivity() {
        // Class name plus identity hash keeps log tags distinct between instances of the same
        // class.
        logTag = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            newBase = FontScaleSetting.wrapContext(getClass().getSimpleName() + ".attachBaseContext", newBase, FontScaleSetting.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // getResources is called often, so on N and below applyFontScale runs on each call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            FontScaleSetting.applyFontScale(resources, FontScaleSetting.getFontScale());
        }
        return resources;
    }

    protected final String getSimpleName() {
        // getClass() returns the runtime subclass, so the cached name is that of the concrete
        // activity.
        if (simpleNameCache == null) {
            simpleNameCache = getClass().getSimpleName();
        }
        return simpleNameCache;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same name, so each visible period is
        // measured.
        TCAgent.onPageEnd(this, getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getSimpleName());
    }

    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }
}
