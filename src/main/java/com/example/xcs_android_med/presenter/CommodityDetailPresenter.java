/*
 * Loads one goods item's detail: goodsId goes unchanged to CommodityDetailModel, which supplies
 * the request, and the ClubCommdityDetailEntity reply is handed to the view's searchSuccess. All
 * callers share the one instance held by Inner.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.CommodityDetailContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.mdoel.CommodityDetailModel;

import io.reactivex.functions.Consumer;

public class CommodityDetailPresenter extends BasePresenter<CommodityDetailContract.CommodityDetailView> implements CommodityDetailContract.CommodityDetailPresenter {
    private static class Inner {
        private static final CommodityDetailPresenter instance = new CommodityDetailPresenter();
    }

    private CommodityDetailPresenter() {}

    public static CommodityDetailPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer goodsId) {
        // No checking of goodsId happens here; the value reaches the model as given.
        subscribe(CommodityDetailModel.getInstance().getClubData(goodsId), new Consumer<ClubCommdityDetailEntity>() {
            @Override
            public void accept(ClubCommdityDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
