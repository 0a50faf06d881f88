/*
 * Looks up the detail of one goods item: getClubData puts goodsId into a JSON object, posts it as
 * a raw JSON body and hands back the Observable from clubCommodityDetailBody. A lazily built
 * shared instance comes from getInstance, and nothing is cached between calls.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.CommodityDetailContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDetailModel implements CommodityDetailContract.ClubCommodityDetailModel {
    private static class Inner{
        private static final CommodityDetailModel instance = new CommodityDetailModel();
    }

    private CommodityDetailModel(){}

    public static CommodityDetailModel getInstance(){
        return CommodityDetailModel.Inner.instance;
    }

    @Override
    public Observable<ClubCommdityDetailEntity> getClubData(Integer goodsId) {
        // The ApiService is requested from RetrofitManager on every call rather than kept in a
        // field.
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null goodsId removes the key, so the request body becomes {} with no id in it.
            jsonObject.put("goodsId",goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.clubCommodityDetailBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
