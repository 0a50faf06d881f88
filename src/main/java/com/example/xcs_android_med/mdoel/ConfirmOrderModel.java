/*
 * Places an exchange order by putting five Integer fields into one JSON object and posting it
 * through clubCommodityExchangeBody. CommodityExchangeModel calls the same ApiService method with
 * integralDetail alone, so here the two differ only in the fields they send.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.ClubConfirmContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderModel implements ClubConfirmContract.ClubConfirmModel {
    private static class Inner{
        private static final ConfirmOrderModel instance = new ConfirmOrderModel();
    }

    private ConfirmOrderModel(){}

    public static ConfirmOrderModel getInstance(){
        return ConfirmOrderModel.Inner.instance;
    }

    @Override
    public Observable<ClubCommdityDetailEntity> getClubData(Integer integralDetail, Integer goodsId, Integer goodsNum, Integer integral ,Integer receiveId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // Any null argument drops only its own key; for example, a null receiveId sends a body
            // with the other four fields.
            jsonObject.put("integralDetail",integralDetail);
            jsonObject.put("goodsId",goodsId);
            jsonObject.put("goodsNum",goodsNum);
            jsonObject.put("receiveId",receiveId);
            jsonObject.put("integral",integral);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.clubCommodityExchangeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
