/*
 * Robolectric tests of the VIP purchase screen, which is driven by product data and a WeChat id
 * placed in the DataSaveUtils singleton before the activity is built. open() stores three products
 * and the id, then runs the activity through setup() so its creation reads them. list() forces a
 * measure and layout so the RecyclerView binds rows that findViewHolderForAdapterPosition can
 * return. tearDown clears the singleton and the NewUtils sign-in flag because both are static and
 * would carry into the next test.
 */
package com.example.jituo.wxkzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.jtjsb.feedbacklib.utils.NewUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    @After
    public void tearDown() {
        // The empty-data test further down relies on this reset: it builds the activity without
        // open() and expects no products.
        DataSaveUtils.getInstance().saveUpdate(null);
        DataSaveUtils.getInstance().saveWxId("");
        NewUtils.setSignedIn(false);
    }

    private static OpenVipActivity open(String wxId) {
        // Only the middle product's payway contains 1, and the tests expect the WeChat button only
        // while that product is selected; its gid 12 is what the payment toasts report.
        DataSaveUtils.getInstance().saveUpdate(new UpdateBean(Arrays.asList(new Gds(11, "月度会员", "12", "2"),
                new Gds(12, "年度会员", "68", "1,2"), new Gds(13, "永久会员", "98", "2"))));
        DataSaveUtils.getInstance().saveWxId(wxId);
        return Robolectric.buildActivity(OpenVipActivity.class).setup().get();
    }

    private static RecyclerView list(OpenVipActivity activity) {
        RecyclerView list = activity.findViewById(R.id.vipPriceRV);
        // Without a measure and a layout pass, the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; 1000 by 300 gives room for all three
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        return list;
    }

    @Test
    public void listShowsProductsWithSecondSelected() {
        RecyclerView list = list(open(""));
        assertEquals(3, list.getAdapter().getItemCount());
        // No row was tapped, so the selection at position 1 is the screen's own default.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("年度会员", ((TextView) second.findViewById(R.id.vip_name)).getText().toString());
        // The stored price "68" is shown with a ¥ prefix.
        assertEquals("¥68", ((TextView) second.findViewById(R.id.vip_price)).getText().toString());
        assertTrue(second.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    @Test
    public void weChatButtonNeedsIdAndPayway() {
        // An empty WeChat id hides the button even though the default selection would allow it.
        assertEquals(View.GONE, open("").findViewById(R.id.wx_alipayBtn).getVisibility());
        OpenVipActivity activity = open("wx123");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wx_alipayBtn).getVisibility());
        // tapping an item without the WeChat payway moves the selection and hides the button
        RecyclerView list = list(activity);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lays the list out again because the click changes which rows are selected, and the
        // holders fetched before it may no longer be current.
        list = list(activity);
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.wx_alipayBtn).getVisibility());
        // not signed in: the tap's payment goes to the login screen first
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingNeedsSignInAndAnswersUnpaid() {
        OpenVipActivity activity = open("wx123");
        activity.findViewById(R.id.zfb_alipayBtn).performClick();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A payment redirected to login shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        NewUtils.setSignedIn(true);
        activity.findViewById(R.id.zfb_alipayBtn).performClick();
        // Signed in, the tap reaches the payment step and reports the selected product by gid (12,
        // the 年度会员 entry), not by its price.
        assertEquals("支付宝支付未完成：商品 12 未支付", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.wx_alipayBtn).performClick();
        assertEquals("微信支付未完成：商品 12 未支付", ShadowToast.getTextOfLatestToast());
        // Signed in, neither payment starts the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nothingStoredGivesEmptyListAndBackCloses() {
        // No open() here, so the singleton holds no product data; the list is empty and the WeChat
        // button hidden.
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.wx_alipayBtn).getVisibility());
        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }
}
