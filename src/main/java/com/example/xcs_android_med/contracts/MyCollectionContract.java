/*
 * Splits a paged screen into view, presenter and model roles. Each presenter method takes a
 * pageIndex and has a model method with the same name and argument, whose Observable type matches
 * one view callback.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.entity.MyOrderEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface MyCollectionContract {
    interface  MyCollectionView extends BaseView{
        void searchSuccess(MyCollectionEntity entity);
        void MyOrderSuccess(MyOrderEntity entity);


    }

    interface MyCollectionPresenter{
        void getClubData(Integer pageIndex  );
        void getMyOrder(Integer pageIndex  );

    }

    interface MyCollectionModel{
        /**
         * Only this model method declares JSONException, and the presenter's getClubData does not,
         * so an implementation must handle it internally.
         */
        Observable<MyCollectionEntity> getClubData(Integer pageIndex) throws JSONException;
        Observable<MyOrderEntity> getMyOrder(Integer pageIndex );

    }
}
