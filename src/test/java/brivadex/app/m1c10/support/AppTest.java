package brivadex.app.m1c10.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import brivadex.app.m1c10.bean.LoginBean;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.network.JudgeNetwork;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.MD5Util;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the backend stand-in. Robolectric makes a new
 * application for each test but keeps the app's static singletons, which would still hold the
 * previous test's context, request queue and listeners: they are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void dropSingletons() throws Exception {
        VolleyUtil volley = (VolleyUtil) set(VolleyUtil.class, "mInstance", null);
        if (volley != null) {
            ((RequestQueue) get(volley, "mRequestQueue")).stop();
        }
        set(M1c10DB.class, "instance", null);
        set(JudgeNetwork.class, "instance", null);
        LoginUtil.memberBean = null;
        LocationUtil.locationClient = null;
        LocationUtil.location = null;
        for (Class<?> util : new Class<?>[]{LoginUtil.class, CardUtil.class, CityUtil.class, OrderUtil.class}) {
            ((List<?>) get(util, "listeners")).clear();
        }
    }

    /**
     * Starts the screen with the network held until it shows: on a device no reply comes before
     * the first frame, which makes the options menu that some replies update.
     */
    protected static <T extends Activity> T shown(Class<T> type, Intent intent) throws Exception {
        RequestQueue queue = queue();
        queue.stop();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        queue.start();
        return activity;
    }

    /** The app's request queue: stopped, it holds the requests sent until it starts again. */
    protected static RequestQueue queue() throws Exception {
        return (RequestQueue) get(VolleyUtil.getInstance(RuntimeEnvironment.getApplication()), "mRequestQueue");
    }

    /**
     * Opens the screen over the one under it (or none) the way Android does, the one under
     * stopping once the new one shows, then leaves the screen and comes back (the Home key), all
     * before any reply has come.
     */
    protected static <T extends Activity> ActivityController<T> leftWhileLoading(Class<T> type, Intent intent, ActivityController<?> under) throws Exception {
        RequestQueue queue = queue();
        queue.stop();
        if (under != null) {
            under.pause();
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        if (under != null) {
            under.stop();
        }
        screen.pause().stop();
        queue.start();
        return screen.restart().resume();
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds: Volley answers on its
     * own threads, and lists lay out their rows in frames.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    private static Object get(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    protected static Object set(Class<?> type, String name, Object value) throws Exception {
        Object old = get(type, name);
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
        return old;
    }

    /** Logs in as the member the way LoginActivity does: Login.index, then token and member id saved. */
    protected static void loginAs(String mobile, String password) throws Exception {
        LoginBean login = VolleyUtil.gson.fromJson(post("Login.index",
                "mobile", mobile, "password", MD5Util.createPassword(password)), LoginBean.class);
        assertEquals(login.msg, 200, login.ret);
        AppPreference.setToken(login.data.token);
        AppPreference.setMemberid(login.data.member_id);
    }

    /** Registers a new member with the password 123456 (captcha, SMS code) and returns its mobile. */
    protected static String newMember() throws Exception {
        String mobile = "139" + String.format("%08d", MOBILES.incrementAndGet() % 100000000L);
        String challenge = VolleyUtil.gson.fromJson(post("Captcha.Start"), CaptchaBean.class).challenge;
        String validate = MD5Util.createPassword(challenge);
        post("Register.getMobileCode", "mobile", mobile, "geetest_challenge", challenge,
                "geetest_validate", validate, "geetest_seccode", validate + "|jordan");
        post("Register.mobile", "mobile", mobile, "code", StubServer.smsCode(mobile),
                "password", MD5Util.createPassword("123456"));
        return mobile;
    }

    /** POSTs the form to the stand-in as the app does, and returns the reply. */
    protected static String post(String service, String... form) throws Exception {
        StringBuilder body = new StringBuilder("client_type=android");
        if (AppPreference.isLogin()) {
            body.append("&token=").append(AppPreference.getToken());
        }
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        URLConnection connection = new URL("https://api.shop.example/v1/?service=" + service).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner reply = new Scanner(in, "UTF-8")) {
            return reply.useDelimiter("\\A").next();
        }
    }

    /** GETs the page, as a browser would. */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner page = new Scanner(in, "UTF-8")) {
            return page.useDelimiter("\\A").next();
        }
    }

    /** Waits until the screen has started another and checks which. */
    protected static Intent started(Activity from, Class<?> screen) throws Exception {
        waitUntil(screen.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static class CaptchaBean {
        String challenge;
    }
}
