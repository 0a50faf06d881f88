/*
 * Lists a course's notes and deletes single notes, both through FindNotesModel. The list reply,
 * FindNotesEntity, goes to searchSuccess and the delete reply, RemmberNotesEntity, to
 * searchDeleteSuccess; the presenter does not re-fetch the list after a delete.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.FindNotesContract;
import com.example.xcs_android_med.entity.FindNotesEntity;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.mdoel.FindNotesModel;

import io.reactivex.functions.Consumer;

public class FindNotesPresenter extends BasePresenter<FindNotesContract.FindNotesView> implements FindNotesContract.FindNotesPresenter {
    private static class Inner {
        private static final FindNotesPresenter instance = new FindNotesPresenter();
    }

    private FindNotesPresenter() {}

    public static FindNotesPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String courseId) {
        // courseId reaches the model unchanged.
        subscribe(FindNotesModel.getInstance().getClubData(courseId), new Consumer<FindNotesEntity>() {
            @Override
            public void accept(FindNotesEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getDeleteNote(Long noteId) {
        // noteId is a Long passed on as given; the model's getDeteteData builds the delete
        // request.
        subscribe(FindNotesModel.getInstance().getDeteteData(noteId), new Consumer<RemmberNotesEntity>() {
            @Override
            public void accept(RemmberNotesEntity entity) {
                mView.searchDeleteSuccess(entity);
            }
        });
    }
}
