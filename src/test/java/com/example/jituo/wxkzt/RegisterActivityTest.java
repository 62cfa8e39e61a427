/*
 * Robolectric tests of the registration screen. fill() builds the activity, types the account and
 * both passwords, taps register and drains the main looper. Server replies arrive on other
 * threads, so tests that expect one poll with TestHost.waitFor. TestHost.proxy routes HTTP(S) to a
 * local StubServer or to a port where nothing listens, and tearDown undoes it.
 */
package com.example.jituo.wxkzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS talks to the stand-in server
public class RegisterActivityTest {
    /**
     * Stays null in tests that proxy to a dead port; unproxy accepts null.
     */
    private StubServer server;

    @After
    public void tearDown() {
        TestHost.unproxy(server);
    }

    private static RegisterActivity fill(String account, String password, String again) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(account);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.etPasswordAgain)).setText(again);
        activity.findViewById(R.id.tvRegister).performClick();
        TestHost.waitForIdle();
        return activity;
    }

    @Test
    public void badFieldsShowTheirToastsAndSendNothing() throws Exception {
        server = TestHost.proxy(true);
        // Each row holds account, password, repeated password and the expected toast; each row
        // leaves exactly one check failing, so each toast proves that check runs.
        String[][] cases = {{"", "p", "p", "请输入邮箱号"}, {"a@b.c", "", "p", "请输入密码"},
                {"a@b.c", "p", "", "请输入确认密码"}, {"a@b.c", "p", "q", "两次密码输入不一致"}};
        for (String[] c : cases) {
            RegisterActivity activity = fill(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // nothing was sent: the address is still free
        fill("a@b.c", "p", "p");
        // The reply comes back asynchronously, hence the polling. An address already taken answers
        // 该账号已被注册, as the last test shows.
        TestHost.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noServiceShowsNetworkError() throws Exception {
        // Nothing listens on the proxied port, so the request fails and the screen reports a
        // network error and stays open.
        TestHost.proxy(false);
        RegisterActivity activity = fill("a@b.c", "p", "p");
        TestHost.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newUserIsRegisteredAndLoginShowsIt() throws Exception {
        server = TestHost.proxy(true);
        System.clearProperty("http.proxyHost"); // the account goes through the HTTPS proxy only
        RegisterActivity activity = fill("new@user.cn", "secret", "secret");
        TestHost.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Passing the started intent lets LoginActivity read what RegisterActivity put in it,
        // which is how the account field gets filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("new@user.cn", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());

        login.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Within the same server run, the address registered above is now taken.
        RegisterActivity again = fill("new@user.cn", "other", "other");
        TestHost.waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
