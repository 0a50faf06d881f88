/*
 * Shows the user's collection as a paged list, loading one page per request through the shared
 * MyCollectionPresenter. The page field holds the last page asked for, and totalPage holds the
 * count reported by the latest non-empty response. Load-more asks for the next page only while
 * page is below totalPage. Pull-to-refresh empties the list and starts again at page 1.
 * searchSuccess appends each page and closes both the refresh and load-more indicators, and
 * onError moves page back so that the same page is requested again.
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
import com.example.xcs_android_med.view.my.adapter.MyCollectionAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseMvpActivity<MyCollectionActivity, MyCollectionPresenter> implements MyCollectionContract.MyCollectionView {
    /**
     * Page numbers start at 1, the value that both initViews and onRefresh request first.
     */
    private int page = 1;

    private RecyclerView mRvMyCollection;
    private ArrayList<MyCollectionEntity.DataBean> list;
    private MyCollectionAdapter myCollectionAdapter;
    private SmartRefreshLayout mSmlMyCollection;
    private ImageView mIvNoData;
    private TextView mbackCollection;
    /**
     * Stays 0 until a non-empty response arrives, so a load-more before that only closes the
     * footer.
     */
    private int totalPage;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        MyCollectionPresenter.getInstance().getClubData(page);
        mRvMyCollection = findViewById(R.id.rv_my_collection);
        mSmlMyCollection = findViewById(R.id.sml_collection);
        mbackCollection = findViewById(R.id.tv_myoeder_name);
        mIvNoData = findViewById(R.id.iv_no_data);
        list = new ArrayList<>();
        //创建适配器
        myCollectionAdapter = new MyCollectionAdapter(list, this);
        mRvMyCollection.setLayoutManager(new LinearLayoutManager(this));
        mRvMyCollection.setAdapter(myCollectionAdapter);
        myCollectionAdapter.notifyDataSetChanged();
        mbackCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmlMyCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 2, page becomes 3 and page 3 is requested; at
                // page 3 no request is made and the footer is just closed.
                if (page < totalPage) {
                    page++;
                    MyCollectionPresenter.getInstance().getClubData(page);
                } else {
                    mSmlMyCollection.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so old rows are
                // gone by the time page 1 is appended.
                list.clear();
                myCollectionAdapter.notifyDataSetChanged();
                page = 1;
                MyCollectionPresenter.getInstance().getClubData(page);
            }
        });
        // The header and footer are the views that finishRefresh and finishLoadMore close in
        // searchSuccess and onError.
        mSmlMyCollection.setRefreshHeader(new ClassicsHeader(this));
        mSmlMyCollection.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    protected MyCollectionPresenter createPresenter() {
        return MyCollectionPresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String msg) {
        // The error is logged and both indicators stop as failed; a page that failed to load is
        // asked for again by the next load-more.
        LogUtil.d(msg);
        // Example: if page 3 fails, page goes back to 2 and the next load-more raises it to 3
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        mSmlMyCollection.finishRefresh(false);
        mSmlMyCollection.finishLoadMore(false);
    }

    @Override
    public void searchSuccess(MyCollectionEntity myCollectionEntity) {
        if (myCollectionEntity.getData() != null && myCollectionEntity.getData().size() != 0) {
            // Only the first entry's total is read, and each non-empty page overwrites totalPage
            // with it.
            totalPage = myCollectionEntity.getData().get(0).getTotalPage();
            list.addAll(myCollectionEntity.getData());
            myCollectionAdapter.notifyDataSetChanged();
            // Both indicators are closed on every response, since the same callback serves refresh
            // and load-more.
            mSmlMyCollection.finishRefresh();
            mSmlMyCollection.finishLoadMore();
            mRvMyCollection.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        } else {
            // An empty response hides the list only when it holds nothing, not for a later page
            // after earlier pages have already filled it.
            mSmlMyCollection.finishRefresh();
            mSmlMyCollection.finishLoadMore();
            if (list.isEmpty()) {
                mRvMyCollection.setVisibility(View.GONE);
                mIvNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void MyOrderSuccess(MyOrderEntity myOrderEntity) {

    }
}
