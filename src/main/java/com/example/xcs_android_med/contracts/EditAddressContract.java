package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.EditAddressEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for the delivery address list.
 */
public interface EditAddressContract {
    interface EditAddressView extends BaseView {
        void searchSuccess(EditAddressEntity entity);
    }

    interface EditAddressPresenter {
        void getClubData();
    }

    interface EditAddressModel {
        Observable<EditAddressEntity> getClubData();
    }
}
