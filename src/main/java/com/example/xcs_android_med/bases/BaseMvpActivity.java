package com.example.xcs_android_med.bases;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds it, attaches this screen to its presenter, then lets the subclass find
 * its views and set its listeners.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        mPresenter.attachView((BaseView) this);
        initViews();
        initListener();
    }

    /**
     * Presenters are shared: the screen in front takes their replies again when it comes back.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        mPresenter.attachView((BaseView) this);
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void initListener();
}
