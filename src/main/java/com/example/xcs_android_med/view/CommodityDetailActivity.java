/*
 * Shows one club commodity loaded by the id passed in the intent. initViews parses the id and asks
 * the presenter for the detail. searchSuccess fills in the name, description, points text, a
 * vertical list of detail images and a ViewPager of show images. A "current/total" indicator above
 * the pager is kept in step by onPageSelected through imgLength. The exchange button is wired only
 * once data has arrived; it opens ExchangeActivity with the first detail image, name, points and
 * id, and also stores those values in SharePreferenceUtil.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.CommodityDetailContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.presenter.CommodityDetailPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.club.adapter.AdvertisingAdapter;
import com.example.xcs_android_med.view.club.adapter.DetailImageAdapter;

import java.util.ArrayList;

/**
 * Description：<商品详情>
 */

public class CommodityDetailActivity extends BaseMvpActivity<CommodityDetailActivity, CommodityDetailPresenter> implements CommodityDetailContract.CommodityDetailView, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_club_commdity_detail_name)
    TextView tvClubCommdityDetailName;
    @BindView(R.id.tv_club_commdity_detail_integral)
    TextView tvClubCommdityDetailIntegral;
    @BindView(R.id.tv_club_commdity_detail_descriable)
    TextView tvClubCommdityDetailDescriable;
    @BindView(R.id.tv_club_commdity_excahnge_now)
    TextView tvClubCommdityExcahngeNow;
    private ViewPager mVpIv;
    private ImageView vp_iamge;
    private ArrayList<View> pageview;
    private DetailImageAdapter detailImageAdapter;
    private AdvertisingAdapter mPagerAdapter;
    private RecyclerView rv_detail_iv;
    private ClubCommdityDetailEntity.DataBean detail;
    private RelativeLayout mIvBackCom;
    private TextView tv_page;
    /**
     * Written in searchSuccess and read by onPageSelected to build the indicator's total.
     */
    private int imgLength;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        //修改顶部状态栏颜色
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        //商品ID
        String id = getIntent().getStringExtra("id");
        // The id extra must parse as an int, otherwise Integer.valueOf throws
        // NumberFormatException.
        CommodityDetailPresenter.getInstance().getClubData(Integer.valueOf(id));
        mIvBackCom = findViewById(R.id.iv_back_com);
        mVpIv = findViewById(R.id.vp_iv);//广告图
        tv_page = findViewById(R.id.tv_page);//页码
        rv_detail_iv = findViewById(R.id.rv_detail_iv);//详情图

        // This empty placeholder is replaced by the loaded DataBean in searchSuccess.
        detail = new ClubCommdityDetailEntity.DataBean();
        pageview = new ArrayList<>();
        mPagerAdapter = new AdvertisingAdapter();
        mIvBackCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected CommodityDetailPresenter createPresenter() {
        return CommodityDetailPresenter.getInstance();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void searchSuccess(ClubCommdityDetailEntity record) {
        ClubCommdityDetailEntity.DataBean data = record.getData();
        // When the response has no data, nothing on screen changes and the exchange button stays
        // unwired.
        if (record.getData() != null) {
            detail = record.getData();
            detailImageAdapter = new DetailImageAdapter(detail, CommodityDetailActivity.this);
            rv_detail_iv.setLayoutManager(new LinearLayoutManager(CommodityDetailActivity.this));
            rv_detail_iv.setAdapter(detailImageAdapter);
            detailImageAdapter.notifyDataSetChanged();
            //商品详情赋值
            tvClubCommdityDetailName.setText(data.getGoodsName());
            tvClubCommdityDetailDescriable.setText(data.getGoodsDetail());
            tvClubCommdityDetailIntegral.setText(data.getIntegral() + "积分");
            //广告图展示及ViewPage的使用
            for (int i = 0; i < data.getShowImgs().size(); i++) {
                //广告图总数量
                imgLength = data.getShowImgs().size();
                if (imgLength == 0) {
                    tv_page.setText("1/1");
                }
                tv_page.setText("1/" + imgLength);
                View view = LayoutInflater.from(this).inflate(R.layout.item_vp, null);
                vp_iamge = view.findViewById(R.id.vp_image);
                Glide.with(this).load(data.getShowImgs().get(i)).into(vp_iamge);
                pageview.add(view);
            }
            mPagerAdapter.setData(pageview);
            mVpIv.setAdapter(mPagerAdapter);
            // Registers this activity as the page listener so that onPageSelected updates the
            // indicator.
            mVpIv.addOnPageChangeListener(this);
            mPagerAdapter.notifyDataSetChanged();

            tvClubCommdityExcahngeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommodityDetailActivity.this, ExchangeActivity.class);
                    // Reads get(0), so the exchange tap expects at least one detail image. The
                    // points and id are sent as strings.
                    intent.putExtra("detailImgs", data.getDetailImgs().get(0));
                    intent.putExtra("goodsName", data.getGoodsName());
                    intent.putExtra("integral", data.getIntegral() + "");
                    intent.putExtra("id", data.getId() + "");
                    intent.putExtra("type","兑换");
                    // The same four values are also saved under the same key names, stored as
                    // strings.
                    SharePreferenceUtil.put(CommodityDetailActivity.this, "detailImgs", data.getDetailImgs().get(0) + "");
                    SharePreferenceUtil.put(CommodityDetailActivity.this, "goodsName", data.getGoodsName() + "");
                    SharePreferenceUtil.put(CommodityDetailActivity.this, "integral", data.getIntegral() + "");

                    SharePreferenceUtil.put(CommodityDetailActivity.this, "id", data.getId() + "");

                    startActivity(intent);
                }
            });
        }


    }

    @Override
    public void onError(String error) {
        Log.e("error", "onError: " + error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The position is zero-based, so selecting the second of 3 pages shows "2/3".
        tv_page.setText((position + 1) + "/" + imgLength);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
