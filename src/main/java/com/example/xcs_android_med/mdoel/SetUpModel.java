/*
 * Asks the server about the app version by sending appType, system and versionNumber as a JSON
 * body to versionBody and returning the VersionEntity Observable; the instance comes from a lazily
 * created holder singleton.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.SetUpContract;
import com.example.xcs_android_med.entity.VersionEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUpModel implements SetUpContract.SetUpModel {
    private SetUpModel(){}

    public static SetUpModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<VersionEntity> getClubData(String appType, String system, String versionNumber) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // All three values are Strings, so each is sent quoted, and any null one is left out
            // of the body rather than sent as a JSON null.
            params.put("appType", appType);
            params.put("system", system);
            params.put("versionNumber", versionNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.versionBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final SetUpModel instance = new SetUpModel();
    }
}
