/*
 * Each method posts a JSON body built from its arguments, with an ApiService from RetrofitManager
 * or through LikeCollectionForwardingModel, and routes the reply to a view callback chosen by the
 * call: the carousel to TopTitleSuccess, a subject page to searchSuccess, the points check to
 * searchInSuccess, an added entry to addIntegral, and a like or collection by operationType.
 * Nothing is kept between calls besides the shared instance and its view.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ClubHomeContract;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.entity.ClubHomeTopTitleEntity;
import com.example.xcs_android_med.entity.JifenIntegralEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.mdoel.LikeCollectionForwardingModel;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.functions.Consumer;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The club feed: carousel, paged subjects, daily sign-in points, and likes and collections through
 * LikeCollectionForwardingModel.
 */
public class ClubHomePresenter extends BasePresenter<ClubHomeContract.ClubHomeView> implements ClubHomeContract.ClubHomePresenter {
    /**
     * Holder idiom: the single instance is made the first time getInstance loads Inner.
     */
    private static class Inner {
        private static final ClubHomePresenter instance = new ClubHomePresenter();
    }

    private ClubHomePresenter() {}

    public static ClubHomePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubTopTitltData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        // No arguments are needed, so the body is the empty object {}.
        JSONObject jsonObject = new JSONObject();
        subscribe(apiService.clubHomeTopTitleBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubHomeTopTitleEntity>() {
            @Override
            public void accept(ClubHomeTopTitleEntity entity) {
                mView.TopTitleSuccess(entity);
            }
        });
    }

    @Override
    public void getClubData(String pageIndex, int type) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // pageIndex is a String, so it goes out as quoted text: "2" gives
            // {"pageIndex":"2","type":...}; a null pageIndex drops the key.
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.clubHomeBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubHomeEntity>() {
            @Override
            public void accept(ClubHomeEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getYesOrNoIntegralData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // The points check is asked with an empty body; its JifenIntegralEntity reply goes to
        // searchInSuccess, apart from the addIntegral result of getAddIntegralData.
        subscribe(apiService.YesOrNoIntegralBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<JifenIntegralEntity>() {
            @Override
            public void accept(JifenIntegralEntity entity) {
                mView.searchInSuccess(entity);
            }
        });
    }

    /**
     * integralDetail names the kind of points entry, as the order request does (0 for the daily
     * sign-in).
     */
    @Override
    public void getAddIntegralData(int integralDetail) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // The value is sent as a number, e.g. 0 gives {"integralDetail":0}.
            jsonObject.put("integralDetail", integralDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.AddIntegralBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                mView.addIntegral(entity);
            }
        });
    }

    /**
     * operationType 1 likes, 2 collects; a collection's result goes to CollectionSuccess, any other
     * to YesNoSuccess.
     */
    @Override
    public void getLikeCollectionForwardingData(final int operationType, Long subjectId, Long userId) {
        // operationType is final because the anonymous Consumer reads it when the reply arrives,
        // after this method has returned.
        subscribe(LikeCollectionForwardingModel.getInstance().getClubData(Long.valueOf(operationType), subjectId, userId), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                // Traced: 2 reaches CollectionSuccess, while 1, or any other value such as 3,
                // reaches YesNoSuccess.
                if (operationType == 2) {
                    mView.CollectionSuccess(entity);
                } else {
                    mView.YesNoSuccess(entity);
                }
            }
        });
    }
}
