/*
 * Runs two argument-free requests through FinanceModel and reports each to its own view callback:
 * the ConductFinancialTransactionsEntity reply to searchSuccess and the IndexEntity reply to
 * searchIndexSuccess. Because the callbacks differ and the presenter keeps nothing between them,
 * the two may be called in either order.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.FinanceContract;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;
import com.example.xcs_android_med.entity.IndexEntity;
import com.example.xcs_android_med.mdoel.FinanceModel;

import io.reactivex.functions.Consumer;

public class FinancePresenter extends BasePresenter<FinanceContract.FinanceView> implements FinanceContract.FinancePresenter {
    private static class Inner {
        /**
         * Holder idiom: one instance, created on the first getInstance call.
         */
        private static final FinancePresenter instance = new FinancePresenter();
    }

    private FinancePresenter() {}

    public static FinancePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        subscribe(FinanceModel.getInstance().getClubData(), new Consumer<ConductFinancialTransactionsEntity>() {
            @Override
            public void accept(ConductFinancialTransactionsEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getIndexData() {
        // IndexEntity is asked separately from the finance data, so a screen can refresh either
        // one alone.
        subscribe(FinanceModel.getInstance().getIndexData(), new Consumer<IndexEntity>() {
            @Override
            public void accept(IndexEntity entity) {
                mView.searchIndexSuccess(entity);
            }
        });
    }
}
