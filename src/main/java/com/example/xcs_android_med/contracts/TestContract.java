/*
 * The model emits TestEntity but the view's callback takes a String, so a presenter has to derive
 * a message from each entity before calling searchSuccess.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.TestEntity;

import io.reactivex.Observable;

public interface TestContract {
    interface  TestView extends BaseView{
        void searchSuccess(String msg);

    }

    interface TestPresenter{
        void getTest();

    }

    interface TestModel{
        Observable<TestEntity> getTest();
    }
}
