/*
 * Declares view, presenter and model roles for one request keyed by a String id. The model emits
 * ReciveAchievmentEntity through an Observable, and the view's single callback takes that same
 * type.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ReciveAchievmentEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface ReceiveAchievmentContract {
    interface  ReceiveAchievmentView extends BaseView{
        void searchSuccess(ReciveAchievmentEntity entity);

    }

    interface ReceiveAchievmentPresenter{
        void getClubData(String id) throws JSONException;

    }

    interface ReceiveAchievmentModel{
        Observable<ReciveAchievmentEntity> getClubData(String id) throws JSONException;

    }
}
