/*
 * Declares view, presenter and model roles for a screen loaded by a String id, where the model
 * emits StartLessonEntity and only searchSuccess accepts it. searchNextSuccess and
 * searchUpRecordSuccess take types no method here returns, and both getClubData methods declare
 * JSONException.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.NextSectionEntity;
import com.example.xcs_android_med.entity.StartLessonEntity;
import com.example.xcs_android_med.entity.UpStudyRecordEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface StartLessonContract {
    interface  StartLessonView extends BaseView{
        void searchSuccess(StartLessonEntity entity);
        void searchNextSuccess(NextSectionEntity entity);
        void searchUpRecordSuccess(UpStudyRecordEntity entity);

    }

    interface StartLessonPresenter{
        void getClubData(String id) throws JSONException;

    }

    interface StartLessonModel{
        Observable<StartLessonEntity> getClubData(String id) throws JSONException;

    }
}
