/*
 * Groups the view, presenter and model roles for one screen. The model returns an RxJava
 * Observable of MyAndIntegalEntity, the same type that searchSuccess takes, so a presenter can
 * pass each emitted item straight to the view. The other five view callbacks take types that no
 * method declared here returns.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.JurisdictionEntity;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import io.reactivex.Observable;

public interface MyAndIntegralContract {
    interface  MyAndIntegralView extends BaseView{
        void searchSuccess(MyAndIntegalEntity entity);
        void searchJuriSuccess(JurisdictionEntity entity);
        void searchInSuccess(YesOrNoAddIntegralEntity entity);
        void MyWxLoginSuccess(WXLoginEntity entity);
        void MyMessageCountSuccess(MyMessageCountEntity entity);
        void MyWxTokenSuccess(TokenCheckEntity entity);
    }

    interface MyAndIntegralPresenter{
        void getClubData( );
    }

    /**
     * Declares no checked exception, unlike most models in this package, so callers need no
     * JSONException handling.
     */
    interface MyAndIntegralModel{
        Observable<MyAndIntegalEntity> getClubData() ;
    }
}
