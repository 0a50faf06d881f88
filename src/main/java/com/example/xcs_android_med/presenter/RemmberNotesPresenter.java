/*
 * Creates and updates a note through RemmberNotesModel. Both replies are RemmberNotesEntity and
 * both reach searchSuccess, so the view handles a new note and an edited one the same way. Each
 * request runs on an io thread and its reply on the main thread, as BasePresenter.subscribe
 * arranges.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.RemmberNotesContract;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.mdoel.RemmberNotesModel;

import io.reactivex.functions.Consumer;

public class RemmberNotesPresenter extends BasePresenter<RemmberNotesContract.RemmberNotesView> implements RemmberNotesContract.RemmberNotesPresenter {
    private static class Inner {
        private static final RemmberNotesPresenter instance = new RemmberNotesPresenter();
    }

    private RemmberNotesPresenter() {}

    public static RemmberNotesPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String sectionId, String noteContent) {
        subscribe(RemmberNotesModel.getInstance().getClubData(sectionId, noteContent), new Consumer<RemmberNotesEntity>() {
            @Override
            public void accept(RemmberNotesEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * Identifies the note by noteId and sends the new text as noteContent, where getClubData takes
     * a section id instead.
     */
    public void upNotes(String noteId, String noteContent) {
        subscribe(RemmberNotesModel.getInstance().getUpDateNotesData(noteId, noteContent), new Consumer<RemmberNotesEntity>() {
            @Override
            public void accept(RemmberNotesEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
