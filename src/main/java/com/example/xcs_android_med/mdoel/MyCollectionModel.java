/*
 * Serves two paged lists, collections and orders, and both send only pageIndex. Each method builds
 * its JSON object, posts it as an application/json body and returns the Observable. They differ in
 * endpoint and result type, and neither keeps page state, so the caller tracks the current page
 * for each list.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.MyCollectionContract;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.entity.MyOrderEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionModel implements MyCollectionContract.MyCollectionModel {
    private static class Inner{
        private static final MyCollectionModel instance = new MyCollectionModel();
    }

    private MyCollectionModel(){}

    public static MyCollectionModel getInstance(){
        return MyCollectionModel.Inner.instance;
    }

    @Override
    public Observable<MyCollectionEntity> getClubData(Integer pageIndex) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex",pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyCollectionBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    @Override
    public Observable<MyOrderEntity> getMyOrder(Integer pageIndex) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex",pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyOrderBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
