/*
 * One call collects the scalar fields and the image list into a single JSON object, posts it to
 * MyFeedBackBody and returns the Observable of YesOrNoAddIntegralEntity. The image strings are
 * copied one by one into a JSONArray placed under imageUrl.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.FeedBackContract;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton model that submits feedback with type, url, content and imageUrl fields.
 */
public class FeedBackModel implements FeedBackContract.FeedBackModel {
    private static class Inner{
        private static final FeedBackModel instance = new FeedBackModel();
    }

    private FeedBackModel(){}

    public static FeedBackModel getInstance(){
        return FeedBackModel.Inner.instance;
    }

    @Override
    public Observable<YesOrNoAddIntegralEntity> getClubData(int type, String hospitalName, List<String> imageUrl,String content) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // type is a primitive int, so put(String, int) applies and the field is always
            // present.
            jsonObject.put("type",type);
            jsonObject.put("url",hospitalName);
            jsonObject.put("content",content);
            // imageUrl must not be null: size() would throw NullPointerException, which the
            // JSONException catch does not handle. An empty list sends "imageUrl": [].
            for (int i=0;i<imageUrl.size();i++){
                // Index i runs from 0 upward, so each put appends and the array keeps the list's
                // order.
                jsonArray.put(i,imageUrl.get(i));
            }
            jsonObject.put("imageUrl",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyFeedBackBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
