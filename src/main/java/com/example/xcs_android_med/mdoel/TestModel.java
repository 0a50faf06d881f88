/*
 * Fetches a TestEntity through ApiService.getTest, which takes no arguments, so unlike the other
 * models no JSON body is built here; the instance comes from a lazily created holder singleton.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.TestContract;
import com.example.xcs_android_med.entity.TestEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

public class TestModel implements TestContract.TestModel {

    @Override
    public Observable<TestEntity> getTest(){
        // createRs is called again on each call rather than the ApiService being kept in a field.
        return RetrofitManager.getInstance().createRs(ApiService.class).getTest();
    }
    private TestModel(){}

    public static TestModel getInstance() {
        return Inner.instance;
    }
    private static class Inner {
        private static final TestModel instance = new TestModel();
    }
}
