// Stand-in for the maker's billing (feedback library, not served). No payment can be made here:
// every order answers unpaid and nothing is granted.
package com.jtjsb.feedbacklib;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class GetData {
    private final Context context;

    private GetData(Context context) {
        this.context = context;
    }

    public static GetData getInstance(Context context) {
        return new GetData(context);
    }

    public void ToPay(int gid, Activity activity) {
        unpaid("支付宝", gid);
    }

    public void WX_ZF(int gid, Activity activity) {
        unpaid("微信", gid);
    }

    private void unpaid(String way, int gid) {
        Toast.makeText(context, way + "支付未完成：商品 " + gid + " 未支付", Toast.LENGTH_SHORT).show();
    }
}
