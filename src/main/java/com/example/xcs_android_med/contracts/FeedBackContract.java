/*
 * Feedback types: the presenter and model take the same four arguments, and the reply is a
 * YesOrNoAddIntegralEntity delivered through searchSuccess.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the view, presenter and model types for sending feedback.
 */
public interface FeedBackContract {
    interface FeedBackView extends BaseView {
        void searchSuccess(YesOrNoAddIntegralEntity entity);
    }

    interface FeedBackPresenter {
        /**
         * imageUrl is a list, so one feedback can carry several images.
         */
        void getClubData(int type, String hospitalName, List<String> imageUrl, String content);
    }

    interface FeedBackModel {
        Observable<YesOrNoAddIntegralEntity> getClubData(int type, String hospitalName, List<String> imageUrl, String content);
    }
}
