/*
 * Fetches stored address data: getClubData posts an empty JSON object, {}, to clubQueryAddressBody
 * and returns the Observable of EditAddressEntity. It takes no parameters and holds no state
 * beyond the lazily built shared instance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.EditAddressContract;
import com.example.xcs_android_med.entity.EditAddressEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONObject;

public class EditAddressModel implements EditAddressContract.EditAddressModel {

    /**
     * Holder class: the JVM builds the single instance once, on the first getInstance call.
     */
    private static class Inner{
        private static final EditAddressModel instance = new EditAddressModel();
    }

    private EditAddressModel(){}

    public static EditAddressModel getInstance(){
        return EditAddressModel.Inner.instance;
    }

    @Override
    public Observable<EditAddressEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // No put calls are made, so nothing can throw JSONException and no try block is needed.
        return apiService.clubQueryAddressBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
