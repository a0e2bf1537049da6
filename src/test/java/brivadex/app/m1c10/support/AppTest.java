package brivadex.app.m1c10.support;

import android.os.Looper;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import brivadex.app.m1c10.db.M1c10DB;
import brivadex.app.m1c10.network.JudgeNetwork;
import brivadex.app.m1c10.util.CardUtil;
import brivadex.app.m1c10.util.CityUtil;
import brivadex.app.m1c10.util.LocationUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.OrderUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the backend stand-in. Robolectric makes a new
 * application for each test but keeps the app's static singletons, which would still hold the
 * previous test's context, request queue and listeners: they are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    private static Object set(Class<?> type, String name, Object value) throws Exception {
        Object old = get(type, name);
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
        return old;
    }
}
