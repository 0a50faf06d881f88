/*
 * Shows three message categories, comment, love and system, each with an unread-count badge, and
 * opens the matching list screen when one is tapped. initViews asks the shared
 * MyAndIntegralPresenter for the counts, which come back through MyMessageCountSuccess, one key
 * and value per call. Each call updates only the badge for its key, so several replies fill in the
 * badges one by one. The other MyAndIntegralView callbacks are empty here because this screen uses
 * only the count reply.
 */
package com.example.xcs_android_med.view.my.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.MyAndIntegralContract;
import com.example.xcs_android_med.entity.JurisdictionEntity;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.MyAndIntegralPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;

/**
 * 消息页面
 */
public class MessageActivity extends BaseMvpActivity<MessageActivity, MyAndIntegralPresenter> implements MyAndIntegralContract.MyAndIntegralView,View.OnClickListener {


    private RelativeLayout mRlCo;
    private RelativeLayout mRlLo;
    private RelativeLayout mRlSy;
    private TextView mTvCommentMessageCount;
    private TextView mTvLoveMessageCount;
    private TextView mTvSystemMessageCount;
    private TextView mTvBackMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected MyAndIntegralPresenter createPresenter() {
        // The presenter comes from a shared getInstance(), and initViews calls that same instance
        // directly.
        return MyAndIntegralPresenter.getInstance();
    }

    @Override
    protected void initViews() {

        //顶栏换色
        SetStausColorUtils.setAndroidNativeLightStatusBar(MessageActivity.this,true);
        //获取我的消息数量
        MyAndIntegralPresenter.getInstance().getMyMessageCountData();
        //找到id
        mRlCo = (RelativeLayout) findViewById(R.id.rl_co);
        mRlLo = (RelativeLayout) findViewById(R.id.rl_lo);
        mRlSy = (RelativeLayout) findViewById(R.id.rl_sy);
        //设置点击监听
        mRlCo.setOnClickListener(this);
        mRlLo.setOnClickListener(this);
        mRlSy.setOnClickListener(this);
        //消息数量
        mTvCommentMessageCount = (TextView) findViewById(R.id.tv_comment_count);
        mTvLoveMessageCount = (TextView) findViewById(R.id.tv_love_count);
        mTvSystemMessageCount = (TextView) findViewById(R.id.tv_system_count);

        //返回
        mTvBackMessage = (TextView) findViewById(R.id.tv_back_message);
        //设置点击监听
        mTvBackMessage.setOnClickListener(this);
    }
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(String message) {
        // Presenter errors are only logged; the badges keep whatever they showed before.
        Log.e("tag","onError: "+message);
    }

    @Override
    public void searchSuccess(MyAndIntegalEntity entity) {

    }

    @Override
    public void searchInSuccess(YesOrNoAddIntegralEntity entity) {

    }

    @Override
    public void MyWxLoginSuccess(WXLoginEntity entity) {

    }

    @Override
    public void MyWxTokenSuccess(TokenCheckEntity entity) {

    }

    @Override
    public void searchJuriSuccess(JurisdictionEntity entity) {

    }

    @Override
    public void MyMessageCountSuccess(MyMessageCountEntity entity) {
        if (entity != null) {
            // Key selects the badge: 1 for comment, 2 for love, 3 for system. For example, key 2
            // with value 4 shows "4" on the love badge; value 0 hides it. Any other key changes
            // nothing.
            switch (entity.getKey()){
                case 1:
                    mTvCommentMessageCount.setText(entity.getValue() + "");
                    if (entity.getValue() == 0){
                        mTvCommentMessageCount.setVisibility(View.GONE);
                    } else{
                        mTvCommentMessageCount.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mTvLoveMessageCount.setText(entity.getValue() + "");
                    if (entity.getValue() == 0){
                        mTvLoveMessageCount.setVisibility(View.GONE);
                    } else{
                        mTvLoveMessageCount.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    mTvSystemMessageCount.setText(entity.getValue() + "");
                    if (entity.getValue() == 0){
                        mTvSystemMessageCount.setVisibility(View.GONE);
                    } else{
                        mTvSystemMessageCount.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    //点击事件跳转
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_co: // 点击评论消息
                startActivity(new Intent(MessageActivity.this, MessageCommentActivity.class));
                // The badge is hidden on screen only; nothing is sent from here to mark the
                // messages as read, so a later count reply can show it again.
                mTvCommentMessageCount.setVisibility(View.GONE);
                break;
            case R.id.rl_lo: // 点击爱心消息
                startActivity(new Intent(MessageActivity.this, MessageLoveActivity.class));
                mTvLoveMessageCount.setVisibility(View.GONE);
                break;
            case R.id.rl_sy: // 点击系统消息
                startActivity(new Intent(MessageActivity.this, MessageSystemActivity.class));
                mTvSystemMessageCount.setVisibility(View.GONE);
                break;
            case R.id.tv_back_message:
                finish();
                break;
            default:
                // Only the four views registered in initViews use this listener; any other view id
                // throws IllegalStateException.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }
}
