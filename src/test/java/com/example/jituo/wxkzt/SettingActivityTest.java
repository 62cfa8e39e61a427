/*
 * Robolectric tests of the settings screen: its rows open their screens, the back button finishes
 * it, a banner shows recommendations fetched from a local StubServer, and an error dialog appears
 * when no service answers. Each test sets a proxy because the activity requests data on start, as
 * the error-dialog test shows. tearDown stops the server and clears the proxy properties.
 */
package com.example.jituo.wxkzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jtjsb.feedbacklib.SuggestListActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS talks to the stand-in server
public class SettingActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        TestHost.unproxy(server);
    }

    @Test
    public void rowsOpenTheirScreensAndBackCloses() throws Exception {
        // A dead port makes the start-up request fail locally, so no outside host is contacted.
        TestHost.proxy(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());
        int[] rows = {R.id.fuli_rl, R.id.yijian_rl, R.id.about_rl};
        Class<?>[] screens = {FuliActivity.class, SuggestListActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own row started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.banben_rl).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.setting_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsRecommendationsAndOpensTappedUrl() throws Exception {
        server = TestHost.proxy(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.banner);
        // The banner fills only after the recommendation reply arrives on another thread.
        TestHost.waitFor(() -> banner.getChildCount() > 0);
        // Three entries; the third, which has no url, is checked below.
        assertEquals(3, banner.getChildCount());
        // The images load asynchronously after the entries appear.
        TestHost.waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // The tap opens the current (first) entry's url with ACTION_VIEW.
        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tj.example/app/1", intent.getDataString());
        // the third entry has no url: tapping it opens nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(View.VISIBLE, banner.getChildAt(2).getVisibility());
        banner.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noServiceShowsErrorDialog() throws Exception {
        TestHost.proxy(false);
        Robolectric.buildActivity(SettingActivity.class).setup();
        // The failure is reported back to the main thread, so the dialog is polled for rather than
        // checked at once.
        TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("出问题了！", shadowOf(dialog).getTitle().toString());
    }
}
