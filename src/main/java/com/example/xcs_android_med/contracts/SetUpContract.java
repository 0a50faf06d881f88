package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.VersionEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface SetUpContract {
    interface  SetUpView extends BaseView{
        void searchSuccess(VersionEntity entity);

    }

    interface SetUpPresenter{
        /**
         * Three same-typed strings, so the compiler cannot catch a swap. Keep the order
         * appType, system, versionNumber used by the model.
         */
        void getClubData(String appType ,String system,String versionNumber);

    }

    interface SetUpModel{
        Observable<VersionEntity> getClubData(String appType ,String system,String versionNumber) throws JSONException;

    }
}
