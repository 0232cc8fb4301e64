/*
 * Checks what MyApplication.initSdks sets up across the bundled SDKs. This covers the channel and
 * config id passed to the ad, info stream and weather SDKs, and the permissions the ad SDK
 * controllers get depending on how many days have passed since first launch. It also covers what
 * is skipped on a panguite device, the alive-days value in the my_device event, and
 * TimeChangedManager passing minute ticks to its listeners. Each test starts from
 * TestSupport.reset, which sets the channel to oppo and clears recorded events. Day counts are set
 * by writing first_launch_date and rerunning ChannelConfig.init before initSdks.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.utils.ChannelConfig;
import com.smart.app.jijia.timelyInfo.utils.DateUtils;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.SmartLibsUtils;
import com.smart.system.infostream.SmartInfoConfig;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.webview.AdWebViewSdk;
import com.smart.sdk.weather.WeatherSdk;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkSetupTest {
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = MyApplication.getInstance();
    }

    /**
     * Writes a first launch date days × 86400000 ms back, formatted with the app's own date
     * format, then rereads channel config so initSdks sees it. With days 1 the stream reports 2
     * alive days; with 40 it reports 41.
     */
    private void firstLaunchDaysAgo(int days) {
        SharedPrefs.putString("first_launch_date", DateUtils.dateFormat.get().format(new Date(System.currentTimeMillis() - days * 86400000L)));
        ChannelConfig.init();
    }

    @Test
    public void consentRunsTheWholeSetupOnce() {
        // MainActivity is expected to show a dialog here, and pressing its positive button is what
        // triggers the setup checked below.
        SharedPrefs.putBoolean("personalized_recommendation", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);

        JJAdManager ads = JJAdManager.getInstance();
        SmartInfoStream stream = SmartInfoStream.getInstance();
        // oppo comes from reset, and channelOPPO is the config id the ad manager is expected to
        // derive from it. The ad manager and the info stream must share the very same custom SDK
        // controller.
        assertEquals("oppo", SmartLibsUtils.getSmartLibsChannel());
        assertEquals("oppo", ads.getConfig().getSmartLibsChannel());
        assertEquals("channelOPPO", ads.getConfigId());
        assertSame(ads.getCustomSdkController(), stream.getCustomSdkController());
        assertNotNull(ads.getBaiduSdkPermController());
        assertEquals("", ads.getOaid());
        SmartInfoConfig config = stream.getConfig();
        assertEquals("oppo", config.getSmartLibsChannel());
        assertEquals(1, config.getFontSizeLevel());
        assertEquals(1.0f, config.getFontScale(), 0);
        assertFalse(SmartInfoStream.isPersonalRecommend());
        // With no stored first launch date, today counts as alive day 1, both in the stream and in
        // the my_device event.
        assertEquals(1, stream.getAliveDays());
        assertEquals("oppo", WeatherSdk.getConfig().getSmartLibsChannel());
        assertEquals("YOUR_TALKINGDATA_APP_ID", TCAgent.getAppId());
        assertNotNull(PushAgent.getInstance(app).getMessageHandler());
        assertEquals("1", TestSupport.event("my_device").get("aliveDays"));

        // Events that the ad manager reports through its stat agent should reach the recorded list
        // with their parameters unchanged.
        JJAdManager.getAppStatAgent().onEvent(app, "ad_event", Map.of("posId", "A333"));
        assertEquals("A333", TestSupport.event("ad_event").get("posId"));

        // A second initSdks after consent must not log my_device again. The list is copied first,
        // so the count runs over a fixed snapshot.
        app.initSdks();
        int deviceEvents = 0;
        for (Object[] event : new ArrayList<>(TCAgent.events)) {
            deviceEvents += "my_device".equals(event[0]) ? 1 : 0;
        }
        assertEquals(1, deviceEvents);
    }

    @Test
    public void firstDayOnOppoWithholdsStorageWifiAndLocation() {
        app.initSdks();
        CustomSdkController custom = JJAdManager.getInstance().getCustomSdkController();
        BaiduSdkPermissionController baidu = JJAdManager.getInstance().getBaiduSdkPermController();
        // On day one on oppo, storage, Wi-Fi state and location are withheld from both
        // controllers, and the device-identity, app-list and record-audio permissions are off as
        // well.
        assertFalse(custom.isCanUseWriteExternal() || custom.isCanUseWifiState() || custom.isCanUseLocation());
        assertFalse(baidu.isPermStorage() || baidu.isPermLocation());
        assertFalse(custom.isCanUsePhoneState() || custom.isCanUseAndroidId() || custom.alist() || custom.isCanUsePermissionRecordAudio());
        assertFalse(baidu.isPermDeviceInfo() || baidu.isPermReadDeviceID() || baidu.isPermAppList());
    }

    @Test
    public void secondDayGrantsStorageWifiAndLocation() {
        firstLaunchDaysAgo(1);
        app.initSdks();
        CustomSdkController custom = JJAdManager.getInstance().getCustomSdkController();
        BaiduSdkPermissionController baidu = JJAdManager.getInstance().getBaiduSdkPermController();
        // One day later these three permissions are granted, while phone state and the app list
        // stay off.
        assertTrue(custom.isCanUseWriteExternal() && custom.isCanUseWifiState() && custom.isCanUseLocation());
        assertTrue(baidu.isPermStorage() && baidu.isPermLocation());
        assertFalse(custom.isCanUsePhoneState() || baidu.isPermAppList());
        assertEquals(2, SmartInfoStream.getInstance().getAliveDays());
    }

    @Test
    public void panguiteDeviceOnFirstDaySkipsUmengTalkingDataAndSdkAds() {
        // On a panguite device on day one, initSdks is expected to leave the push handler and the
        // TalkingData app id unset and SDK ads off in both the web view and the info stream. It
        // should still log my_device with the flag set.
        DeviceUtils.panguiteDevice = true;
        app.initSdks();
        assertNull(PushAgent.getInstance(app).getMessageHandler());
        assertNull(TCAgent.getAppId());
        assertFalse(AdWebViewSdk.isCanLoadAdFromSDK());
        assertFalse(SmartInfoStream.isCanLoadAdFromSDK());
        assertEquals("true", TestSupport.event("my_device").get("isPanguiteDevice"));
    }

    @Test
    public void aliveDaysOver30AreBucketed() {
        // Forty days back, the stream counts 41 alive days, while the event caps its label at 30+.
        firstLaunchDaysAgo(40);
        app.initSdks();
        assertEquals("30+", TestSupport.event("my_device").get("aliveDays"));
        assertEquals(41, SmartInfoStream.getInstance().getAliveDays());
    }

    @Test
    public void minuteTickReachesEveryListener() throws Exception {
        app.initSdks();
        List<String> ticks = new ArrayList<>();
        TimeChangedManager manager = TimeChangedManager.getInstance();
        // Three listeners, of which the middle one removes itself during its first tick. The
        // expected order c, once, a means the newest listener is called first. The second tick
        // then reaching c and a shows that removing a listener mid-dispatch neither skips nor
        // repeats the others.
        manager.addListener(() -> ticks.add("a"));
        manager.addListener(new TimeChangedManager.OnTimeChangedListener() {
            @Override
            public void onTimeTick() {
                ticks.add("once");
                manager.removeListener(this);
            }
        });
        manager.addListener(() -> ticks.add("c"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // waitUntil idles the main looper between checks until the tick has reached all three
        // listeners.
        TestSupport.waitUntil(() -> ticks.size() == 3);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.waitUntil(() -> ticks.size() == 5);
        assertEquals(List.of("c", "once", "a", "c", "a"), ticks);
    }
}
