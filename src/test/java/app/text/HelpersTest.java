package app.text;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.json.stream.StringPool;
import app.lock.util.LockUtils;
import com.google.android.gms.internal.ads.s40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** StringUtil, StringPool and LockUtils.buildAnalyticsBundle as their comments say. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** The analytics bundle reports versions and network; FirstTime is consumed once. */
    @Test
    public void analyticsBundleFirstTimeConsumedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle first = LockUtils.buildAnalyticsBundle(context);
        assertEquals("true", first.getString("FirstTime"));
        assertEquals("1.0", first.getString("AppVersion"));
        assertEquals("true", first.getString("hasInternet"));
        assertEquals(Build.VERSION.RELEASE, first.getString("AndroidVersion"));
        assertEquals("false", LockUtils.buildAnalyticsBundle(context).getString("FirstTime"));
    }

    @Test
    public void stringUtilJoinsAndComputesAsDocumented() {
        s40 error = StringUtil.newAdError("a", 5, "b", new IllegalStateException());
        assertEquals("a5b", error.getMessage());
        assertTrue(error.getCause() instanceof IllegalStateException);
        RemoteException remote = StringUtil.newRemoteException("msg", new IllegalStateException());
        assertNull(remote.getMessage());
        assertNull(remote.getCause());
        assertEquals(11, StringUtil.scaleAndOffset(7, 3, 2, 1));
        assertThrows(ArithmeticException.class, () -> StringUtil.scaleAndOffset(1, 1, 0, 1));
        StringBuilder sb = new StringBuilder("x");
        assertEquals("xab", StringUtil.appendTwo(sb, "a", "b"));
        assertEquals("xab", sb.toString());
    }

    @Test
    public void stringPoolReusesEqualTextAndReplacesOnCollision() {
        StringPool pool = new StringPool();
        char[] chars = "xxhelloxx".toCharArray();
        String hello = pool.intern(chars, 2, 5);
        assertEquals("hello", hello);
        assertSame(hello, pool.intern("hello".toCharArray(), 0, 5));

        // 600 strings in 512 slots: some slot gets replaced, so its first text comes back as a new instance
        List<String> first = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            first.add(pool.intern(("s" + i).toCharArray(), 0, ("s" + i).length()));
        }
        boolean replaced = false;
        for (int i = 0; i < 600; i++) {
            String again = pool.intern(("s" + i).toCharArray(), 0, ("s" + i).length());
            assertEquals("s" + i, again);
            replaced |= again != first.get(i);
        }
        assertTrue(replaced);
    }
}
