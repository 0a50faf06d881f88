/*
 * Two requests with no parameters. getClubData posts {} to MyCftBody and returns
 * ConductFinancialTransactionsEntity. getIndexData posts {} to MyIndexBody and returns
 * IndexEntity. Neither depends on the other, and the shared instance holds no state.
 */
package com.example.xcs_android_med.mdoel;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.contracts.FinanceContract;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;
import com.example.xcs_android_med.entity.IndexEntity;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONObject;

public class FinanceModel implements FinanceContract.FinanceModel {
    private static class Inner{
        private static final FinanceModel instance = new FinanceModel();
    }

    private FinanceModel(){}

    public static FinanceModel getInstance(){
        return FinanceModel.Inner.instance;
    }

    @Override
    public Observable<ConductFinancialTransactionsEntity> getClubData() {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // The empty JSONObject serialises to {}, so this request carries no fields.
        return apiService.MyCftBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
    /**
     * Same empty {} body as getClubData, sent to a different endpoint with a different result
     * type.
     */
    public Observable<IndexEntity> getIndexData(){
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        return apiService.MyIndexBody(FormBody.create(MediaType.parse("application/json; charset=utf-8") ,jsonObject.toString()));
    }
}
