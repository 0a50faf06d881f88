/*
 * Fetches MyAndIntegalEntity and the message count, each with no arguments through
 * MyAndIntegralModel. The MyAndIntegalEntity reply goes to searchSuccess and the
 * MyMessageCountEntity reply to MyMessageCountSuccess, so the two requests report separately.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.MyAndIntegralContract;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.mdoel.MyAndIntegralModel;

import io.reactivex.functions.Consumer;

public class MyAndIntegralPresenter extends BasePresenter<MyAndIntegralContract.MyAndIntegralView> implements MyAndIntegralContract.MyAndIntegralPresenter {
    private static class Inner {
        /**
         * One shared instance, built on the first getInstance call.
         */
        private static final MyAndIntegralPresenter instance = new MyAndIntegralPresenter();
    }

    private MyAndIntegralPresenter() {}

    public static MyAndIntegralPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        subscribe(MyAndIntegralModel.getInstance().getClubData(), new Consumer<MyAndIntegalEntity>() {
            @Override
            public void accept(MyAndIntegalEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * The count is fetched apart from the main data, so it can be refreshed on its own.
     */
    public void getMyMessageCountData() {
        subscribe(MyAndIntegralModel.getInstance().getMyMessageCountData(), new Consumer<MyMessageCountEntity>() {
            @Override
            public void accept(MyMessageCountEntity entity) {
                mView.MyMessageCountSuccess(entity);
            }
        });
    }
}
