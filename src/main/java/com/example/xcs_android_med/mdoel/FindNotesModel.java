/*
 * Lists the notes of a course by courseId and deletes one note by noteId. Each method wraps its
 * single key in a JSON object, posts it as an application/json body and returns the Observable.
 * The list and delete results use different entity types.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.FindNotesContract;
import com.example.xcs_android_med.entity.FindNotesEntity;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class FindNotesModel  implements FindNotesContract.FindNotesModel {
    private static class Inner{
        private static final FindNotesModel instance = new FindNotesModel();
    }

    private FindNotesModel(){}

    public static FindNotesModel getInstance(){
        return FindNotesModel.Inner.instance;
    }

    @Override
    public Observable<FindNotesEntity> getClubData(String courseId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null courseId removes the key, sending {}.
            jsonObject.put("courseId",courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.FindNotesBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Because noteId is a Long, put(String, Object) keeps the full 64-bit value. A null removes
     * the key, so the delete request then goes out as {} with no id.
     */
    public Observable<RemmberNotesEntity> getDeteteData(Long noteId){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("noteId",noteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is typed as RemmberNotesEntity, not as the FindNotesEntity that the list call
        // returns.
        return apiService.DeleteNotesBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
