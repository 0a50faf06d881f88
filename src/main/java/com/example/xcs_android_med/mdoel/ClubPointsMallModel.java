/*
 * Fetches one page of the points-mall listing: getClubData puts pageIndex into a JSON object and
 * posts it through an ApiService taken from RetrofitManager. It returns the response Observable as
 * it comes. The class keeps no state between calls, and one shared instance is reached through
 * getInstance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.ClubPointsMallContract;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubPointsMallModel implements ClubPointsMallContract.ClubPointsMallModel {

    /**
     * Holder class: the JVM initialises it only on the first getInstance call, and class
     * initialisation runs once even if several threads make that first call together.
     */
    private static class Inner{
        private static final ClubPointsMallModel instance = new ClubPointsMallModel();
    }

    private ClubPointsMallModel(){}

    public static ClubPointsMallModel getInstance(){
        return ClubPointsMallModel.Inner.instance;
    }

    @Override
    public Observable<ClubPointsMallEntity> getClubData(Integer pageIndex) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null pageIndex binds to put(String, Object), not put(String, int), so it removes
            // the key instead of throwing; the body then goes out as {}.
            jsonObject.put("pageIndex",pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // FormBody.create resolves to the inherited RequestBody.create, so the body is the raw
        // JSON text sent as application/json; charset=utf-8, not form-encoded.
        return apiService.clubPointsMallBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    private ClubPointsMallEntity initdata(ClubPointsMallEntity clubPointsMallEntity) {
        return clubPointsMallEntity;
    }
}
