/*
 * Shows the system message list. initViews sends a request through the shared MyMessagePresenter
 * with argument 3, and searchSuccess then shows the returned entries or a no-data image. The
 * adapter is built over the list field that searchSuccess later fills, so the two must stay the
 * same instance. Tapping the back text finishes the activity.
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

public class MessageSystemActivity extends BaseMvpActivity<MessageActivity, MyMessagePresenter> implements MyMessageContract.MyMessageView {
    private ArrayList<MyMessageEntity.DataBean> list;
    private MyCommentMessageAdapter myCommentMessageAdapter;
    private ImageView mIvNoData;
    private TextView mTvBack;
    private RecyclerView mRvMessageSystem;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        // Argument 3 selects this screen's data; MessageLoveActivity sends 2 through the same
        // call.
        MyMessagePresenter.getInstance().getClubData(3);
        mRvMessageSystem = (RecyclerView) findViewById(R.id.rv_message_system);
        mIvNoData = findViewById(R.id.iv_no_data);
        list = new ArrayList<>();
        //创建适配器
        myCommentMessageAdapter = new MyCommentMessageAdapter(list, this);
        mRvMessageSystem.setLayoutManager(new LinearLayoutManager(this));
        mRvMessageSystem.setAdapter(myCommentMessageAdapter);
        // Nothing has been loaded yet, so this first pass shows an empty list.
        myCommentMessageAdapter.notifyDataSetChanged();

        mTvBack = findViewById(R.id.tv_back_message);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected MyMessagePresenter createPresenter() {
        // Uses the same getInstance call that initViews uses to send its request.
        return MyMessagePresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system;
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void searchSuccess(MyMessageEntity myMessageEntity) {
        // A null data list and an empty one are treated the same: the RecyclerView is hidden and
        // the no-data image is shown.
        if (myMessageEntity.getData() == null || myMessageEntity.getData().size() == 0){
            mRvMessageSystem.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        }else {
            // New entries are added after any already held, so repeated responses accumulate;
            // notifyDataSetChanged makes the RecyclerView show them.
            list.addAll(myMessageEntity.getData());
            myCommentMessageAdapter.notifyDataSetChanged();
            mRvMessageSystem.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        }
    }
}
