/*
 * Shows a list of messages in a RecyclerView. When the view is created the presenter is asked for
 * data with getClubData(3), and searchSuccess appends the returned entries to the list shared with
 * MyCommentMessageAdapter. Errors and the progress callbacks do nothing.
 */
package com.example.xcs_android_med.view.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.MyMessageContract;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.presenter.MyMessagePresenter;
import com.example.xcs_android_med.view.my.adapter.MyCommentMessageAdapter;

import java.util.ArrayList;

public class SystemMessageFragment extends BaseFragment<MyMessagePresenter> implements MyMessageContract.MyMessageView {

    private RecyclerView mSystemMessageRv;
    private MyCommentMessageAdapter myCommentMessageAdapter;
    private ArrayList<MyMessageEntity.DataBean> list;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        // The request is issued here, and its result is delivered through searchSuccess.
        mPresenter.getClubData(3);
        initInit(view);
        return view;
    }

    private void initInit(View view) {
        mSystemMessageRv = view.findViewById(R.id.rv_system_message);
        list = new ArrayList<>();
        // The adapter holds this same list object, so adding to list and notifying is enough to
        // show new rows.
        myCommentMessageAdapter = new MyCommentMessageAdapter(list, getActivity());
        mSystemMessageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSystemMessageRv.setAdapter(myCommentMessageAdapter);
        myCommentMessageAdapter.notifyDataSetChanged();

    }


    @Override
    public MyMessagePresenter initPresenter() {
        return MyMessagePresenter.getInstance();
    }

    @Override
    public void searchSuccess(MyMessageEntity myMessageEntity) {
        // New entries are added after any already shown; the list is never cleared.
        list.addAll(myMessageEntity.getData());
        myCommentMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }
}
