package com.example.xcs_android_med.bases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Attaches this page to its presenter before initView builds it, so initView may call it.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresenter = initPresenter();
        mPresenter.attachView((BaseView) this);
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * Presenters are shared: the page in front takes their replies again when it comes back.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResume() {
        super.onResume();
        mPresenter.attachView((BaseView) this);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract P initPresenter();
}
