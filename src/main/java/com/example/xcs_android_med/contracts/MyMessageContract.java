package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.MyMessageEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface MyMessageContract {
    interface  MyMessageView extends BaseView{
        void searchSuccess(MyMessageEntity entity);

    }

    interface MyMessagePresenter{
        void getClubData(Integer flag);

    }

    interface MyMessageModel{
        /**
         * Declares JSONException but the presenter method with the same flag does not, so the
         * presenter must catch it.
         */
        Observable<MyMessageEntity> getClubData(Integer flag) throws JSONException;

    }
}
