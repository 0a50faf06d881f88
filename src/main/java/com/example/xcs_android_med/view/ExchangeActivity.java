/*
 * Shows the redeem-with-points page for one product and sends the redeem order. initViews reads
 * the product and delivery address from shared preferences under fixed keys, fills the views, and
 * wires the address, confirm and quantity buttons. onClick keeps the quantity at 1 or above and
 * shows the total points as the single-item points times the quantity. The confirm button sends
 * the order through the shared ConfirmOrderPresenter. searchSuccess receives the reply and either
 * shows the server's message or closes the page.
 */
package com.example.xcs_android_med.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.ClubConfirmContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.presenter.ConfirmOrderPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.club.activity.JiFenShuoMingActivity;

import org.json.JSONException;

/**
 * 兑换页面
 */
public class ExchangeActivity extends BaseMvpActivity<ExchangeActivity, ConfirmOrderPresenter> implements ClubConfirmContract.ClubConfirmView,View.OnClickListener {
    static ExchangeActivity instance;
    RelativeLayout rlDetail;
    LinearLayout llAddressInstructions;
    TextView tvDetail;
    private TextView tv_go_address;
    TextView tvAddress;
    TextView tvDetailConfirm;
    ImageView ivDetailCommodity;
    ImageView ivDetailPlush;
    ImageView ivDetailReduce;
    TextView tvConmodityNum;
    TextView tvDetailCommodity;
    TextView tvDetailName;
    TextView tvDetailScore;
    TextView tvDetailUseIntegral;
    private RelativeLayout mLlDetailAddress;
    private RelativeLayout mRlHasAddress;
    private TextView mTvNamePhone;
    private TextView mTvAddressTo;
    private ImageView mTvGoAddressTo;
    private ImageView mIvDetailReduce;
    private ImageView mIvDetailPlush;
    private TextView mTvConmodityNum;
    /**
     * Quantity to redeem. It starts at 1 and only the plus and minus branches of onClick change
     * it, and these never take it below 1.
     */
    private int num = 1;
    private TextView mTvDetailUseIntegral;
    /**
     * Points for one item, parsed once in initViews; the shown total is this value times num.
     */
    private int totalIntegral;
    private RelativeLayout iv_back_change;
    private RelativeLayout mLlAddressInstructions;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        instance = this;
        mLlDetailAddress = findViewById(R.id.ll_detail_address);
        tvAddress = findViewById(R.id.tv_address);
        tvDetailConfirm = findViewById(R.id.tv_detail_confirm);
        ivDetailCommodity = findViewById(R.id.iv_detail_commodity);
        tvDetailName = findViewById(R.id.tv_detail_name);
        tvDetailScore = findViewById(R.id.tv_detail_score);
        mTvDetailUseIntegral = findViewById(R.id.tv_detail_use_integral);
        tv_go_address = findViewById(R.id.tv_go_address);
        mTvDetailUseIntegral = (TextView) findViewById(R.id.tv_detail_use_integral);
        mTvNamePhone = (TextView) findViewById(R.id.tv_name_phone);
        mTvAddressTo = (TextView) findViewById(R.id.tv_address_to);
        mTvGoAddressTo = (ImageView) findViewById(R.id.tv_go_address_to);
        mRlHasAddress = findViewById(R.id.rl_has_address);
        mIvDetailReduce = (ImageView) findViewById(R.id.iv_detail_reduce);
        mIvDetailPlush = (ImageView) findViewById(R.id.iv_detail_plush);
        mTvConmodityNum = (TextView) findViewById(R.id.tv_conmodity_num);
        iv_back_change = findViewById(R.id.iv_back_com);
        mLlAddressInstructions = findViewById(R.id.ll_address_instructions);
        mTvConmodityNum.setText(num + "");
        mIvDetailPlush.setOnClickListener(this);
        mIvDetailReduce.setOnClickListener(this);
        iv_back_change.setOnClickListener(this);
        mLlAddressInstructions.setOnClickListener(this);
        // Each value is read from shared preferences under its key. The code treats the string
        // "share_data" as the value meaning nothing is stored.
        Object detailImgs = SharePreferenceUtil.get(this, "detailImgs", "share_data");
        Object goodsName = SharePreferenceUtil.get(this, "goodsName", "share_data");
        Object integral = SharePreferenceUtil.get(this, "integral", "share_data");
        Object id = SharePreferenceUtil.get(this, "id", "share_data");
        Object receiveName = SharePreferenceUtil.get(this, "receiveName", "share_data");
        Object receivePhone = SharePreferenceUtil.get(this, "receivePhone", "share_data");
        Object receiveAddress = SharePreferenceUtil.get(this, "receiveAddress", "share_data");
        Object detailedAddress = SharePreferenceUtil.get(this, "detailedAddress", "share_data");
        Object reciveId = SharePreferenceUtil.get(this, "reciveId", "share_data");
        // The stored integral must be an integer string, otherwise parseInt throws
        // NumberFormatException and initViews stops here.
        totalIntegral = Integer.parseInt("" + integral);

