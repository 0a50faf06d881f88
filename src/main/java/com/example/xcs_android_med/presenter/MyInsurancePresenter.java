/*
 * Turns each insurance request from MyInsuranceModel into one reply on the attached view. The
 * model builds an Observable, BasePresenter.subscribe runs it on an io thread, and the success
 * consumer hands the entity to the view on the main thread. The calls share no state except mView,
 * so whichever screen attached last gets every reply, even one started by an earlier screen.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.MyInsuranceContract;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;
import com.example.xcs_android_med.entity.MyInsuranceEntity;
import com.example.xcs_android_med.entity.UpDateEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.mdoel.MyInsuranceModel;

import io.reactivex.functions.Consumer;

/**
 * Policies and family members. Adding and updating a member both answer with
 * YesOrNoAddIntegralEntity, so both go to searchAddSuccess; deleting answers with UpDateEntity,
 * which goes to searchUpDateSuccess.
 */
public class MyInsurancePresenter extends BasePresenter<MyInsuranceContract.MyInsuranceView> implements MyInsuranceContract.MyInsurancePresenter {
    /**
     * Holder class: the JVM creates the single instance the first time getInstance touches Inner,
     * and class initialisation makes that creation happen only once, even across threads.
     */
    private static class Inner {
        private static final MyInsurancePresenter instance = new MyInsurancePresenter();
    }

    private MyInsurancePresenter() {}

    public static MyInsurancePresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData() {
        subscribe(MyInsuranceModel.getInstance().getClubData(), new Consumer<MyInsuranceEntity>() {
            @Override
            public void accept(MyInsuranceEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    public void getFindFamilyData() {
        subscribe(MyInsuranceModel.getInstance().getFindFamilyData(), new Consumer<FindFamilyInsuranceEntity>() {
            @Override
            public void accept(FindFamilyInsuranceEntity entity) {
                mView.searchFindSuccess(entity);
            }
        });
    }

    /**
     * sex and relation are meant to use the codes FamilyMenumberListEntity lists (sex 1 or 2,
     * relation 0, 1, 3 or 4); this method passes them to the model as given.
     */
    public void getAddFamilyData(String birthday, String name, int sex, int relation) {
        subscribe(MyInsuranceModel.getInstance().getAddFamilyData(birthday, name, sex, relation), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                mView.searchAddSuccess(entity);
            }
        });
    }

    /**
     * Takes the same fields as getAddFamilyData plus the id of the member to change. Because the
     * reply shares searchAddSuccess, the callback alone cannot tell the view whether an add or an
     * update answered.
     */
    public void getUpDateFamilyData(String birthday, String name, int sex, int relation, String id) {
        subscribe(MyInsuranceModel.getInstance().getUpDateFamilyData(birthday, name, sex, relation, id), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                mView.searchAddSuccess(entity);
            }
        });
    }

    public void getDeleteData(String id) {
        subscribe(MyInsuranceModel.getInstance().getDeleteData(id), new Consumer<UpDateEntity>() {
            @Override
            public void accept(UpDateEntity entity) {
                mView.searchUpDateSuccess(entity);
            }
        });
    }
}
