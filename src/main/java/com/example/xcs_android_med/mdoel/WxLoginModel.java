/*
 * Requests achievement data by sending an empty JSON object to MyAchievmentBody and returning the
 * MyAchievmentEntity Observable; the instance comes from a lazily created holder singleton.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.WxLoginContract;
import com.example.xcs_android_med.entity.MyAchievmentEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONObject;

public class WxLoginModel implements WxLoginContract.WxLoginModel {
    private WxLoginModel(){}

    public static WxLoginModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<MyAchievmentEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        // With nothing put, the body is {}; JSONException is not imported because no put call is
        // made here that could throw it.
        return apiService.MyAchievmentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final WxLoginModel instance = new WxLoginModel();
    }
}
