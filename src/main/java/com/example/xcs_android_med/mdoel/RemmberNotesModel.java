/*
 * Creates and updates notes by sending the note text to the server as a JSON body. getClubData
 * keys a new note by sectionId, and getUpDateNotesData keys an existing note by noteId. Both
 * return a RemmberNotesEntity from their ApiService call. Instances come from the holder
 * singleton, and no state is kept between calls.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.RemmberNotesContract;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class RemmberNotesModel implements RemmberNotesContract.RemmberNotesModel {
    private RemmberNotesModel(){}

    public static RemmberNotesModel getInstance() {
        return RemmberNotesModel.Inner.instance;
    }
    @Override
    public Observable<RemmberNotesEntity> getClubData(String sectionId, String noteContent) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("sectionId", sectionId);
            // noteContent is sent as given; a null content leaves the key out, so the body carries
            // only sectionId.
            params.put("noteContent", noteContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.RemmberNotesBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<RemmberNotesEntity> getUpDateNotesData(String noteId, String noteContent) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // noteId takes the place of sectionId here: noteId "9" with content "x" sends
            // {"noteId":"9","noteContent":"x"} as quoted strings.
            params.put("noteId", noteId);
            params.put("noteContent", noteContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.UpDateNotesBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final RemmberNotesModel instance = new RemmberNotesModel();
    }
}
