/*
 * Submits an order built from the points entry kind, goods, quantity, points and receiving
 * address: the five values go to ConfirmOrderModel, which supplies the request, and the
 * ClubCommdityDetailEntity reply goes to the view's searchSuccess. The presenter is one shared
 * instance from its Inner holder.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ClubConfirmContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.mdoel.ConfirmOrderModel;

import io.reactivex.functions.Consumer;

import org.json.JSONException;

public class ConfirmOrderPresenter extends BasePresenter<ClubConfirmContract.ClubConfirmView> implements ClubConfirmContract.ClubConfirmPresenter {
    private static class Inner {
        private static final ConfirmOrderPresenter instance = new ConfirmOrderPresenter();
    }

    private ConfirmOrderPresenter() {}

    public static ConfirmOrderPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer integralDetail, Integer goodsId, Integer goodsNum, Integer integral, Integer receiveId) throws JSONException {
        subscribe(ConfirmOrderModel.getInstance().getClubData(integralDetail, goodsId, goodsNum, integral, receiveId), new Consumer<ClubCommdityDetailEntity>() {
            @Override
            public void accept(ClubCommdityDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
