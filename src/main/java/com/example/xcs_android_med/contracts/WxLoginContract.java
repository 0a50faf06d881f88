/*
 * Declares view, presenter and model roles for a no-argument request whose Observable carries
 * MyAchievmentEntity, the type searchSuccess takes. Both getClubData methods declare
 * JSONException.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.MyAchievmentEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface WxLoginContract {
    interface  WxLoginView extends BaseView{
        void searchSuccess(MyAchievmentEntity entity);

    }

    interface WxLoginPresenter{
        void getClubData( ) throws JSONException;

    }

    interface WxLoginModel{
        Observable<MyAchievmentEntity> getClubData( ) throws JSONException;

    }
}
