/*
 * Declares view, presenter and model roles for a screen whose one declared request takes no
 * arguments and yields StudyHomeEntity through an Observable, matching searchSuccess. The other
 * four callbacks take types no method here produces, and ChoiceStartTime is the same type
 * StartCourseTimeContract's view receives. Both getClubData methods declare JSONException.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.GetClassEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.entity.StudyHomeEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface StudyHomeContract {
    interface  StudyHomeView extends BaseView{
        void searchSuccess(StudyHomeEntity entity);
        void searchClassSuccess(GetClassEntity entity);
        void searchMySignSuccess(MySignContrantEntity entity);
        void searchGetSignSuccess(SignContranctEntity entity);
        void searchChoiceTimeSuccess(ChoiceStartTime entity);

    }

    interface StudyHomePresenter{
        void getClubData( ) throws JSONException;

    }

    interface StudyHomeModel{
        Observable<StudyHomeEntity> getClubData( ) throws JSONException;

    }
}
