package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.entity.ClubHomeTopTitleEntity;
import com.example.xcs_android_med.entity.JifenIntegralEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

/**
 * Groups the view and presenter types for the club feed. No model exists: the presenter builds
 * the feed, carousel and sign-in requests itself and likes through LikeCollectionForwardingModel.
 */
public interface ClubHomeContract {
    interface ClubHomeView extends BaseView {
        void searchSuccess(ClubHomeEntity entity);
        void TopTitleSuccess(ClubHomeTopTitleEntity entity);
        void searchInSuccess(JifenIntegralEntity entity);
        void addIntegral(YesOrNoAddIntegralEntity entity);
        /**
         * The result of a collect (operation 2); YesNoSuccess gets every other operation.
         */
        void CollectionSuccess(YesOrNoAddIntegralEntity entity);
        void YesNoSuccess(YesOrNoAddIntegralEntity entity);
    }

    interface ClubHomePresenter {
        void getClubTopTitltData();
        void getClubData(String pageIndex, int type);
        void getYesOrNoIntegralData();
        void getAddIntegralData(int integralDetail);
        void getLikeCollectionForwardingData(int operationType, Long subjectId, Long userId);
    }
}
