package com.elsaria.diabetic.yuntangyi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.elsaria.diabetic.yuntangyi.standin.Api;
import com.elsaria.diabetic.yuntangyi.standin.StandinServer;
import com.elsaria.diabetic.yuntangyi.util.RunningConfig;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.lidroid.xutils.HttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server runs once on a free loopback port, and the JVM proxy and trust settings
 *  send every request of the app to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobCase {
    /** The stand-in's store and admin methods (what only a doctor can do). */
    protected static Api server;
    /**
     * Static like server, so it keeps the port of the server made by the first test and every
     * later test points its proxy there.
     */
    private static int port;
    /** The doctor the tests bind to (doctor 1 of data.json). */
    protected static final String DOCTOR = "13900000001";

    // 在 @Before 而非 @BeforeClass: Robolectric 每个测试前才装入 Conscrypt, 服务端 TLS 须在其后创建
    @Before
    public void startServer() throws Exception {
        // SDK 35 的 ActivityThread.performLaunchActivity (LocalActivityManager.startActivity 经此) 先查是否 SDK 沙箱的 Activity,
        // 要用 mSystemContext 和 IPackageManager.getSdkSandboxPackageName, Robolectric 两样都不提供: 关掉这个平台开关, 照 Android 14 启动
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Flags reads FEATURE_FLAGS on each check, so the fake must be in place before any screen
        // is launched in the test.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // 每个测试是一次新的启动, 而静态字段还留着上个测试的: 单例, ButterKnife 的防连点开关, Tools 的连点时刻
        ReflectionHelpers.setStaticField(RunningConfig.class, "mRunningConfig", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(Tools.class, "lastClickTime", 0L);
        if (server == null) {
            // Port 0 lets the system pick a free port, which port() then reports.
            StandinServer s = new StandinServer(0);
            port = s.port();
            server = s.api;
        }
        // 代理设置是整个 JVM 的; 另一套 @Config 的测试类 (另一个沙箱) 有它自己的服务端, 所以每个测试都指回本沙箱的
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "" + port);
        }
        // The path is resolved against the working directory, so the tests expect
        // target/standin.jks under the directory they are run from.
        System.setProperty("javax.net.ssl.trustStore", new File("target/standin.jks").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    /** 上个测试发出的请求若到下个测试才回来, 回调就落在新测试的主线程上: 结束前等它们回完 */
    @After
    public void drainRequests() throws InterruptedException {
        // Settle first, so replies still in flight are answered with this test's overrides and any
        // cleartext request they make is counted below.
        settle();
        server.answers.clear();
        // 带 ident_code 与健康数据的请求都走 TLS
        List<String> plain = new ArrayList<>(server.cleartext);
        server.cleartext.clear();
        // Comparing with an empty list puts the offending requests in the failure message.
        assertEquals("sent over plain http", Collections.emptyList(), plain);
    }

    /** Waits until the requests sent so far have answered (those that poll without end at most 3 s). */
    protected static void settle() throws InterruptedException {
        // The app's screens use both HTTP stacks, and each has its own static client and
        // dispatcher, so both must be idle.
        OkHttpClient xutils = ReflectionHelpers.getStaticField(HttpUtils.class, "CLIENT");
        OkHttpClient okhttputils = ReflectionHelpers.getStaticField(RequestCall.class, "CLIENT");
        // Each pass idles the main looper first, because a finished call's callback may start a
        // new call; the loop gives up after 3 s.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (xutils.dispatcher().runningCallsCount() + okhttputils.dispatcher().runningCallsCount() == 0) break;
        }
        // Delivers callbacks posted after the last count check, or left over when the 3 s ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (OkHttp answers on its own threads); fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The header has no exit condition: the loop ends only by returning or by throwing once
        // the 10 s deadline passes.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) return;
            } catch (RuntimeException notYet) {   // 界面还没建好 (如列表还没有 adapter)
                // After the deadline the view's own exception is rethrown, so the failure shows
                // its real cause.
                if (System.currentTimeMillis() > end) throw notYet;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the stand-in server");
        }
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Logged in as LoginActivity stores it after m=login; returns the ident_code. */
    protected static String login(String phone) {
        String token = server.token(phone);
        // commit writes synchronously, so the screen started next already reads the login.
        prefs("ident_code").edit().putString("ident_code", token).putString("phone", phone).commit();
        return token;
    }

    /** Logged in and bound to DOCTOR (on the server and in the prefs), so the home screen asks for no binding. */
    protected static String loginBound(String phone) {
        String token = login(phone);
        // Doctor id "1" is DOCTOR; the server binding and the stored doctor_phone must name the
        // same doctor.
        server.bind(phone, "1");
        prefs("sp_doctor_infos").edit().putString("doctor_phone", DOCTOR).commit();
        return token;
    }

    /** A request another screen of the app makes (stores what a job shows; uploads a one-byte file); the server's answer. */
    protected static Object call(String token, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("ident_code", token);
        // Arguments come in key, value pairs: call(t, "m", "do_praise", "new_id", "1") sends
        // {ident_code=t, m=do_praise, new_id=1}. A pair with key ident_code replaces the token,
        // and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // Always a POST with a one-byte "file" part, whatever m is.
        return server.handle("POST", "/api/index.php", p, Collections.singletonMap("file", new byte[1]));
    }

    /** Starts the screen; Android (target SDK 23) focuses its first focusable view, which Robolectric's getCurrentFocus does not report. */
    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        View d = a.getWindow().getDecorView();
        d.restoreDefaultFocus();
        shadowOf(a).setCurrentFocus(d.findFocus());
        return a;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
