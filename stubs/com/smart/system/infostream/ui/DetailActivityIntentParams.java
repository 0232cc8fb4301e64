/** Stand-in for the news-feed SDK's detail-page intent reader (not available): reads the extras the app writes. */
package com.smart.system.infostream.ui;

import android.content.Intent;

public class DetailActivityIntentParams {
    private final String posId;
    private final String url;
    private final String channelId;
    private final int cp;

    public DetailActivityIntentParams(Intent intent) {
        posId = intent.getStringExtra("intent_pos_id");
        url = intent.getStringExtra("intent_adwebview_url");
        channelId = intent.getStringExtra("intent_channel_id");
        cp = intent.getIntExtra("intent_cp", 0);
    }

    public String getPosId() {
        return posId;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCp() {
        return cp;
    }
}
