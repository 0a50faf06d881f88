/*
 * Fetches achievement results, either for a single section or for a course's final test, by
 * sending one ID as a JSON body to the matching ApiService call. Both methods return the same
 * ReciveAchievmentEntity type, so callers read either result the same way. The instance comes from
 * the lazily created holder singleton.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.ReceiveAchievmentContract;
import com.example.xcs_android_med.entity.ReciveAchievmentEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAchievmentModel implements ReceiveAchievmentContract.ReceiveAchievmentModel {
    private ReceiveAchievmentModel(){}

    public static ReceiveAchievmentModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<ReciveAchievmentEntity> getClubData(String sectionId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // sectionId is a String, so "3" is sent as {"sectionId":"3"}, a quoted string; a null
            // sectionId sends {}.
            params.put("sectionId", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.ReciveAchievmentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<ReciveAchievmentEntity> getFinalTestData(String courseId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // This has the same shape as getClubData but is keyed by courseId and routed to
            // ReciveFinalTestAchievmentBody.
            params.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.ReciveFinalTestAchievmentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final ReceiveAchievmentModel instance = new ReceiveAchievmentModel();
    }
}
