/*
 * Splits a screen into view, presenter and model roles. The model's Observable carries
 * MyInsuranceEntity, the type searchSuccess accepts. The other three callbacks take types that no
 * method here produces.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;
import com.example.xcs_android_med.entity.MyInsuranceEntity;
import com.example.xcs_android_med.entity.UpDateEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface MyInsuranceContract {
    interface MyInsuranceView extends BaseView{
        void searchSuccess(MyInsuranceEntity entity);
        void searchAddSuccess(YesOrNoAddIntegralEntity entity);
        void searchFindSuccess(FindFamilyInsuranceEntity entity);
        void searchUpDateSuccess(UpDateEntity entity);
    }

    interface MyInsurancePresenter{
        void getClubData( );
    }

    interface MyInsuranceModel{
        /**
         * Declares JSONException while the presenter's getClubData does not, so a presenter must
         * catch it.
         */
        Observable<MyInsuranceEntity> getClubData() throws JSONException;
    }
}
