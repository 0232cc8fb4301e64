/*
 * Starts each URI-encoded intent from an "intent_uris" array in array order, then finishes itself
 * without showing anything. A URI that fails to parse is logged and skipped; the remaining ones
 * are still started.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.app.jijia.timelyInfo.DebugLogUtil;

import java.net.URISyntaxException;

/**
 * Starts the given intent URIs in order, then finishes.
 */
public class TransferActivity extends Activity {

    public static void startActivity(Context context, String[] intentUris) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("intent_uris", intentUris);
        // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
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
                // The URIs come from Intent.toUri(0).
                try {
                    startActivity(Intent.parseUri(uri, 0));
                } catch (URISyntaxException e) {
                    DebugLogUtil.d("TransferActivity", "parseUri " + e);
                }
            }
        }
        // The activity finishes in every case, including when the extra is missing.
        finish();
    }
}
