/*
 * Fetches EditAddressEntity with no arguments: EditAddressModel supplies the request and the reply
 * is passed to the view's searchSuccess, with one shared instance from the Inner holder.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.EditAddressContract;
import com.example.xcs_android_med.entity.EditAddressEntity;
import com.example.xcs_android_med.mdoel.EditAddressModel;

import io.reactivex.functions.Consumer;

public class EditAddressPresenter extends BasePresenter<EditAddressContract.EditAddressView> implements EditAddressContract.EditAddressPresenter {
    private static class Inner {
        private static final EditAddressPresenter instance = new EditAddressPresenter();
    }

    private EditAddressPresenter() {}

    public static EditAddressPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        // Nothing is cached by the presenter, so each call fetches afresh and a screen can reload
        // after an add or update.
        subscribe(EditAddressModel.getInstance().getClubData(), new Consumer<EditAddressEntity>() {
            @Override
            public void accept(EditAddressEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
