/*
 * Builds a JSON request body from the address fields and posts it either as a new address or as a
 * change to an existing one. Both calls take the service from RetrofitManager, hand the request to
 * BasePresenter.subscribe, and pass the reply as a ClubCommdityDetailEntity to the view's
 * searchSuccess, so the view gets the same callback for an add and for an update.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.AddressContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.functions.Consumer;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds and updates a delivery address. The body keys are the address fields as the address list
 * returns them; a null value drops its key.
 */
public class AddressPresenter extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {
    /**
     * Holder class: the one shared instance is built when getInstance first touches Inner, and the
     * private constructor keeps any other instance from being made.
     */
    private static class Inner {
        private static final AddressPresenter instance = new AddressPresenter();
    }

    private AddressPresenter() {}

    public static AddressPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String receiveName, String receivePhone, String receiveAddress, String detailedAddress) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and swallowed, so the request still goes out with whatever
        // keys were put before the failure.
        try {
            jsonObject.put("receiveName", receiveName);
            jsonObject.put("receivePhone", receivePhone);
            jsonObject.put("receiveAddress", receiveAddress);
            jsonObject.put("detailedAddress", detailedAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with a JSON media type, not as form
        // fields.
        subscribe(apiService.clubAddAddressBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubCommdityDetailEntity>() {
            @Override
            public void accept(ClubCommdityDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getClubUpDateData(String receiveName, String receivePhone, String receiveAddress, String detailedAddress, Integer id) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // id selects the address to change; it is put first, but a null id leaves the body
            // without it.
            jsonObject.put("id", id);
            jsonObject.put("receiveName", receiveName);
            jsonObject.put("receivePhone", receivePhone);
            jsonObject.put("receiveAddress", receiveAddress);
            jsonObject.put("detailedAddress", detailedAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.clubUpDateAddressBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubCommdityDetailEntity>() {
            @Override
            public void accept(ClubCommdityDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
