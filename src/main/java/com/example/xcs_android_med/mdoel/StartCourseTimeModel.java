/*
 * Fetches a course's start-time options and confirms a chosen class, each by sending one ID as a
 * JSON body to an ApiService call. getClubData returns a StartCourseTimeEntity. getConfirmTimeData
 * returns a ChoiceStartTime, the same type and endpoint that StudyHomeModel.getChoiceTimeData
 * uses.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.StartCourseTimeContract;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class StartCourseTimeModel implements StartCourseTimeContract.StartCourseTimeModel {
    private StartCourseTimeModel(){}

    public static StartCourseTimeModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<StartCourseTimeEntity> getClubData(Long courseId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // courseId is a boxed Long, so it goes through put(String, Object): 42L is sent as the
            // number 42, and null leaves the body as {}.
            params.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.StartTimeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<ChoiceStartTime> getConfirmTimeData(String classId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // classId here is a String, so it is sent quoted, unlike the numeric courseId above.
            params.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.ChoiceStartTimeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final StartCourseTimeModel instance = new StartCourseTimeModel();
    }
}
