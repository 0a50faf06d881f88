package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;

import io.reactivex.Observable;

import org.json.JSONException;

/**
 * Groups the view, presenter and model types for confirming a points order.
 */
public interface ClubConfirmContract {
    interface ClubConfirmView extends BaseView {
        void searchSuccess(ClubCommdityDetailEntity entity);
    }

    interface ClubConfirmPresenter {
        /**
         * Declares JSONException because the exchange screen catches it around this call.
         */
        void getClubData(Integer integralDetail, Integer goodsId, Integer goodsNum, Integer integral, Integer receiveId) throws JSONException;
    }

    interface ClubConfirmModel {
        Observable<ClubCommdityDetailEntity> getClubData(Integer integralDetail, Integer goodsId, Integer goodsNum, Integer integral, Integer receiveId);
    }
}
