package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubHomeCircleDetailEntity;

/**
 * Groups the view and presenter types for a circle owner's page. No model exists: the presenter
 * builds the request itself.
 */
public interface ClubHomeCircleDetailContract {
    interface ClubHomeDetailView extends BaseView {
        void searchSuccess(ClubHomeCircleDetailEntity entity);
    }

    interface ClubHomeCircleDetailPresenter {
        void getClubData(Long userId, int type);
    }
}
