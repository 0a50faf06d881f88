/*
 * Loads and submits homework for a section. getClubData posts sectionId and returns the homework.
 * getSubmitData turns a list of AnswerEntity into nested maps, serialises them with Gson and posts
 * the JSON. Both responses are parsed as DoHomeWorkEntity.
 */
package com.example.xcs_android_med.mdoel;

import android.util.Log;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.DoHomeWorkContract;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;
import com.example.xcs_android_med.utils.RetrofitManager;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DoHomeWorkModel implements DoHomeWorkContract.DoHomeWorkModel {
    private static class Inner{
        private static final DoHomeWorkModel instance = new DoHomeWorkModel();
    }

    private DoHomeWorkModel(){}

    public static DoHomeWorkModel getInstance(){
        return DoHomeWorkModel.Inner.instance;
    }

    @Override
    public Observable<DoHomeWorkEntity> getClubData(String sectionId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null sectionId drops the key and sends {}.
            jsonObject.put("sectionId",sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.DoHomeWorkBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * Builds {"customerAnswerList":[{homeworkId, customerAnswers}, ...], "sectionId"} with Gson
     * rather than JSONObject, so the nested list serializes directly. A null answers list throws
     * NullPointerException; an empty one sends an empty list.
     */
    public Observable<DoHomeWorkEntity> getSubmitData(String sectionId, ArrayList<AnswerEntity> answers){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        // Raw HashMap and ArrayList let a list and a string sit side by side in one map, and Gson
        // serialises each value by its runtime type.
        HashMap hashMap=new HashMap();
        ArrayList answerList=new ArrayList();
        for (int i = 0;i < answers.size();i++ ){
            HashMap answerMap=new HashMap();
            answerMap.put("homeworkId",answers.get(i).getHomeworkId());
            answerMap.put("customerAnswers",answers.get(i).getCustomerAnswers());
            // Index i always equals the list's current size here, so the insert is an append and
            // answers keep their input order; three answers land at 0, 1 and 2.
            answerList.add(i,answerMap);
        }
        hashMap.put("customerAnswerList",answerList);
        hashMap.put("sectionId",sectionId);
       // The outer map is a HashMap, so the two top-level keys may appear in either order in the
       // JSON.
       String  json=  new Gson().toJson( hashMap);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        // Logs the map's toString form at error level under the tag "json", not the exact JSON
        // string that is sent.
        Log.e("json","getSubmitData: "+hashMap);
        return apiService.SubmitHomeWorkBody(requestBody);
    }
}
