/*
 * Fetches one page of the points mall: ClubPointsMallModel builds the request from pageIndex, and
 * the parsed ClubPointsMallEntity is passed to the view's searchSuccess. The one shared instance
 * comes from the Inner holder.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ClubPointsMallContract;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;
import com.example.xcs_android_med.mdoel.ClubPointsMallModel;

import io.reactivex.functions.Consumer;

public class ClubPointsMallPresenter extends BasePresenter<ClubPointsMallContract.ClubPointsMallView> implements ClubPointsMallContract.ClubPointsMallPresenter {
    private static class Inner {
        private static final ClubPointsMallPresenter instance = new ClubPointsMallPresenter();
    }

    private ClubPointsMallPresenter() {}

    public static ClubPointsMallPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer pageIndex) {
        // pageIndex is passed to the model as given, null included; this class builds no body of
        // its own.
        subscribe(ClubPointsMallModel.getInstance().getClubData(pageIndex), new Consumer<ClubPointsMallEntity>() {
            @Override
            public void accept(ClubPointsMallEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
