/*
 * Shows a non-cancelable agreement dialog whose text links to the user agreement and privacy
 * policy pages. The choice is kept in SpUtils under "User_Agreement". Until that is true, each
 * call shows the dialog with yszc_bg visible. Agreeing stores true, hides yszc_bg and calls
 * next(); disagreeing stores false and calls cansel(). Once agreement is stored, calls hide
 * yszc_bg and go straight to cansel() with no dialog.
 */
package com.example.jituo.wxkzt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

public class ServiceAgreementDialog {

    /**
     * Shared by all calls; while it is showing, further calls return without touching yszc_bg or
     * the listener.
     */
    private static AlertDialog dialog;
    /*
     * 看是否需要显示服务协议dialog
     */
    public static void showServiceAgreementDialog(Activity context, View yszc_bg, CallBack listener){
        if(dialog != null && dialog.isShowing()){
            return;
        }
        boolean User_Agreement = SpUtils.getInstance().getBoolean("User_Agreement", false);
        if(!User_Agreement){
            yszc_bg.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
            TextView sa_content = inflate.findViewById(R.id.sa_content);
            SpannableStringBuilder spb = new SpannableStringBuilder();
            String strYinsi = "   亲爱的用户，欢迎使用本软件，出于对您的隐私和个人信息的保护，在您使用本软件之前，请认真阅读《用户使用协议》以及《用户隐私政策》，只有您同意并且接受所有条款后方可使用本软件。";
            // strYinsi and strHu equal the text appended to spb, so these indexes point into spb.
            // If a phrase were removed, indexOf would give -1 and setSpan would throw.
            int indexYinsi = strYinsi.indexOf("《用户隐私政策》");
            String strHu = "   亲爱的用户，欢迎使用本软件，出于对您的隐私和个人信息的保护，在您使用本软件之前，请认真阅读《用户使用协议》以及《用户隐私政策》，只有您同意并且接受所有条款后方可使用本软件。";
            int indexHu = strHu.indexOf("《用户使用协议》");
            spb.append("   亲爱的用户，欢迎使用本软件，出于对您的隐私和个人信息的保护，在您使用本软件之前，请认真阅读《用户使用协议》以及《用户隐私政策》，只有您同意并且接受所有条款后方可使用本软件。");
            // 《隐私政策》
            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserUsActivity.class);
                    intent.putExtra("URL","file:///android_asset/conceal2.html");
                    intent.putExtra("name","隐私政策");
                    context.startActivity(intent);
                }

                // Does not call super, so the span keeps the surrounding text color and gets no
                // underline; the blue comes from the ForegroundColorSpan added later.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            // 《用户协议》
            ClickableSpan clickableSpanagree = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, BrowserUsActivity.class);
                    intent.putExtra("URL","file:///android_asset/useragreement2.html");
                    intent.putExtra("name","用户协议");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            //设置点击的部分
            spb.setSpan(clickableSpanPrivacy, indexYinsi, indexYinsi + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//8是"《用户隐私政策》"的长度
            spb.setSpan(clickableSpanagree, indexHu, indexHu + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//8是"《用户使用协议》"的长度
            sa_content.setText(spb);
            //设置显示的属性  并添加颜色变化
            spb.setSpan(new ForegroundColorSpan(Color.parseColor("#00adfd")), indexYinsi, indexYinsi + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(new ForegroundColorSpan(Color.parseColor("#00adfd")), indexHu, indexHu + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(new RelativeSizeSpan(1.2f), indexYinsi, indexYinsi + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spb.setSpan(new RelativeSizeSpan(1.2f), indexHu, indexHu + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            sa_content.setMovementMethod(LinkMovementMethod.getInstance());
            //去掉背景色
            sa_content.setHighlightColor(Color.parseColor("#00000000"));
            sa_content.setText(spb);
            builder.setView(inflate);
            // Back press and outside taps cannot close it, so only the two buttons end the dialog
            // and reach the listener.
            builder.setCancelable(false);
            // Assigned before the button listeners are attached, so their dismiss calls act on
            // this instance.
            dialog = builder.show();
            inflate.findViewById(R.id.sa_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.getInstance().putBoolean("User_Agreement",false);
                    yszc_bg.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    listener.cansel();
                }
            });
            inflate.findViewById(R.id.sa_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.getInstance().putBoolean("User_Agreement",true);
                    yszc_bg.setVisibility(View.GONE);
                    dialog.dismiss();
                    listener.next();
                }
            });
        }else{
            // Already agreed: no dialog is shown, and the listener gets cansel(), not next().
            yszc_bg.setVisibility(View.GONE);
            listener.cansel();
        }
    }
    /**
     * Outcome of the dialog: cansel() after disagreeing or when agreement was already stored,
     * next() after agreeing.
     */
    public interface CallBack{
        /**
         * 点击取消
         */
        void cansel();
        /**
         * 点击下一步
         */
        void next();
    }
}
