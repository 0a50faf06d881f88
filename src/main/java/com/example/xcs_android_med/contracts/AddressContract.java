package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;

/**
 * Groups the view and presenter types for adding and editing a delivery address. No model exists:
 * the presenter builds both requests itself.
 */
public interface AddressContract {
    interface AddressView extends BaseView {
        void searchSuccess(ClubCommdityDetailEntity entity);
    }

    interface AddressPresenter {
        void getClubData(String receiveName, String receivePhone, String receiveAddress, String detailedAddress);
        void getClubUpDateData(String receiveName, String receivePhone, String receiveAddress, String detailedAddress, Integer id);
    }
}
