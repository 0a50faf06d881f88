package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.WxLoginContract;
import com.example.xcs_android_med.entity.MyAchievmentEntity;
import com.example.xcs_android_med.mdoel.WxLoginModel;

import io.reactivex.functions.Consumer;

/**
 * Despite the name, serves the achievements list (my/honorList).
 */
public class WxLoginPresenter extends BasePresenter<WxLoginContract.WxLoginView> implements WxLoginContract.WxLoginPresenter {
    private static class Inner {
        private static final WxLoginPresenter instance = new WxLoginPresenter();
    }

    private WxLoginPresenter() {}

    public static WxLoginPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        subscribe(WxLoginModel.getInstance().getClubData(), new Consumer<MyAchievmentEntity>() {
            @Override
            public void accept(MyAchievmentEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
