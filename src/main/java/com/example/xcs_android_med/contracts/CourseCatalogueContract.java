/*
 * Course page types: the view has five success callbacks against the presenter's four requests.
 * The model declares only the catalogue fetch, so the final test, test result and contract
 * requests have no model method in this contract.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and model types for a course: its catalogue, the final test, the
 * test result and the signed contract.
 */
public interface CourseCatalogueContract {
    interface CourseCatalogueView extends BaseView {
        void searchSuccess(LessonDetailEntity entity);
        /**
         * There are two contract callbacks with different entity types, while the presenter has
         * only one contract request, getSignContranctAlready.
         */
        void searchMySignSuccess(MySignContrantEntity entity);
        void searchGetSignSuccess(SignContranctEntity entity);
        void searchFinalSuccess(FinalTestEntity entity);
        void searchFinalResultSuccess(FinalTestResultEntity entity);
    }

    interface CourseCataloguePresenter {
        void getClubData(String courseId);
        void getFinalTestData(String courseId);
        void getFinalTestResult(String courseId);
        /**
         * Takes no course id, unlike the other three requests.
         */
        void getSignContranctAlready();
    }

    interface CourseCatalogueModel {
        Observable<LessonDetailEntity> getClubData(String courseId);
    }
}
