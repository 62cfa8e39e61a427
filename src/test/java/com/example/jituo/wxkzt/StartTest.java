/*
 * Robolectric tests of the first-run agreement dialog on MainActivity: its two clickable links,
 * the agree and disagree buttons that store User_Agreement through SpUtils and toggle the yszc_bg
 * overlay, the absence of the dialog once agreed, and links that open BrowserUsActivity on bundled
 * asset pages. start() keeps the controller so tearDown can dismiss the dialog and destroy the
 * activity; every test must call start(), because tearDown dereferences the controller.
 * Robolectric gives each test fresh SharedPreferences, so each test starts as a first run unless
 * it stores the flag itself.
 */
package com.example.jituo.wxkzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Dismisses the dialog before the activity is destroyed so it does not outlive its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        controller.destroy();
    }

    @Test
    public void firstStartShowsAgreementWithBothLinks() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CharSequence text = ((TextView) dialog.findViewById(R.id.sa_content)).getText();
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first span covers the bracketed policy title, brackets included.
        assertEquals("《用户隐私政策》", text.subSequence(((Spanned) text).getSpanStart(links[0]), ((Spanned) text).getSpanEnd(links[0])).toString());
    }

    @Test
    public void agreeStoresTrueAndHidesOverlay() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yszc_bg).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_agree).performClick();
        // The default passed is the opposite of the expected value, so the assertion holds only if
        // the click really stored true.
        assertTrue(SpUtils.getInstance().getBoolean("User_Agreement", false));
        assertEquals(View.GONE, activity.findViewById(R.id.yszc_bg).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeStoresFalseAndKeepsOverlay() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_disagree).performClick();
        // Default true here, for the same reason: only a stored false passes.
        assertFalse(SpUtils.getInstance().getBoolean("User_Agreement", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yszc_bg).getVisibility());
    }

    @Test
    public void laterStartAfterAgreeingShowsNoDialog() {
        // Stored before start() so the activity's creation already sees the agreement.
        SpUtils.getInstance().putBoolean("User_Agreement", true);
        MainActivity activity = start();
        // Null means no dialog was created at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.yszc_bg).getVisibility());
    }

    @Test
    public void linksOpenBrowserOnAssets() {
        MainActivity activity = start();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.sa_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"file:///android_asset/conceal2.html", "隐私政策"}, {"file:///android_asset/useragreement2.html", "用户协议"}};
        for (int i = 0; i < 2; i++) {
            // Invokes the span directly, as a tap on the link would; the content view is passed as
            // the clicked view.
            links[i].onClick(content);
            // Removes the intent from the queue, so the second pass sees only its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserUsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("URL"));
            BrowserUsActivity browser = Robolectric.buildActivity(BrowserUsActivity.class, intent).setup().get();
            assertEquals(expected[i][1], browser.getTitle().toString());
            // The browser's content root holds a WebView as its first child; its shadow records
            // the last url loaded.
            assertEquals(expected[i][0], shadowOf((android.webkit.WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        }
    }
}
