/*
 * Loads, deletes and edits the user's posts and fetches one post's detail. Each method turns its
 * arguments into a JSON body for one ApiService call and returns that call's Observable. The
 * methods share nothing but the singleton from getInstance. getUpDateData is the only one that
 * builds a nested JSON array, from a list of media URLs. Integer parameters that are null are left
 * out of the body, while int parameters are always present.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.MyPostContract;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.DeletePostEntity;
import com.example.xcs_android_med.entity.MyPostEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostModel implements MyPostContract.MyPostModel {


    private MyPostModel(){}

    public static MyPostModel getInstance() {
        return MyPostModel.Inner.instance;
    }
    @Override
    public Observable<MyPostEntity> getClubData(Integer isReviewed,Integer pageIndex) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // Both values are boxed Integers and go through put(String, Object): isReviewed 0 and
            // pageIndex 2 are sent as the numbers 0 and 2, and a null in either drops that key.
            params.put("isReviewed", isReviewed);
            params.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyPostBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<DeletePostEntity> getDeleteData(Integer subjectId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // A null subjectId leaves the body as {}.
            params.put("subjectId", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyDeleteBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    /**
     * mediaUrl must not be null. Its size() is read inside the try, and a NullPointerException is
     * not a JSONException, so it would reach the caller before any request is built.
     */
    public Observable<DeletePostEntity> getUpDateData(int subjectId,String content,int isReviewed,ArrayList<String> mediaUrl) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        JSONArray jsonArray=new JSONArray();
        try {
            params.put("subjectId", subjectId);
            params.put("content", content);
            params.put("isReviewed", isReviewed);
            // Indexes are filled in order from 0 to size-1, so put(i, ...) acts as an append and
            // the array keeps the list's order; an empty list sends "mediaUrl":[].
            for (int i = 0; i < mediaUrl.size(); i++) {
                jsonArray.put(i,mediaUrl.get(i));
            }
            // The array is attached only after it is filled; two URLs "a" and "b" give
            // "mediaUrl":["a","b"] next to subjectId, content and isReviewed.
            params.put("mediaUrl", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyUpDateBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    /**
     * Calls clubHomeDetailBody with only subjectId in the body and returns a ClubHomeDetailEntity
     * rather than a post-specific type.
     */
    public Observable<ClubHomeDetailEntity> getMediaData(int subjectId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("subjectId", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.clubHomeDetailBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final MyPostModel instance = new MyPostModel();
    }
}