        Glide.with(this).load(detailImgs).into(ivDetailCommodity);
        tvDetailName.setText(goodsName.toString());
        // Both labels start at the single-item points because num is still 1.
        tvDetailScore.setText(integral + "积分");
        mTvDetailUseIntegral.setText(integral + "分");
        // With no stored receiver name, the select-address prompt is shown and the filled address
        // block is hidden. Otherwise name and phone, then address and detail, are each joined by
        // two spaces.
        if (receiveName == "share_data") {
            tvAddress.setText("请选择收货地址");
            mRlHasAddress.setVisibility(View.INVISIBLE);
            mLlDetailAddress.setVisibility(View.VISIBLE);
        } else {
            mRlHasAddress.setVisibility(View.VISIBLE);
            mLlDetailAddress.setVisibility(View.INVISIBLE);
            mTvNamePhone.setText(receiveName + "  " + receivePhone);
            mTvAddressTo.setText(receiveAddress + "  " + detailedAddress);
        }

        // The empty prompt and the filled block both open EditAddressActivity, so the address is
        // chosen or changed from the same page.
        mLlDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExchangeActivity.this, EditAddressActivity.class));
            }
        });
        mRlHasAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExchangeActivity.this, EditAddressActivity.class));
            }
        });
        tvDetailConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: first the quantity, then the stored address id. Only when
                // both pass is the order sent.
                if (num == 0) {
                    ToastUtil.showShort(ExchangeActivity.this, "未选择商品数量");
                } else if (reciveId.equals("share_data")) {
                    ToastUtil.showShort(ExchangeActivity.this, "未选择收货地址");
                } else {
                    try {
                        // Sends the fixed value 2, the product id, the quantity, the single-item
                        // points and the address id, each parsed from its stored string. A
                        // non-numeric value throws NumberFormatException, which the JSONException
                        // catch does not cover. The reply arrives in searchSuccess.
                        ConfirmOrderPresenter.getInstance().getClubData(2, Integer.parseInt(id + ""), num, Integer.parseInt(integral + ""), Integer.parseInt(reciveId + ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        // Errors are only logged; the page shows nothing to the user.
        Log.e("666", "onError: " + error);
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        // The presenter is the shared instance from getInstance, the same one the confirm button
        // calls directly.
        return ConfirmOrderPresenter.getInstance();
    }


    @Override
    public void searchSuccess(ClubCommdityDetailEntity entity) {
        // A non-empty server message is shown as it is and the page stays open. An empty message
        // counts as success, so the page shows a success toast and closes.
        if (!entity.getMessage().equals("")) {
            ToastUtil.showShort(this, entity.getMessage());

        } else {
            ToastUtil.showShort(this, "兑换成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_com:
                finish();
                break;
            case R.id.ll_address_instructions:
                startActivity(new Intent(this, JiFenShuoMingActivity.class));
                break;
            case R.id.iv_detail_plush:
                // Plus has no upper bound. Each tap makes minus clickable again and restores its
                // jian icon.
                ++num;
                mTvConmodityNum.setText(num + "");

                if (num != 0) {
                    mIvDetailReduce.setClickable(true);
                    Drawable drawable = getResources().getDrawable(R.mipmap.jian);
                    mIvDetailReduce.setBackground(drawable);
                }
                mTvDetailUseIntegral.setText(totalIntegral * num + "分");
                break;
            case R.id.iv_detail_reduce:
                // At 1, minus does not lower num; it disables itself and switches to the
                // reduce_jian icon. For example, from 2 one tap gives 1, and a further tap only
                // disables the button.
                if (num == 1) {
                    mIvDetailReduce.setClickable(false);
                    Drawable drawable = getResources().getDrawable(R.mipmap.reduce_jian);
                    mIvDetailReduce.setBackground(drawable);

                } else {
                    --num;
                }
                mTvConmodityNum.setText(num + "");
                // For example, with totalIntegral 50 and num 3 the label reads "150分".
                mTvDetailUseIntegral.setText(totalIntegral * num + "分");
                break;
        }
    }
}
