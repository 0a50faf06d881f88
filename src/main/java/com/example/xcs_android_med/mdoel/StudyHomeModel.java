/*
 * Backs the study home screen: loading its data and the list of classes, choosing a class start
 * time, and querying contracts and signed contracts. Four of the five methods send an empty JSON
 * object; only getChoiceTimeData puts a field, classId. Each method returns the Observable from
 * its ApiService call. getChoiceTimeData goes to the same ChoiceStartTimeBody call as
 * StartCourseTimeModel.getConfirmTimeData.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.StudyHomeContract;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.GetClassEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.entity.StudyHomeEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyHomeModel implements StudyHomeContract.StudyHomeModel {
    private StudyHomeModel(){}

    public static StudyHomeModel getInstance() {
        return Inner.instance;
    }
    @Override
    public Observable<StudyHomeEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        // An empty JSONObject serializes to {}, so the request still carries a JSON body, just one
        // with no fields.
        return apiService.StudyHomeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<GetClassEntity> getClassData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        return apiService.GetClassBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<ChoiceStartTime> getChoiceTimeData(String classId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // classId "8" gives {"classId":"8"}; a null classId sends {}, the same body as the
            // parameterless calls in this class.
            params.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.ChoiceStartTimeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    //查询合同
    public Observable<SignContranctEntity> getSignContranct() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        // Both contract queries send {} and differ only in the ApiService call they use and the
        // entity type they return.
        return apiService.SignContractBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }

    //查询已签合同
    public Observable<MySignContrantEntity> getSignContranctAlready() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        return apiService.SignContractAlreadyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final StudyHomeModel instance = new StudyHomeModel();
    }
}
