package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for one mall item's detail.
 */
public interface CommodityDetailContract {
    interface CommodityDetailView extends BaseView {
        void searchSuccess(ClubCommdityDetailEntity entity);
    }

    interface CommodityDetailPresenter {
        void getClubData(Integer goodsId);
    }

    interface ClubCommodityDetailModel {
        Observable<ClubCommdityDetailEntity> getClubData(Integer goodsId);
    }
}
