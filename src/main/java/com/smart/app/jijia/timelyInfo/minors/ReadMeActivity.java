/*
 * A bare screen explaining minors mode; its whole content is a single padded TextView with fixed
 * text.
 */
package com.smart.app.jijia.timelyInfo.minors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.activity.BaseActivity;

/**
 * What minors mode is.
 */
public class ReadMeActivity extends BaseActivity {

    public static void start(Context context) {
        // Adds no NEW_TASK flag to the intent.
        context.startActivity(new Intent(context, ReadMeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // These padding values are in pixels, not dp, so the visible margin changes with screen
        // density.
        textView.setPadding(40, 40, 40, 40);
        textView.setText("青少年模式下，每日使用时长受限，且仅展示适合青少年的内容。");
        setContentView(textView);
    }
}
