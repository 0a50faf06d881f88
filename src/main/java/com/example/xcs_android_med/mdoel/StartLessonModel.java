/*
 * Drives the lesson playback requests: loading a section, asking for the next section, and
 * uploading a study record with the time spent and the audio's total length. Each method packs its
 * String arguments into a JSON body for one ApiService call and returns that call's Observable.
 * getNextData and getUpStudyRecordData both return NextSectionEntity. No state is shared between
 * calls beyond the singleton instance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.StartLessonContract;
import com.example.xcs_android_med.entity.NextSectionEntity;
import com.example.xcs_android_med.entity.StartLessonEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class StartLessonModel implements StartLessonContract.StartLessonModel {
    private StartLessonModel(){}

    public static StartLessonModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<StartLessonEntity> getClubData(String sectionId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("sectionId", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.StartLessonBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    /**
     * This sends the same {"sectionId":...} body as getClubData; only the endpoint and the result
     * type differ.
     */
    public Observable<NextSectionEntity> getNextData(String sectionId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("sectionId", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.NextSectionBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    /**
     * All four values are Strings, so times are sent as quoted text: studyTime "120" and
     * audioTotalTime "300" become "studyTime":"120" and "audioTotalTime":"300", not numbers, and a
     * null value is dropped.
     */
    public Observable<NextSectionEntity> getUpStudyRecordData(String courseId, String sectionId, String studyTime, String audioTotalTime) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("courseId", courseId);
            params.put("sectionId", sectionId);
            params.put("studyTime", studyTime);
            params.put("audioTotalTime", audioTotalTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.LearningRecordsBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final StartLessonModel instance = new StartLessonModel();
    }
}
