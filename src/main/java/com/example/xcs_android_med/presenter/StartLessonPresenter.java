package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.StartLessonContract;
import com.example.xcs_android_med.entity.NextSectionEntity;
import com.example.xcs_android_med.entity.StartLessonEntity;
import com.example.xcs_android_med.mdoel.StartLessonModel;

import io.reactivex.functions.Consumer;

public class StartLessonPresenter extends BasePresenter<StartLessonContract.StartLessonView> implements StartLessonContract.StartLessonPresenter {
    private static class Inner {
        private static final StartLessonPresenter instance = new StartLessonPresenter();
    }

    private StartLessonPresenter() {}

    public static StartLessonPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String sectionId) {
        subscribe(StartLessonModel.getInstance().getClubData(sectionId), new Consumer<StartLessonEntity>() {
            @Override
            public void accept(StartLessonEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    public void getNextSection(String sectionId) {
        subscribe(StartLessonModel.getInstance().getNextData(sectionId), new Consumer<NextSectionEntity>() {
            @Override
            public void accept(NextSectionEntity entity) {
                mView.searchNextSuccess(entity);
            }
        });
    }

    /**
     * The study report answers with a NextSectionEntity, which neither searchUpRecordSuccess nor
     * searchNextSuccess (that one moves to the next section) can take, so the reply is dropped.
     */
    public void getUpStudyRecord(String courseId, String sectionId, String studyTime, String audioTotalTime) {
        subscribe(StartLessonModel.getInstance().getUpStudyRecordData(courseId, sectionId, studyTime, audioTotalTime), new Consumer<NextSectionEntity>() {
            @Override
            public void accept(NextSectionEntity entity) {
            }
        });
    }
}
