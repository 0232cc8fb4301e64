/*
 * Exercises SerCfgManager against the local HTTP server from TestSupport. A first fetch fills the
 * in-memory response, the ser_cfg cache and the last-request record. An init on the same day
 * answers from the cache without a request. A stale request date forces one request, and when that
 * request fails the cached config is kept. When offline, getCfg answers its callback with code 1;
 * when the body is not JSON, it answers with a default response.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.smart.app.jijia.timelyInfo.network.NetException;
import com.smart.app.jijia.timelyInfo.network.request.CfgRequest;
import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;
import com.smart.app.jijia.timelyInfo.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SerCfgManagerTest {
    /**
     * One-element arrays let the anonymous callback hand results back to the test. code starts at
     * -1, so a callback that never ran is not mistaken for a success code of 0.
     */
    private final CfgGetResponse[] answer = new CfgGetResponse[1];
    private final int[] code = {-1};
    private final SerCfgManager.CfgRequestCallback callback = new SerCfgManager.CfgRequestCallback() {
        @Override
        public void onResult(CfgGetResponse data, int resultCode) {
            answer[0] = data;
            code[0] = resultCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Serves the stock config, lets init fetch it and waits until the response is no longer the
     * default. The second reset then swaps in a fresh SerCfgManager and a server that answers 500,
     * and sets hits back to 0, so the test that follows sees only what the fetch left in
     * SharedPrefs.
     */
    private static void fetchOnce() throws Exception {
        TestSupport.serve(TestSupport.config());
        SerCfgManager.getInstance().init();
        TestSupport.waitUntil(() -> !SerCfgManager.getInstance().getCfgResponse().isDefault());
        TestSupport.reset();
    }

    @Test
    public void fetchFillsConfigAndCacheAndSameDayInitDoesNotRefetch() throws Exception {
        fetchOnce();
        assertTrue(SharedPrefs.getString("ser_cfg", "").contains("local-qq-key"));
        String today = DateUtils.dateFormat.get().format(new Date());
        assertTrue(SharedPrefs.getString("last_req_ser_cfg_time", "").contains(today));

        // A fresh manager on the same day must load from the ser_cfg cache: a non-default
        // response, the qq key, two recommended apps and the remote config value, all without a
        // request.
        SerCfgManager manager = SerCfgManager.getInstance();
        manager.init();
        assertFalse(manager.getCfgResponse().isDefault());
        assertEquals("local-qq-key", manager.getQqKey());
        assertEquals(2, manager.getRecApps().size());
        assertEquals("channelOPPO", RemoteConfig.getString("appTimelyInfo", "def"));
        // With a config loaded, getCfg answers at once with code 0 and the very same response
        // object. The sleep then gives any stray request time to reach the server before hits is
        // checked.
        manager.getCfg(callback);
        assertEquals(0, code[0]);
        assertSame(manager.getCfgResponse(), answer[0]);
        Thread.sleep(200);
        assertEquals(0, TestSupport.hits.get());
    }

    @Test
    public void failedRefreshKeepsCachedConfig() throws Exception {
        fetchOnce();
        // A request date long past makes init refresh. The listener is expected to fire even
        // though the refresh meets the 500 server, and it sets code to 0, which is how the test
        // knows the request finished.
        SharedPrefs.putString("last_req_ser_cfg_time", "{\"reqDate\":\"2000-01-01\",\"versionName\":\"1.5.1.c\"}");
        SerCfgManager manager = SerCfgManager.getInstance();
        manager.addCfgChangedListener(response -> code[0] = 0);
        manager.init();
        TestSupport.waitUntil(() -> code[0] == 0);
        assertEquals(1, TestSupport.hits.get());
        assertFalse(manager.getCfgResponse().isDefault());
        assertEquals("123456789", manager.getCfgDto().getQq());
    }

    @Test
    public void getCfgAnswersWithoutNetworkAndWithBadAnswers() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, getCfg should call back at once with code 1 and null data. The
        // original network is put back so the rest of the test can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SerCfgManager.getInstance().getCfg(callback);
        assertEquals(1, code[0]);
        assertNull(answer[0]);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A non-JSON body makes CfgRequest throw NetException, yet getCfg still answers with code
        // 0 and a default response.
        TestSupport.serve("not json");
        assertThrows(NetException.class, () -> new CfgRequest().execute());
        SerCfgManager.getInstance().getCfg(callback);
        TestSupport.waitUntil(() -> answer[0] != null);
        assertEquals(0, code[0]);
        assertTrue(answer[0].isDefault());
    }
}
