/*
 * Types for paging through the points mall: the presenter asks by page index, the model returns an
 * Observable of one page, and the view receives that page through searchSuccess.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for the points mall.
 */
public interface ClubPointsMallContract {
    interface ClubPointsMallView extends BaseView {
        void searchSuccess(ClubPointsMallEntity entity);
    }

    interface ClubPointsMallPresenter {
        void getClubData(Integer pageIndex);
    }

    interface ClubPointsMallModel {
        Observable<ClubPointsMallEntity> getClubData(Integer pageIndex);
    }
}
