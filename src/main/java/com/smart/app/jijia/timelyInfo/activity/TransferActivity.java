package com.smart.app.jijia.timelyInfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.app.jijia.timelyInfo.utils.IntentUtils;

/**
 * Starts the given intent URIs in order, then finishes.
 */
public class TransferActivity extends Activity {

    public static void startActivity(Context context, String[] intentUris) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("intent_uris", intentUris);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] intentUris = getIntent().getStringArrayExtra("intent_uris");
        if (intentUris != null) {
            for (String uri : intentUris) {
                Intent intent = IntentUtils.parseIntent(uri);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        finish();
    }
}
