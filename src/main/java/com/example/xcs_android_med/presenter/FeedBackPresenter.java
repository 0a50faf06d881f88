/*
 * Submits a feedback entry: the type, hospital name, image URLs and text go unchanged to
 * FeedBackModel, which supplies the request, and the YesOrNoAddIntegralEntity outcome reaches the
 * view's searchSuccess.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.FeedBackContract;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.mdoel.FeedBackModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.FeedBackView> implements FeedBackContract.FeedBackPresenter {
    private static class Inner {
        /**
         * Shared single instance, made when Inner is first loaded.
         */
        private static final FeedBackPresenter instance = new FeedBackPresenter();
    }

    private FeedBackPresenter() {}

    public static FeedBackPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(int type, String hospitalName, List<String> imageUrl, String content) {
        // The presenter checks none of the four values before passing them on.
        subscribe(FeedBackModel.getInstance().getClubData(type, hospitalName, imageUrl, content), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
