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
            jsonObject.put("sectionId",sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.DoHomeWorkBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }

    /**
     * Builds {"customerAnswerList":[{homeworkId, customerAnswers}, ...], "sectionId"} with Gson
     * rather than JSONObject, so the nested list serializes directly. A null SubmitData throws
     * NullPointerException; an empty one sends an empty list.
     */
    public Observable<DoHomeWorkEntity> getSubmitData(String sectionId, ArrayList<AnswerEntity> SubmitData){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        HashMap hashMap=new HashMap();
        ArrayList comLists=new ArrayList();
        for (int i = 0;i < SubmitData.size();i++ ){
            HashMap comList=new HashMap();
            comList.put("homeworkId",SubmitData.get(i).getHomeworkId());
            comList.put("customerAnswers",SubmitData.get(i).getCustomerAnswers());
            // Index i always equals the current size, so this appends and keeps the input order.
            comLists.add(i,comList);
        }
        hashMap.put("customerAnswerList",comLists);
        hashMap.put("sectionId",sectionId);
       String  jsonObject=  new Gson().toJson( hashMap);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject);
        // Logs the map's toString form, not the JSON string that is sent.
        Log.e("json","getSubmitData: "+hashMap);
        return apiService.SubmitHomeWorkBody(requestBody);
    }
}
