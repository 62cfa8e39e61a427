/*
 * Settings screen whose rows open FuliActivity, SuggestListActivity or AboutActivity, show a fixed
 * version toast, or go back; a banner shows recommended items fetched from a server. loadData
 * starts GetThread, which signs a timestamp and posts it off the main thread. GetThread then sends
 * mHandler either the parsed TuijianBean list (what 0) or an error signal (what 1). The handler
 * fills the banner or shows a network-error dialog. loadData relies on httpUtil and mHandler, so
 * initView must have run first.
 */
package com.example.jituo.wxkzt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jituo.wxkzt.base.BaseActivity;
import com.example.jituo.wxkzt.bean.TuijianBean;
import com.example.jituo.wxkzt.util.DoBack;
import com.example.jituo.wxkzt.util.GlidImageLoader;
import com.example.jituo.wxkzt.util.HttpConnectToServer;
import com.example.jituo.wxkzt.util.HttpUtil;
import com.example.jituo.wxkzt.util.JsonUtil;
import com.example.jituo.wxkzt.util.PhoneInfoUtil;
import com.jtjsb.feedbacklib.SuggestListActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout fuliRl, yijianRl, banbenRl, aboutRl;
    private ImageView back;
    private TextView versionTv;
    /**
     * Replaced by the fetched list; banner positions index into it in the same order as urls.
     */
    private List<TuijianBean> mTuijianBeenList;
    private HttpUtil httpUtil;
    private Handler mHandler;
    /**
     * Image URLs for the banner; appended to on each successful fetch and never cleared.
     */
    private List<String> urls;
    private Banner banner;

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {

        fuliRl = findViewById(R.id.fuli_rl);
        yijianRl = findViewById(R.id.yijian_rl);
        banbenRl = findViewById(R.id.banben_rl);
        aboutRl = findViewById(R.id.about_rl);
        back = findViewById(R.id.setting_back);
        versionTv = findViewById(R.id.version_tv);
        banner = findViewById(R.id.banner);
        mTuijianBeenList = new ArrayList<>();
        httpUtil = HttpUtil.getHttpUtil(SettingActivity.this);
        urls = new ArrayList<>();

        // For example, a version name of "1.2" shows as "V 1.2".
        versionTv.setText("V " + PhoneInfoUtil.getVersionName(this));

        // Built with the no-argument constructor, so it binds to the looper of the thread running
        // initView. GetThread's messages are handled on that thread, where the banner and dialog
        // can be touched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Each bean's big image becomes one banner slide, in list order.
                        mTuijianBeenList = (List<TuijianBean>) msg.obj;
                        for (TuijianBean bean : mTuijianBeenList) {
                            urls.add(bean.getBig_image());
                        }
                        //设置图片加载器
                        banner.setImageLoader(new GlidImageLoader())
                                //设置图片集合
                                .setImages(urls)
                                //设置轮播间隔时间
                                .setDelayTime(3000)
                                //设置点击事件
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Position counts slides in urls order, so it selects the
                                        // matching bean; a null or empty url ignores the tap.
                                        String url = mTuijianBeenList.get(position).getUrl();  //跳转新界面的地址
                                        if (url != null && !url.equals("")) {
                                            openWebView(url);
                                        }
                                    }
                                })
                                //启动轮播图片
                                .start();
                        break;
                    case 1:
                        new AlertDialog.Builder(SettingActivity.this)
                                .setTitle("出问题了！")
                                .setMessage("网络连接异常！请检查网络设置！")
                                .setPositiveButton("确定", null)
                                .show();
                        break;

                }

            }
        };

    }

    @Override
    protected void loadData() {
        // The client id is passed as empty, and the timestamp is the current time in milliseconds,
        // which also feeds the signature.
        new GetThread("", String.valueOf(System.currentTimeMillis())).start();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void bindListener() {
        // All five rows go to onClick, which switches on the view id.
        fuliRl.setOnClickListener(this);
        yijianRl.setOnClickListener(this);
        banbenRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuli_rl:
                Intent intent = new Intent(SettingActivity.this, FuliActivity.class);
                startActivity(intent);
                break;
            case R.id.yijian_rl:
                Intent intent1 = new Intent(SettingActivity.this, SuggestListActivity.class);
                startActivity(intent1);
                break;
            case R.id.banben_rl:
                UpdateApp();
                break;
            case R.id.about_rl:
                Intent intent2 = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.setting_back:
                DoBack.doBack();
                break;
        }
    }
    /**
     * Always shows the same toast; no version check is made here.
     */
    public void UpdateApp(){
        Toast.makeText(this,"当前已是最新版本",Toast.LENGTH_SHORT).show();
    }

    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("联系我们")
                .setMessage("客服QQ：123456789")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setNegativeButton("复制QQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText("123456789");
                        Toast.makeText(SettingActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    }
                })

                .show();
    }

    //轮播图点击事件，用默认浏览器打开网址
    public void openWebView(String url) {
        Intent showWeb = new Intent();
        // Generic view action on the parsed URI, so the system picks the app that opens it; with
        // no such app, startActivity throws ActivityNotFoundException.
        showWeb.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        showWeb.setData(content_url);
        startActivity(showWeb);
    }

    /*
    开启一个线程进行网络请求，获取所需图片
     */
    class GetThread extends Thread {

        String clientId;
        String timeStamp;

        public GetThread(String clientId, String timeStamp) {
            this.clientId = clientId;
            this.timeStamp = timeStamp;
        }

        @Override
        public void run() {
            HttpConnectToServer cts = new HttpConnectToServer();
            // The signature is the MD5 of HttpUtil.Sign followed by the timestamp; for example,
            // timeStamp "123" hashes Sign + "123", and the same timestamp is sent in the body.
            String sign = httpUtil.stringToMD5(HttpUtil.Sign + timeStamp);
            // Form-encoded body with the three fields timestamp, sign and category_id, the last
            // taken from HttpUtil.CATEGORY_ID.
            String postData = "timestamp=" + timeStamp + "&sign=" + sign + "&category_id=" + HttpUtil.CATEGORY_ID;
            Log.d("test", "run: ------------" + postData);
            String result = cts.sendPost("http://tj.example/multiopen/api/TjList.aspx", postData, getApplicationContext());
            // A null or empty reply counts as a network failure and brings up the error dialog;
            // any other reply is parsed into TuijianBean objects for the banner.
            if (result == null || result.equals("")) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            } else {
                List<TuijianBean> list = JsonUtil.stringToList(result, TuijianBean.class);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        }
    }
}
