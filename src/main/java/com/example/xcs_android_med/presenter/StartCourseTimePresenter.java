/*
 * Fetches start-time data for a course by courseId and sends a chosen class id to the model, both
 * through StartCourseTimeModel. getClubData answers searchSuccess with a StartCourseTimeEntity,
 * and getChoiceStartTimeData answers searchConfirmTimeSuccess with a ChoiceStartTime.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.StartCourseTimeContract;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;
import com.example.xcs_android_med.mdoel.StartCourseTimeModel;

import io.reactivex.functions.Consumer;

import org.json.JSONException;

public class StartCourseTimePresenter extends BasePresenter<StartCourseTimeContract.StartCourseTimeView> implements StartCourseTimeContract.StartCourseTimePresenter {
    private static class Inner {
        private static final StartCourseTimePresenter instance = new StartCourseTimePresenter();
    }

    private StartCourseTimePresenter() {}

    public static StartCourseTimePresenter getInstance() {
        return Inner.instance;
    }

    /**
     * Declares JSONException, which the overridden method must also allow, though nothing in this
     * body throws it. Callers still have to catch or declare it.
     */
    @Override
    public void getClubData(Long courseId) throws JSONException {
        subscribe(StartCourseTimeModel.getInstance().getClubData(courseId), new Consumer<StartCourseTimeEntity>() {
            @Override
            public void accept(StartCourseTimeEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * Takes a class id as a String, where getClubData takes a Long course id.
     */
    public void getChoiceStartTimeData(String classId) {
        subscribe(StartCourseTimeModel.getInstance().getConfirmTimeData(classId), new Consumer<ChoiceStartTime>() {
            @Override
            public void accept(ChoiceStartTime entity) {
                mView.searchConfirmTimeSuccess(entity);
            }
        });
    }
}
