/*
 * Shows the points-mall goods as a two-column grid that loads one page at a time from the
 * presenter. initView asks for page 1. The SmartRefreshLayout's load-more and refresh callbacks
 * change the page counter and ask again. The presenter answers through searchSuccess or onError,
 * which add to the list shared with the adapter and stop both the refresh and load-more
 * indicators. Tapping an item opens CommodityDetailActivity, and scrolling hides or shows
 * StartLessonActivity's static floating view.
 */
package com.example.xcs_android_med.view.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.ClubPointsMallContract;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;
import com.example.xcs_android_med.presenter.ClubPointsMallPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.view.CommodityDetailActivity;
import com.example.xcs_android_med.view.club.adapter.ClubPointsMallAdapter;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 积分商城
 */
public class PointsMallFragment extends BaseFragment<ClubPointsMallPresenter> implements ClubPointsMallContract.ClubPointsMallView {
    private RecyclerView mPointsmallRv;
    /**
     * Next page number to request, starting at 1; load-more raises it before asking, onError
     * lowers it again, and a refresh from a later page resets it.
     */
    private int page = 1;
    private SmartRefreshLayout mPointSmal;
    /**
     * The same list object the adapter renders, so any add or clear here needs
     * notifyDataSetChanged before the grid shows it.
     */
    private ArrayList<ClubPointsMallEntity.DataBean.ListBean> list;
    private ClubPointsMallAdapter clubPointsMallAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_points_mall, container, false);
        // The request goes out before initInitlation creates list, adapter and mPointSmal, so
        // searchSuccess depends on the reply arriving after this method returns.
        mPresenter.getClubData(page);
        initInitlation(inflate);
        return inflate;
    }


    private void initInitlation(View view) {
        mPointsmallRv = view.findViewById(R.id.rv_pointsmall);
        mPointSmal = view.findViewById(R.id.sml_pointmall);
        list = new ArrayList<>();
        clubPointsMallAdapter = new ClubPointsMallAdapter(getActivity(), list);
        // Two columns, so items fill left to right, row by row.
        mPointsmallRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mPointsmallRv.setAdapter(clubPointsMallAdapter);
        clubPointsMallAdapter.notifyDataSetChanged();

        RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mPointsmallRv.canScrollVertically(1)) {
                    mPointsmallRv.canScrollVertically(-1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved toward its end, which hides the floating
                // view; negative dy shows it; zero changes nothing.
                if (dy > 0) {
                    onScrollUp();
                } else if (dy < 0) {
                    onScrollDown();
                }

            }
        };
        mPointsmallRv.addOnScrollListener(mOnScrollListener);

        mPointSmal.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, page is 2, becomes 3 here, and page 3 is
                // requested; searchSuccess then appends its items after the existing ones.
                page++;
                mPresenter.getClubData(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While page is still 1 nothing is reloaded and the spinner is only stopped.
                // Otherwise the list is emptied and shown empty before page 1 is fetched again, so
                // after two load-mores (page 3) a refresh drops back to page 1 alone.
                if (page == 1) {
                    mPointSmal.finishRefresh();
                } else {
                    page = 1;
                    list.clear();
                    clubPointsMallAdapter.notifyDataSetChanged();
                    mPresenter.getClubData(page);
                }
            }
        });

        mPointSmal.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPointSmal.setRefreshFooter(new ClassicsFooter(getActivity()));

        clubPointsMallAdapter.setOnItemClickListener(new ClubPointsMallAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                // The id is sent as a String extra under the key "id"; position indexes the same
                // list the adapter draws from.
                intent.putExtra("id", list.get(position).getId() + "");
                startActivity(intent);
            }
        });
    }


    @Override
    public ClubPointsMallPresenter initPresenter() {
        // Returns the presenter's shared instance from getInstance rather than making a new one
        // for each fragment.
        return ClubPointsMallPresenter.getInstance();
    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void onError(String msg) {
        LogUtil.d(msg);
        // The failed page counts as not loaded: a load-more asks for it again, and after a failed
        // first page a refresh fetches it.
        page--;
        mPointSmal.finishLoadMore();
        mPointSmal.finishRefresh();
    }

    @Override
    public void searchSuccess(ClubPointsMallEntity entity) {
        // A reply with null data adds nothing but still stops both indicators. Rows are appended,
        // never replaced, so a refresh relies on onRefresh having cleared the list first.
        if (entity.getData() != null) {
            LogUtil.d("成功");
            list.addAll(entity.getData().getList());
        }
        // Both indicators are finished because the reply does not say whether a load-more or a
        // refresh asked for it.
        mPointSmal.finishLoadMore();
        mPointSmal.finishRefresh();
        clubPointsMallAdapter.notifyDataSetChanged();
    }

    private void onScrollDown() {
        // floatView is a static field of StartLessonActivity and may be null, so each visibility
        // change is guarded.
        if(StartLessonActivity.floatView!=null){
            StartLessonActivity.floatView.setVisibility(View.VISIBLE);
        }
    }

    private void onScrollUp() {
        if(StartLessonActivity.floatView!=null){
            StartLessonActivity.floatView.setVisibility(View.GONE);
        }
    }

}
