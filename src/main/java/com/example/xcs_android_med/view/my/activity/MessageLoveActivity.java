/*
 * Shows one list of message entries. initViews asks the shared MyMessagePresenter for data with
 * argument 2 and sets up the list and its adapter. The presenter's searchSuccess callback then
 * either fills the list or shows a no-data image instead. The list field is both the adapter's
 * data and what searchSuccess appends to, so both must keep using the same instance. Tapping the
 * back text closes the screen.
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

public class MessageLoveActivity extends BaseMvpActivity<MessageActivity, MyMessagePresenter>  implements MyMessageContract.MyMessageView {

    private  RecyclerView mRvMessageLove;
    private ArrayList<MyMessageEntity.DataBean> list;
    private MyCommentMessageAdapter myCommentMessageAdapter;
    private ImageView mIvNoData;
    private TextView mTvBack;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        // The request is sent with argument 2; MessageSystemActivity makes the same call with 3.
        MyMessagePresenter.getInstance().getClubData(2);
        mRvMessageLove = findViewById(R.id.rv_message_love);
        mIvNoData = findViewById(R.id.iv_no_data);
        list = new ArrayList<>();
        //创建适配器
        myCommentMessageAdapter = new MyCommentMessageAdapter(list, this);
        mRvMessageLove.setLayoutManager(new LinearLayoutManager(this));
        mRvMessageLove.setAdapter(myCommentMessageAdapter);
        // The list is still empty at this point, so this only draws an empty list until a response
        // arrives.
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
    public void searchSuccess(MyMessageEntity myMessageEntity) {
        // A null data list counts as no messages, and so does an empty one: the list is hidden and
        // the placeholder image is shown.
        if (myMessageEntity.getData() == null || myMessageEntity.getData().size() == 0){
            mRvMessageLove.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        }else {
            // Entries are appended, not replaced, so a second successful response adds its rows
            // after the first; the adapter is then told to rebind.
            list.addAll(myMessageEntity.getData());
            myCommentMessageAdapter.notifyDataSetChanged();
            mRvMessageLove.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected MyMessagePresenter createPresenter() {
        // Returns what getInstance gives, the same call initViews uses to send the request.
        return MyMessagePresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_love;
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
}
