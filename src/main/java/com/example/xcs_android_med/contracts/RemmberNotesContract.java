package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.RemmberNotesEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface RemmberNotesContract {
    interface  RemmberNotesView extends BaseView{
        void searchSuccess(RemmberNotesEntity repositories);

    }

    interface RemmberNotesPresenter{
        /**
         * Both the id and the page size travel as strings, so a numeric page size has to be
         * converted before the call.
         */
        void getClubData(String id,String pageSize) throws JSONException;

    }

    interface RemmberNotesModel{
        Observable<RemmberNotesEntity> getClubData(String id, String pageSize) throws JSONException;

    }
}
