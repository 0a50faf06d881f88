/*
 * Asks SetUpModel for version information and passes the VersionEntity it answers with to
 * searchSuccess on the main thread. A failed request reaches the view's onError instead.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.SetUpContract;
import com.example.xcs_android_med.entity.VersionEntity;
import com.example.xcs_android_med.mdoel.SetUpModel;

import io.reactivex.functions.Consumer;

public class SetUpPresenter extends BasePresenter<SetUpContract.SetUpView> implements SetUpContract.SetUpPresenter {
    /**
     * Holder idiom: the instance is built on the first getInstance call and shared by every
     * screen, so mView is whichever screen attached last.
     */
    private static class Inner {
        private static final SetUpPresenter instance = new SetUpPresenter();
    }

    private SetUpPresenter() {}

    public static SetUpPresenter getInstance() {
        return Inner.instance;
    }

    /**
     * The three strings go to the model in the order given: appType, system, versionNumber.
     */
    @Override
    public void getClubData(String appType, String system, String versionNumber) {
        subscribe(SetUpModel.getInstance().getClubData(appType, system, versionNumber), new Consumer<VersionEntity>() {
            @Override
            public void accept(VersionEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }
}
