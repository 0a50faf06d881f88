package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;

import io.reactivex.Observable;

/**
 * Only the model type: no screen or presenter uses the short exchange request.
 */
public interface CommodityExchangeContract {
    interface ClubCommodityExchangeModel {
        Observable<ClubCommdityDetailEntity> getClubData(Integer integralDetail);
    }
}
