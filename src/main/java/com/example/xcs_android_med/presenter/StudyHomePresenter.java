package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.StudyHomeContract;
import com.example.xcs_android_med.entity.GetClassEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.entity.StudyHomeEntity;
import com.example.xcs_android_med.mdoel.StudyHomeModel;

import io.reactivex.functions.Consumer;

public class StudyHomePresenter extends BasePresenter<StudyHomeContract.StudyHomeView> implements StudyHomeContract.StudyHomePresenter {
    private static class Inner {
        private static final StudyHomePresenter instance = new StudyHomePresenter();
    }

    private StudyHomePresenter() {}

    public static StudyHomePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        subscribe(StudyHomeModel.getInstance().getClubData(), new Consumer<StudyHomeEntity>() {
            @Override
            public void accept(StudyHomeEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    public void getClassData() {
        subscribe(StudyHomeModel.getInstance().getClassData(), new Consumer<GetClassEntity>() {
            @Override
            public void accept(GetClassEntity entity) {
                mView.searchClassSuccess(entity);
            }
        });
    }

    public void getSignContranct() {
        subscribe(StudyHomeModel.getInstance().getSignContranct(), new Consumer<SignContranctEntity>() {
            @Override
            public void accept(SignContranctEntity entity) {
                mView.searchGetSignSuccess(entity);
            }
        });
    }

    public void getSignContranctAlready() {
        subscribe(StudyHomeModel.getInstance().getSignContranctAlready(), new Consumer<MySignContrantEntity>() {
            @Override
            public void accept(MySignContrantEntity entity) {
                mView.searchMySignSuccess(entity);
            }
        });
    }
}
