/*
 * Finance centre types: the view takes the finance data and the index data through separate
 * callbacks. The model declares only the finance fetch, so getIndexData has no model method here.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;
import com.example.xcs_android_med.entity.IndexEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for the finance centre.
 */
public interface FinanceContract {
    interface FinanceView extends BaseView {
        void searchSuccess(ConductFinancialTransactionsEntity entity);
        void searchIndexSuccess(IndexEntity entity);
    }

    interface FinancePresenter {
        void getClubData();
        void getIndexData();
    }

    interface FinanceModel {
        Observable<ConductFinancialTransactionsEntity> getClubData();
    }
}
