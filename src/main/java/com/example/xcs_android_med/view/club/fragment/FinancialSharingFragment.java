/*
 * Paged list of club posts of one subject type, inside a pull-to-refresh layout. onCreateView
 * builds the list and its listeners, then asks for page 1. Refresh clears the list and starts
 * again at page 1, and load-more asks for the next page. Each reply appends its posts and ends
 * both indicators. The page counter is shared by both gestures and by the error path, which steps
 * it back when a load-more fails. Like and collection taps are sent as operation types 1 and 2
 * through LikeCollectionForwardingModel, and their reply is used only when the request fails.
 */
package com.example.xcs_android_med.view.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.mdoel.LikeCollectionForwardingModel;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.RetrofitManager;
import com.example.xcs_android_med.view.club.adapter.ClubFinancialAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 理财分享：俱乐部第二页，帖子类型1的分页列表
 * It shares the club pager with ClubHomeFragment, which holds the ClubHomePresenter singleton, so
 * it makes its own requests instead of attaching to that presenter and taking the feed's replies.
 */
public class FinancialSharingFragment extends Fragment {

    /**
     * The subject type of the financial-sharing posts; the main feed asks for type 0.
     */
    private static final int TYPE_FINANCIAL_SHARING = 1;
    private RecyclerView mRvFinancial;
    private SmartRefreshLayout mSmlFinancial;
    private ClubFinancialAdapter clubFinancialAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place and never
     * replaced, so the adapter always sees the current posts.
     */
    private ArrayList<ClubHomeEntity.DataBean> list;
    /**
     * Next page to request, starting at 1; getClubData sends it as a string under pageIndex.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial_sharing, container, false);
        initInitlation(view);
        // The first page is fetched as soon as the view exists, and the reply fills the list
        // already bound to the adapter.
        getClubData();
        return view;
    }

    private void initInitlation(View view) {
        mRvFinancial = view.findViewById(R.id.rv_financial);
        mSmlFinancial = view.findViewById(R.id.sml_financial);
        list = new ArrayList<>();
        clubFinancialAdapter = new ClubFinancialAdapter(list, getActivity());
        mRvFinancial.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFinancial.setItemAnimator(new DefaultItemAnimator());
        // With a change duration of 0, rows updated by notifyDataSetChanged switch at once instead
        // of cross-fading.
        mRvFinancial.getItemAnimator().setChangeDuration(0);
        // This is set before setAdapter because RecyclerView does not allow changing stable ids
        // once the adapter has observers.
        clubFinancialAdapter.setHasStableIds(true);
        mRvFinancial.setAdapter(clubFinancialAdapter);
        clubFinancialAdapter.notifyDataSetChanged();

        mSmlFinancial.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 have loaded, the next load-more asks for page
                // 3; onError undoes this step if the request fails.
                page = page + 1;
                getClubData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the screen at once, so posts
                // from the first page onward are appended to an empty list.
                list.clear();
                clubFinancialAdapter.notifyDataSetChanged();
                page = 1;
                getClubData();
            }
        });
        mSmlFinancial.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmlFinancial.setRefreshFooter(new ClassicsFooter(getActivity()));

        // The adapter has already flipped the icon and count; the tap is only reported here.
        clubFinancialAdapter.setOnLikeClickListener(new ClubFinancialAdapter.onLikeClickListener() {
            @Override
            public void onLikeClickListener(int position, Long subjectId, Long userId) {
                // Operation type 1 reports a like.
                getLikeCollectionForwardingData(1, subjectId, userId);
            }
        });
        clubFinancialAdapter.setOnCollectionClickListener(new ClubFinancialAdapter.onCollectionClickListener() {
            @Override
            public void onLikeClickListener(int position, Long subjectId, Long userId) {
                // Operation type 2 reports a collection.
                getLikeCollectionForwardingData(2, subjectId, userId);
            }
        });
    }

    private void getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // pageIndex goes out as a string and type as a number, for example
            // {"pageIndex":"2","type":1}.
            jsonObject.put("pageIndex", String.valueOf(page));
            jsonObject.put("type", TYPE_FINANCIAL_SHARING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is observed on the main thread, because searchSuccess and onError touch the
        // views.
        apiService.clubHomeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClubHomeEntity>() {
                    @Override
                    public void accept(ClubHomeEntity entity) {
                        searchSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable.getMessage());
                    }
                });
    }

    private void getLikeCollectionForwardingData(int operationType, Long subjectId, Long userId) {
        // The operation type is widened to Long for the model call, so 2 becomes 2L.
        LikeCollectionForwardingModel.getInstance().getClubData(Long.valueOf(operationType), subjectId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YesOrNoAddIntegralEntity>() {
                    // A successful reply needs no handling; only failures go on, to onError.
                    @Override
                    public void accept(YesOrNoAddIntegralEntity entity) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable.getMessage());
                    }
                });
    }

    private void searchSuccess(ClubHomeEntity entity) {
        // A null page leaves the list as it is, but both indicators are still finished.
        if (entity.getData() != null) {
            list.addAll(entity.getData());
        }
        // One handler serves both refresh and load-more, so it ends whichever gesture started the
        // request.
        mSmlFinancial.finishRefresh();
        mSmlFinancial.finishLoadMore();
        clubFinancialAdapter.notifyDataSetChanged();
    }

    private void onError(String error) {
        LogUtil.e(error);
        if (mSmlFinancial != null) {
            // A failed load-more asks for the same page next time.
            if (mSmlFinancial.isLoading()) {
                // For example, a failed request for page 3 sets page back to 2, so the next
                // load-more asks for page 3 again.
                page = page - 1;
            }
            mSmlFinancial.finishRefresh();
            mSmlFinancial.finishLoadMore();
        }
    }
}
