/*
 * Sends an exchange request carrying only integralDetail to clubCommodityExchangeBody, and the
 * response is typed as ClubCommdityDetailEntity. ConfirmOrderModel posts through the same
 * ApiService method but adds four more fields. Access goes through a lazily built shared instance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.CommodityExchangeContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityExchangeModel implements CommodityExchangeContract.ClubCommodityExchangeModel {
    /**
     * Holder class: the instance is built once, on the first getInstance call, by JVM class
     * initialisation.
     */
    private static class Inner{
        private static final CommodityExchangeModel instance = new CommodityExchangeModel();
    }

    private CommodityExchangeModel(){}

    public static CommodityExchangeModel getInstance(){
        return CommodityExchangeModel.Inner.instance;
    }

    @Override
    public Observable<ClubCommdityDetailEntity> getClubData(Integer integralDetail) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // With a null integralDetail, put removes the key and the body is sent as {}.
            jsonObject.put("integralDetail",integralDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.clubCommodityExchangeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
