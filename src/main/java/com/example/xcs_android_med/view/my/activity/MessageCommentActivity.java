/*
 * Lists the user's comment messages. initViews asks the shared MyMessagePresenter for list type 1,
 * then binds an adapter to an empty list. searchSuccess later appends the returned rows to that
 * same list and notifies the adapter. It shows the RecyclerView when there are rows and the
 * no-data image when there are none.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.MyMessageContract;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.presenter.MyMessagePresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.my.adapter.MyCommentMessageAdapter;

import java.util.ArrayList;

public class MessageCommentActivity extends BaseMvpActivity<MessageActivity, MyMessagePresenter> implements MyMessageContract.MyMessageView{

    private RecyclerView mRvMessageComment;
    /**
     * The same list object is given to the adapter, so adding to it and notifying is how rows
     * reach the screen.
     */
    private ArrayList<MyMessageEntity.DataBean> list;
    private MyCommentMessageAdapter myCommentMessageAdapter;
    private TextView mTvBack;
    private ImageView mIvNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    protected MyMessagePresenter createPresenter() {
        return MyMessagePresenter.getInstance();
    }

    @Override
    protected void initViews() {
        //顶栏换色
        SetStausColorUtils.setAndroidNativeLightStatusBar(MessageCommentActivity.this,true);

        //获取我的消息评论列表数据
        MyMessagePresenter.getInstance().getClubData(1);

        //找到id
        mRvMessageComment = (RecyclerView) findViewById(R.id.rv_message_comment);
        mIvNoData = (ImageView) findViewById(R.id.iv_no_data);
        //创建集合
        list = new ArrayList<>();
        //初始化数据
        myCommentMessageAdapter = new MyCommentMessageAdapter(list, MessageCommentActivity.this);
        // The adapter is set up after the request is sent; searchSuccess relies on list and the
        // adapter already existing when the reply arrives.
        mRvMessageComment.setLayoutManager(new LinearLayoutManager(MessageCommentActivity.this));
        mRvMessageComment.setAdapter(myCommentMessageAdapter);

        //刷新
        myCommentMessageAdapter.notifyDataSetChanged();

        mTvBack = (TextView) findViewById(R.id.tv_back_message);
        // The back text closes only this screen and returns to the message categories.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCommentActivity.this.finish();
            }
        });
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

    }

    @Override
    public void searchSuccess(MyMessageEntity entity) {
        //非空判断
        if (entity.getData() != null && entity.getData().size() != 0){
            //请求数据适配
            list.addAll(entity.getData());
            // Rows are appended, not replaced, so a second successful reply would show its rows
            // after the ones already listed.
            myCommentMessageAdapter.notifyDataSetChanged();
            mRvMessageComment.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        }else {
            // A null or empty data list hides the RecyclerView and shows the no-data image.
            mRvMessageComment.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        }

    }
}
