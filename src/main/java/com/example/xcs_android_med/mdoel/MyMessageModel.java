/*
 * Requests the message list for one flag value through a single ApiService call, using the same
 * holder singleton and JSON body building as the other models in this package.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.MyMessageContract;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageModel implements MyMessageContract.MyMessageModel {

    private MyMessageModel(){}

    public static MyMessageModel getInstance() {
        return MyMessageModel.Inner.instance;
    }
    @Override
    public Observable<MyMessageEntity> getClubData(Integer flag) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // flag is an Integer, so this resolves to put(String, Object): flag 1 gives
            // {"flag":1}, and a null flag leaves the key out and sends {}.
            params.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyMessageBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final MyMessageModel instance = new MyMessageModel();
    }

}
