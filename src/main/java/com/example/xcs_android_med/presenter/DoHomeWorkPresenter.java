package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.DoHomeWorkContract;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;
import com.example.xcs_android_med.mdoel.DoHomeWorkModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DoHomeWorkPresenter extends BasePresenter<DoHomeWorkContract.DoHomeWorkView> implements DoHomeWorkContract.DoHomeWorkPresenter {
    private static class Inner {
        private static final DoHomeWorkPresenter instance = new DoHomeWorkPresenter();
    }

    private DoHomeWorkPresenter() {}

    public static DoHomeWorkPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(String sectionId) {
        subscribe(DoHomeWorkModel.getInstance().getClubData(sectionId), new Consumer<DoHomeWorkEntity>() {
            @Override
            public void accept(DoHomeWorkEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * The answering screen opens the review screen without waiting for this reply, so the reply is
     * not handed to searchSuccess, which would add the questions again and open the review twice.
     */
    @Override
    public void submitAnswer(String sectionId, ArrayList<AnswerEntity> answers) {
        subscribe(DoHomeWorkModel.getInstance().getSubmitData(sectionId, answers), new Consumer<DoHomeWorkEntity>() {
            @Override
            public void accept(DoHomeWorkEntity entity) {
            }
        });
    }
}
