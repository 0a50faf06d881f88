/*
 * Builds and sends the family insurance requests: loading insurance data, listing family members,
 * and adding, updating or deleting a family member. Each method gets an ApiService from the
 * RetrofitManager singleton, packs its arguments into a JSONObject and passes the serialized JSON
 * as the request body to one ApiService call. It returns that call's Observable unchanged. No
 * state is kept between calls, so the methods can be called in any order; the only shared object
 * is the single instance handed out by getInstance.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.MyInsuranceContract;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;
import com.example.xcs_android_med.entity.MyInsuranceEntity;
import com.example.xcs_android_med.entity.UpDateEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInsuranceModel implements MyInsuranceContract.MyInsuranceModel {

    /**
     * The private constructor means instances are made only inside this class, by Inner.
     */
    private MyInsuranceModel(){}

    /**
     * The JVM creates the holder's instance once, when Inner is first initialized, which happens
     * on the first call here; class initialization makes that thread-safe without locking.
     */
    public static MyInsuranceModel getInstance() {
        return MyInsuranceModel.Inner.instance;
    }
    @Override
    public Observable<MyInsuranceEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        // With no fields put, the body is the two characters {}. FormBody.create is the static
        // create inherited from RequestBody, so the body is the raw JSON string with a JSON
        // content type, not form-encoded fields.
        return apiService.MyInsuranceBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<YesOrNoAddIntegralEntity> getAddFamilyData(String birthday, String name, int sex, int relation) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // String arguments go through put(String, Object), which drops the key when the value
            // is null, so a null birthday or name is simply absent from the body; sex and relation
            // are ints and always appear as JSON numbers.
            params.put("birthday", birthday);
            params.put("name", name);
            params.put("sex", sex);
            params.put("relation", relation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyAddFamilyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<FindFamilyInsuranceEntity> getFindFamilyData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        return apiService.MyFindFamilyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<YesOrNoAddIntegralEntity> getUpDateFamilyData(String birthday,String name,int sex,int relation,String id) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            params.put("birthday", birthday);
            params.put("name", name);
            params.put("sex", sex);
            params.put("relation", relation);
            // id is a String, so it is sent quoted while the ints are not: relation 2 and id "12"
            // become "relation":2 and "id":"12".
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyUpDateFamilyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    public Observable<UpDateEntity> getDeleteData(String id) {
        ApiService apiService = RetrofitManager .getInstance().createRs(ApiService.class);
        JSONObject params = new JSONObject();
        try {
            // getDeleteData("5") sends {"id":"5"}, and a null id sends {}.
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.MyDeleteFamilyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
    }
    private static class Inner {
        private static final MyInsuranceModel instance = new MyInsuranceModel();
    }
}
