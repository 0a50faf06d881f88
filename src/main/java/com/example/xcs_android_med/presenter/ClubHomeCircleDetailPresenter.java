/*
 * Asks the server for a user's circle detail: it posts userId and type as a JSON body and hands
 * the parsed ClubHomeCircleDetailEntity to the view's searchSuccess. The single shared instance
 * comes from the Inner holder.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ClubHomeCircleDetailContract;
import com.example.xcs_android_med.entity.ClubHomeCircleDetailEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.functions.Consumer;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubHomeCircleDetailPresenter extends BasePresenter<ClubHomeCircleDetailContract.ClubHomeDetailView> implements ClubHomeCircleDetailContract.ClubHomeCircleDetailPresenter {
    private static class Inner {
        private static final ClubHomeCircleDetailPresenter instance = new ClubHomeCircleDetailPresenter();
    }

    private ClubHomeCircleDetailPresenter() {}

    public static ClubHomeCircleDetailPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Long userId, int type) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // userId is a Long, so a null value removes the key; type is a primitive and is always
            // sent, e.g. userId 42 and type 1 give {"userId":42,"type":1}.
            jsonObject.put("userId", userId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.clubHomeCirCleDetailBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubHomeCircleDetailEntity>() {
            @Override
            public void accept(ClubHomeCircleDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
