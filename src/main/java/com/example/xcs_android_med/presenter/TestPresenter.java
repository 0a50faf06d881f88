package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.TestContract;
import com.example.xcs_android_med.entity.TestEntity;
import com.example.xcs_android_med.mdoel.TestModel;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

public class TestPresenter extends BasePresenter<TestContract.TestView> implements TestContract.TestPresenter {
    private static class Inner {
        private static final TestPresenter instance = new TestPresenter();
    }

    private TestPresenter() {}

    public static TestPresenter getInstance() {
        return Inner.instance;
    }

    /**
     * The view takes a String, so the entity is handed on as its JSON text.
     */
    @Override
    public void getTest() {
        subscribe(TestModel.getInstance().getTest(), new Consumer<TestEntity>() {
            @Override
            public void accept(TestEntity entity) {
                mView.searchSuccess(new Gson().toJson(entity));
            }
        });
    }
}
