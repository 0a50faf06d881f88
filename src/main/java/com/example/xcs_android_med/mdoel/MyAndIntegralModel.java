/*
 * Collects the account requests. These cover profile and points, two queries that are both parsed
 * as JurisdictionEntity, and the message count, all sent with an empty {} body. Two more carry
 * values: code with unionid to wxLoginBody, and token to wxTokenBody. Each method builds its own
 * body and returns the ApiService Observable. No state is shared and the callers set the order.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.MyAndIntegralContract;
import com.example.xcs_android_med.entity.JurisdictionEntity;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAndIntegralModel implements MyAndIntegralContract.MyAndIntegralModel {
    private static class Inner{
        private static final MyAndIntegralModel instance = new MyAndIntegralModel();
    }

    private MyAndIntegralModel(){}

    public static MyAndIntegralModel getInstance(){
        return MyAndIntegralModel.Inner.instance;
    }

    @Override
    public Observable<MyAndIntegalEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // The empty JSONObject serialises to {}, so this request sends no fields.
        return apiService.MyAndIntegralBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * Posts {} to JurisDictionBody and parses the reply as JurisdictionEntity.
     */
    public Observable<JurisdictionEntity> geJurisditionData(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.JurisDictionBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Returns the same JurisdictionEntity type as geJurisditionData but from vipBody; callers tell
     * the two results apart only by which method they call.
     */
    public Observable<JurisdictionEntity> geVipData(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.vipBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Posts {} to MyMessageCountBody and returns MyMessageCountEntity.
     */
    public Observable<MyMessageCountEntity> getMyMessageCountData(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.MyMessageCountBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * code and unionid go into one body; a null for either drops its key, so a null unionid sends
     * only code.
     */
    public Observable<WXLoginEntity> getLoginData(String code,String unionid){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
            jsonObject.put("unionid",unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.wxLoginBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * The token travels in the JSON body, not as a header, and the reply is typed as
     * TokenCheckEntity.
     */
    public Observable<TokenCheckEntity> getTokenData(String token){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.wxTokenBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
