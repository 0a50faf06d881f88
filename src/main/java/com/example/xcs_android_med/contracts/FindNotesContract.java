/*
 * Note list types: notes load by a course id string and are deleted by a numeric note id. The
 * model declares only loading, so getDeleteNote has no model method here.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.FindNotesEntity;
import com.example.xcs_android_med.entity.RemmberNotesEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for a course's note list.
 */
public interface FindNotesContract {
    interface FindNotesView extends BaseView {
        void searchSuccess(FindNotesEntity entity);
        /**
         * A deletion reports back with RemmberNotesEntity, not FindNotesEntity.
         */
        void searchDeleteSuccess(RemmberNotesEntity entity);
    }

    interface FindNotesPresenter {
        void getClubData(String courseId);
        void getDeleteNote(Long noteId);
    }

    interface FindNotesModel {
        Observable<FindNotesEntity> getClubData(String courseId);
    }
}
