/*
 * Groups the course requests. Lesson detail, final-test questions and the final-test result are
 * each fetched by courseId. Three contract requests follow: a status query and a list of signed
 * contracts, both with empty bodies, and a signing request that carries realName and idCardNum.
 * Every method builds its own JSON object, wraps it as an application/json body and returns the
 * ApiService Observable. The calls share no state and need no set order.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.CourseCatalogueContract;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCatalogueModel implements CourseCatalogueContract.CourseCatalogueModel {
    private static class Inner{
        private static final CourseCatalogueModel instance = new CourseCatalogueModel();
    }

    private CourseCatalogueModel(){}

    public static CourseCatalogueModel getInstance(){
        return CourseCatalogueModel.Inner.instance;
    }

    @Override
    public Observable<LessonDetailEntity> getClubData(String courseId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null courseId removes the key, so the body is {}.
            jsonObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.LessonDetailBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * Sends the same courseId body as getClubData, but to FinalTestBody, and parses the reply as
     * FinalTestEntity.
     */
    public Observable<FinalTestEntity>getFinalTestData(String courseId){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.FinalTestBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * Sends the same courseId body again, here to FinalResultAchievmentBody, and types the result
     * as FinalTestResultEntity.
     */
    public Observable<FinalTestResultEntity>getFinalResultData(String courseId){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.FinalResultAchievmentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * No fields are added, and an empty JSONObject serialises to {}, so the endpoint receives an
     * empty JSON object, not a missing body.
     */
    public Observable<SignContranctEntity> getSignContranct(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.SignContractBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Both values go into plain JSON in the body; a null for either one drops that key, so a null
     * idCardNum sends only realName.
     */
    public Observable<SignContranctEntity> getSignContranctNow(String realName,String idCardNum){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName",realName);
            jsonObject.put("idCardNum",idCardNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.SignContractNowBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Sends the same empty {} body as getSignContranct, but posts it to SignContractAlreadyBody
     * and parses the reply as MySignContrantEntity.
     */
    public Observable<MySignContrantEntity> getSignContranctAlready(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.SignContractAlreadyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
