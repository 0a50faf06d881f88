/*
 * Paged list of the user's orders with pull-to-refresh and load-more. initViews requests page 1. A
 * refresh clears the list and requests page 1 again, and load-more asks for the next page only
 * while page is below totalPage. MyOrderSuccess appends each page, stops both refresh indicators,
 * takes totalPage from the first order, and switches between the list and the no-data image by
 * list size. searchSuccess from the shared contract does nothing here.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.MyCollectionContract;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.entity.MyOrderEntity;
import com.example.xcs_android_med.presenter.MyCollectionPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.my.adapter.MyOrderAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseMvpActivity<MyOrderActivity, MyCollectionPresenter> implements MyCollectionContract.MyCollectionView {
    /**
     * Pages are counted from 1. Refresh resets to this value.
     */
    private int page = 1;
    /**
     * Stays 0 until a non-empty page arrives, so a load-more before then only stops the footer.
     */
    private int totalPage;

    private RecyclerView mRvMyOrder;
    private ArrayList<MyOrderEntity.DataBean> list;
    private MyOrderAdapter myOrderAdapter;
    private SmartRefreshLayout mSmlMyOrder;
    private ImageView mIvNoData;
    private TextView mTvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected MyCollectionPresenter createPresenter() {
        return MyCollectionPresenter.getInstance();
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        MyCollectionPresenter.getInstance().getMyOrder(page);
        mRvMyOrder = findViewById(R.id.rv_my_order);
        mSmlMyOrder = findViewById(R.id.sml_my_order);
        mIvNoData = findViewById(R.id.iv_no_data);
        mTvBack = findViewById(R.id.tv_back_order);
        list = new ArrayList<>();
        //创建适配器
        myOrderAdapter = new MyOrderAdapter(list, this);
        mRvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvMyOrder.setAdapter(myOrderAdapter);
        myOrderAdapter.notifyDataSetChanged();
        mSmlMyOrder.setRefreshHeader(new ClassicsHeader(this));
        mSmlMyOrder.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmlMyOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3 and page 3, no request is sent and the footer is stopped at
                // once.
                if (page < totalPage) {
                    page++;
                    MyCollectionPresenter.getInstance().getMyOrder(page);
                } else {
                    mSmlMyOrder.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request, so the page-1 answer starts the list
                // afresh instead of adding to old pages.
                list.clear();
                page = 1;
                MyCollectionPresenter.getInstance().getMyOrder(page);
            }
        });
    }

    @Override
    public void MyOrderSuccess(MyOrderEntity myOrderEntity) {
        // Both indicators are stopped whichever gesture started the request, since this callback
        // can't tell them apart.
        mSmlMyOrder.finishRefresh();
        mSmlMyOrder.finishLoadMore();
        if (myOrderEntity.getData() != null && myOrderEntity.getData().size() != 0) {
            // The total page count is read from the first order of each non-empty page.
            totalPage = myOrderEntity.getData().get(0).getTotalPage();
            list.addAll(myOrderEntity.getData());
            myOrderAdapter.notifyDataSetChanged();
        }
        // After a refresh that returns no orders the list is empty, so the no-data image is shown.
        mRvMyOrder.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        mIvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void searchSuccess(MyCollectionEntity myCollectionEntity) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String msg) {
        LogUtil.d(msg);
        // Stopping both indicators here keeps a failed request from leaving the layout stuck in
        // its loading state.
        mSmlMyOrder.finishRefresh();
        mSmlMyOrder.finishLoadMore();
    }
}
