/*
 * Fetches the message list for the screen that attached last: flag goes unchanged to
 * MyMessageModel, the request runs off the main thread through BasePresenter.subscribe, and the
 * entity lands in searchSuccess.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.MyMessageContract;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.mdoel.MyMessageModel;

import io.reactivex.functions.Consumer;

public class MyMessagePresenter extends BasePresenter<MyMessageContract.MyMessageView> implements MyMessageContract.MyMessagePresenter {
    /**
     * Lazy holder, so every screen that calls getInstance shares the one instance.
     */
    private static class Inner {
        private static final MyMessagePresenter instance = new MyMessagePresenter();
    }

    private MyMessagePresenter() {}

    public static MyMessagePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer flag) {
        subscribe(MyMessageModel.getInstance().getClubData(flag), new Consumer<MyMessageEntity>() {
            @Override
            public void accept(MyMessageEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
