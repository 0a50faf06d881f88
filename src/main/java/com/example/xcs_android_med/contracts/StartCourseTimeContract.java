package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface StartCourseTimeContract {
    interface  StartCourseTimeView extends BaseView{
        void searchSuccess(StartCourseTimeEntity entity);
        /**
         * Receives ChoiceStartTime, the same type that StudyHomeView's searchChoiceTimeSuccess
         * receives.
         */
        void searchConfirmTimeSuccess(ChoiceStartTime entity);

    }

    interface StartCourseTimePresenter{
        /**
         * The course id is a boxed Long here, unlike the String and Integer ids of the other
         * contracts.
         */
        void getClubData(Long courseId) throws JSONException;

    }

    interface StartCourseTimeModel{
        Observable<StartCourseTimeEntity> getClubData(Long courseId) throws JSONException;

    }
}
