/*
 * Shows the buyable VIP items from the cached update data in a horizontal list and starts payment
 * for the selected one. onCreate must place that data in ConstantsBean.mUpdateBean before initView
 * runs, because initView reads it to fill the list, preselect index 1 and decide whether
 * wx_alipayBtn is visible. gid holds the chosen item's id and is shared by the item-click handler
 * and both payment buttons, so each payment uses the item chosen last.
 */
package com.example.jituo.wxkzt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.jaeger.library.StatusBarUtil;
import com.jtjsb.feedbacklib.ConstantsBean;
import com.jtjsb.feedbacklib.GetData;
import com.jtjsb.feedbacklib.utils.NewUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenVipActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBackImage;
    private Button wx_alipayBtn, zfb_alipayBtn;
    private RecyclerView mVipPriceRV;
    private VipListAdapter mVipListAdapter;
    /**
     * Id of the selected item, passed to both payment calls; it stays 0 when there is no item
     * data.
     */
    private int gid = 0;
    private List<Gds> mGdsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(OpenVipActivity.this, getResources().getColor(R.color.main_color), 0);
        setContentView(R.layout.activity_open_vip);
        // Stored before initView because every visibility and gid decision there reads this shared
        // field.
        ConstantsBean.mUpdateBean=DataSaveUtils.getInstance().getUpdate();
        initView();
    }

    private void initView() {
        mBackImage = findViewById(R.id.backImage);
        wx_alipayBtn = findViewById(R.id.wx_alipayBtn);
        zfb_alipayBtn = findViewById(R.id.zfb_alipayBtn);
        mVipPriceRV= findViewById(R.id.vipPriceRV);

        mBackImage.setOnClickListener(this);
        wx_alipayBtn.setOnClickListener(this);
        zfb_alipayBtn.setOnClickListener(this);

        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVipPriceRV.setLayoutManager(mLinearLayoutManager);

        if(ConstantsBean.mUpdateBean!=null && ConstantsBean.mUpdateBean.getGds()!=null && ConstantsBean.mUpdateBean.getGds().size()>0) {
            mGdsList.clear();
            mGdsList.addAll(ConstantsBean.mUpdateBean.getGds());
            // Index 1 matches setPosition(1) below, so the highlighted item and gid start out in
            // step.
            gid=ConstantsBean.mUpdateBean.getGds().get(1).getGid();
            // wx_alipayBtn is shown only when NewUtils.wxID accepts the data and this item's
            // payway string contains "1"; for example, payway "1,2" shows it and "2" hides it.
            if(NewUtils.wxID(ConstantsBean.mUpdateBean) && ConstantsBean.mUpdateBean.getGds().get(1).getPayway().indexOf("1")!=-1){
                wx_alipayBtn.setVisibility(View.VISIBLE);
            }else{
                wx_alipayBtn.setVisibility(View.GONE);

            }
        }else{
            wx_alipayBtn.setVisibility(View.GONE);
        }

        mVipListAdapter=new VipListAdapter(R.layout.vip_item,mGdsList);
        mVipListAdapter.bindToRecyclerView(mVipPriceRV);
        mVipListAdapter.setPosition(1);
        // Tapping an item highlights it and takes its gid. It then checks wx_alipayBtn again,
        // against a stored wx id and that item's payway. When isRecharge returns true, it goes
        // straight to ToPay. For example, tapping position 2 sets gid to getGds().get(2).getGid().
        mVipListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mVipListAdapter.setPosition(position);
           if( ConstantsBean.mUpdateBean!=null && ConstantsBean.mUpdateBean.getGds()!=null && ConstantsBean.mUpdateBean.getGds().size()>0){
               gid = ConstantsBean.mUpdateBean.getGds().get(position).getGid();
               if(Utils.isNotEmpty(DataSaveUtils.getInstance().getWxId()) && ConstantsBean.mUpdateBean.getGds().get(position).getPayway().contains("1")){
                   wx_alipayBtn.setVisibility(View.VISIBLE);
               }else{
                   wx_alipayBtn.setVisibility(View.GONE);
               }

               if (NewUtils.isRecharge("S0560475",OpenVipActivity.this, CodeLoginActivity.class))
                   GetData.getInstance(OpenVipActivity.this).ToPay(gid,OpenVipActivity.this );
           }else{
               wx_alipayBtn.setVisibility(View.GONE);
           }

        });
    }

    @Override
    public void onClick(View view) {
        // Both payment buttons pay for the current gid, and only when NewUtils.isRecharge returns
        // true; they differ only in calling WX_ZF or ToPay.
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.wx_alipayBtn://微信支付
                if(NewUtils.isRecharge("S0560475",OpenVipActivity.this,CodeLoginActivity.class))
                    GetData.getInstance(this).WX_ZF(gid,this);
                break;
            case R.id.zfb_alipayBtn://支付宝支付
                if (NewUtils.isRecharge("S0560475",OpenVipActivity.this, CodeLoginActivity.class))
                    GetData.getInstance(this).ToPay(gid,this);
                break;
        }
    }
}
