/*
 * Posts one operation record with three Long fields, operationType, subjectId and userId, to
 * LikeCollectionForwardingBody. It returns the Observable of YesOrNoAddIntegralEntity. The class
 * keeps no state apart from the lazily built shared instance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.LikeCollectionForwardingContract;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeCollectionForwardingModel implements LikeCollectionForwardingContract.LikeCollectionForwardingModel {
    private static class Inner{
        private static final LikeCollectionForwardingModel instance = new LikeCollectionForwardingModel();
    }

    private LikeCollectionForwardingModel(){}

    public static LikeCollectionForwardingModel getInstance(){
        return LikeCollectionForwardingModel.Inner.instance;
    }

    @Override
    public Observable<YesOrNoAddIntegralEntity> getClubData(Long type, Long targetId,Long forwardingUserId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // Each Long goes through put(String, Object), so a null argument drops only its own
            // key and the other two are still sent.
            jsonObject.put("operationType",type);
            jsonObject.put("subjectId",targetId);
            jsonObject.put("userId",forwardingUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.LikeCollectionForwardingBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
