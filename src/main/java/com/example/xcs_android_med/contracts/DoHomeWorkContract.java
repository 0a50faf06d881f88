/*
 * Homework types: the section id keys both loading and submitting. The model declares only
 * loading, so submitAnswer has no model method here.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Groups the view, presenter and model types for answering a section's homework.
 */
public interface DoHomeWorkContract {
    interface DoHomeWorkView extends BaseView {
        void searchSuccess(DoHomeWorkEntity entity);
    }

    interface DoHomeWorkPresenter {
        void getClubData(String sectionId);
        /**
         * Answers go as an ArrayList of AnswerEntity, each pairing a homework id with the answer
         * string.
         */
        void submitAnswer(String sectionId, ArrayList<AnswerEntity> answers);
    }

    interface DoHomeWorkModel {
        Observable<DoHomeWorkEntity> getClubData(String sectionId);
    }
}
