/*
 * Serves a course's screen with four separate requests through CourseCatalogueModel: the lesson
 * detail, the final test, the final test result and the sign-contract status. Each reply type has
 * its own view callback, so the requests can be in flight together without one overwriting
 * another's result, and the presenter holds no state between them.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.CourseCatalogueContract;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.mdoel.CourseCatalogueModel;

import io.reactivex.functions.Consumer;

public class CourseCataloguePresenter extends BasePresenter<CourseCatalogueContract.CourseCatalogueView> implements CourseCatalogueContract.CourseCataloguePresenter {
    /**
     * Holder idiom: one instance, built on the first getInstance call.
     */
    private static class Inner {
        private static final CourseCataloguePresenter instance = new CourseCataloguePresenter();
    }

    private CourseCataloguePresenter() {}

    public static CourseCataloguePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String courseId) {
        // courseId is a String and passes to the model unchanged.
        subscribe(CourseCatalogueModel.getInstance().getClubData(courseId), new Consumer<LessonDetailEntity>() {
            @Override
            public void accept(LessonDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getFinalTestData(String courseId) {
        subscribe(CourseCatalogueModel.getInstance().getFinalTestData(courseId), new Consumer<FinalTestEntity>() {
            @Override
            public void accept(FinalTestEntity entity) {
                mView.searchFinalSuccess(entity);
            }
        });
    }

    @Override
    public void getFinalTestResult(String courseId) {
        // The model method used here is getFinalResultData, not one named getFinalTestResult.
        subscribe(CourseCatalogueModel.getInstance().getFinalResultData(courseId), new Consumer<FinalTestResultEntity>() {
            @Override
            public void accept(FinalTestResultEntity entity) {
                mView.searchFinalResultSuccess(entity);
            }
        });
    }

    @Override
    public void getSignContranctAlready() {
        // Takes no course id; the model alone decides what is asked, and the reply goes to
        // searchMySignSuccess.
        subscribe(CourseCatalogueModel.getInstance().getSignContranctAlready(), new Consumer<MySignContrantEntity>() {
            @Override
            public void accept(MySignContrantEntity entity) {
                mView.searchMySignSuccess(entity);
            }
        });
    }
}
