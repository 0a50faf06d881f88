/*
 * Fetches a ReciveAchievmentEntity in two ways, by section through getClubData or by course
 * through getFinalTestData, both from ReceiveAchievmentModel and both answered to searchSuccess.
 * Because the callback is shared, the view can tell which request answered only from the one it
 * made last.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ReceiveAchievmentContract;
import com.example.xcs_android_med.entity.ReciveAchievmentEntity;
import com.example.xcs_android_med.mdoel.ReceiveAchievmentModel;

import io.reactivex.functions.Consumer;

public class ReceiveAchievmentPresenter extends BasePresenter<ReceiveAchievmentContract.ReceiveAchievmentView> implements ReceiveAchievmentContract.ReceiveAchievmentPresenter {
    private static class Inner {
        private static final ReceiveAchievmentPresenter instance = new ReceiveAchievmentPresenter();
    }

    private ReceiveAchievmentPresenter() {}

    public static ReceiveAchievmentPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String sectionId) {
        subscribe(ReceiveAchievmentModel.getInstance().getClubData(sectionId), new Consumer<ReciveAchievmentEntity>() {
            @Override
            public void accept(ReciveAchievmentEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * Takes a course id rather than a section id, but the reply goes to the same callback as a
     * section's result.
     */
    public void getFinalTestData(String courseId) {
        subscribe(ReceiveAchievmentModel.getInstance().getFinalTestData(courseId), new Consumer<ReciveAchievmentEntity>() {
            @Override
            public void accept(ReciveAchievmentEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
