/*
 * Shows two vertical lists, one of ConductFinancialTransactionsEntity items and one of IndexEntity
 * items, and fills each from a presenter callback. initView inflates the layout, asks the
 * presenter for both data sets, and then binds each RecyclerView to an adapter over a fresh list.
 * searchSuccess and searchIndexSuccess append to those same lists and refresh their adapter.
 * onError only logs, and the progress hooks do nothing.
 */
package com.example.xcs_android_med.view.finance.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.FinanceContract;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;
import com.example.xcs_android_med.entity.IndexEntity;
import com.example.xcs_android_med.presenter.FinancePresenter;
import com.example.xcs_android_med.view.finance.adapter.FinanceAdapter;
import com.example.xcs_android_med.view.finance.adapter.IndexAdapter;

import java.util.ArrayList;

public class FinanceFragment extends BaseFragment<FinancePresenter> implements FinanceContract.FinanceView {


    private RecyclerView mRvFinance;
    private TextView mCurrentTime;
    private RecyclerView mRvMarketIndex;
    /**
     * Backing list shared with financeAdapter; results are appended to this object, so the adapter
     * never needs to be replaced.
     */
    private ArrayList<ConductFinancialTransactionsEntity.DataBean> list;
    private FinanceAdapter financeAdapter;
    private IndexAdapter indexAdapter;
    private ArrayList<IndexEntity.DataBean> indexList;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index, container, false);
        // Starts both loads; the results come back through searchSuccess and searchIndexSuccess,
        // which depend on initInitView having created the lists and adapters.
        mPresenter.getClubData();
        mPresenter.getIndexData();
        initInitView(view);
        return view;
    }

    private void initInitView(View view) {
        mRvFinance = view.findViewById(R.id.rv_finance);
        mRvMarketIndex = view.findViewById(R.id.rv_market_index);

        mCurrentTime = view.findViewById(R.id.tv_current_time);

        list = new ArrayList<>();
        financeAdapter = new FinanceAdapter(list, getActivity());
        mRvFinance.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFinance.setAdapter(financeAdapter);
        financeAdapter.notifyDataSetChanged();


        indexList = new ArrayList<>();
        indexAdapter = new IndexAdapter(indexList, getActivity());
        mRvMarketIndex.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMarketIndex.setAdapter(indexAdapter);
        indexAdapter.notifyDataSetChanged();


    }

    @Override
    public FinancePresenter initPresenter() {
        // Returns the presenter singleton, so every instance of this fragment shares one
        // FinancePresenter.
        return FinancePresenter.getInstance();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        Log.e("error","onError: "+error);
    }

    @Override
    public void searchSuccess(ConductFinancialTransactionsEntity conductFinancialTransactionsEntity) {
        // A null data field is skipped. Otherwise items are appended, so a second response adds to
        // the first instead of replacing it.
        if (conductFinancialTransactionsEntity.getData()!=null){
            list.addAll(conductFinancialTransactionsEntity.getData());
            financeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchIndexSuccess(IndexEntity indexEntity) {
        // Same append-only handling as searchSuccess, applied to the market index list and its
        // adapter.
        if (indexEntity.getData()!=null){
            indexList.addAll(indexEntity.getData());
            indexAdapter.notifyDataSetChanged();
        }
    }
}
