/*
 * Declares view, presenter and model roles for a request that takes a sectionId and a noteContent.
 * It yields RemmberNotesEntity through an Observable, the type the view's single callback accepts.
 * Presenter and model both declare JSONException, so whoever calls the presenter must handle it.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.RemmberNotesEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface RemmberNotesContract {
    interface  RemmberNotesView extends BaseView{
        void searchSuccess(RemmberNotesEntity entity);

    }

    interface RemmberNotesPresenter{
        /**
         * Both the section id and the note content travel as strings.
         */
        void getClubData(String sectionId,String noteContent) throws JSONException;

    }

    interface RemmberNotesModel{
        Observable<RemmberNotesEntity> getClubData(String sectionId, String noteContent) throws JSONException;

    }
}
