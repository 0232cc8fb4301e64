/*
 * Tests call reset in their setup. It uses reflection to replace singletons and clear static
 * fields, then restarts the local server with an empty 500 answer and zeroes the request counter.
 * serve writes the server's URL into SharedPrefs under ser_cfg_url, so later config requests land
 * on it, as the hit counts in the tests show. loadConfig and waitUntil build on that: they trigger
 * a fetch and idle the main looper until the new config is in place. event reads back the
 * analytics events collected in TCAgent.events.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.minors.MinorModeManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: resets the process-wide state that Robolectric keeps from test to test,
 * serves a config (none until a test says) on this machine and waits for the main thread.
 */
public final class TestSupport {
    /**
     * Counts requests across every server started since the last reset, because serve itself never
     * clears it. Tests compare it with 0 or 1 to tell a cache hit from a fetch.
     */
    public static final AtomicInteger hits = new AtomicInteger();
    /**
     * Only one server exists at a time; serve stops the previous one before creating the next.
     */
    private static HttpServer server;

    /**
     * Fresh instances come from the private no-arg constructors, and the lifecycle counters live
     * on the shared callbacks object, not on the class. serve(null) leaves a server answering 500,
     * so no test gets a config until it serves one.
     */
    public static void reset() throws Exception {
        set(SerCfgManager.class, null, "instance", create(SerCfgManager.class));
        set(TimeChangedManager.class, null, "instance", create(TimeChangedManager.class));
        set(FontScaleSetting.class, null, "fontScale", null);
        set(MainActivity.class, null, "instance", null);
        set(UmengHelper.class, null, "initialized", false);
        set(LifecycleCallbacks.class, LifecycleCallbacks.getCallbacks(), "backgroundTime", 0L);
        set(LifecycleCallbacks.class, LifecycleCallbacks.getCallbacks(), "startedCount", 0);
        MinorModeManager.getInstance().init();
        MyApplication.channel = "oppo";
        DeviceUtils.panguiteDevice = false;
        SmartInfoStream.appMarketAuditMode = false;
        TCAgent.events.clear();
        // Initializing with nulls makes getAppId read null until initSdks sets it, which the
        // panguite test relies on.
        TCAgent.init(null, null, null);
        // Cleared so a test can tell whether register or initSdks installed a handler.
        PushAgent.getInstance(MyApplication.getInstance()).setMessageHandler(null);
        serve(null);
        hits.set(0);
    }

    /**
     * The config-server stand-in's file, with each pair of replace applied.
     */
    public static String config(String... replace) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        String json = new String(Files.readAllBytes(Paths.get("stubs/config-server/ser_cfg.json")), StandardCharsets.UTF_8);
        // replace is read as from/to pairs: config("a", "b") replaces every "a" with "b". An odd
        // count throws ArrayIndexOutOfBoundsException on the last index.
        for (int i = 0; i < replace.length; i += 2) {
            json = json.replace(replace[i], replace[i + 1]);
        }
        return json;
    }

    /**
     * Serves body (status 200, or 500 when null) on this machine and points the app at it.
     */
    public static void serve(String body) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // Port 0 lets the system pick a free port, which is read back below to build the URL. The
        // handler closes over body, so each serve call answers with its own body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows. So null gives 500 with
            // nothing, while an empty string gives 200 with nothing.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        SharedPrefs.putString("ser_cfg_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ser_cfg.json");
    }

    /**
     * Serves the config and has SerCfgManager load it.
     */
    public static void loadConfig(String body) throws Exception {
        serve(body);
        // The callback is null, so the wait polls the manager's response and returns only once a
        // non-default config has been parsed.
        SerCfgManager.getInstance().getCfg(null);
        waitUntil(() -> !SerCfgManager.getInstance().getCfgResponse().isDefault());
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. Each round first runs the queued
        // main-looper tasks so that posted callbacks happen before the check, and the first check
        // comes before any sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /**
     * The parameters of the last event with this id that reached the analytics services.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> event(String id) {
        Map<String, Object> found = null;
        // Locks the list while scanning it. Each entry holds the id at index 0 and the parameter
        // map at index 2. found is overwritten on every match, so the last event with this id
        // wins, and null means none was recorded.
        synchronized (TCAgent.events) {
            for (Object[] event : TCAgent.events) {
                if (id.equals(event[0])) {
                    found = (Map<String, Object>) event[2];
                }
            }
        }
        return found;
    }

    /**
     * Works even on a private constructor, giving reset a fresh instance to store in the singleton
     * field.
     */
    private static Object create(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * A null target sets a static field. getDeclaredField only finds fields declared on that exact
     * class, not on its superclasses.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
