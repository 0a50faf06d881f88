/*
 * Loads and edits the current user's posts through MyPostModel and sends each reply to its own
 * view callback: a listing to searchSuccess, the rejected list to searchRjSuccess, an edit to
 * searchDeleteSuccess. isReviewed selects which posts the model asks for, so one model request
 * serves both lists and only the callback differs.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.MyPostContract;
import com.example.xcs_android_med.entity.DeletePostEntity;
import com.example.xcs_android_med.entity.MyPostEntity;
import com.example.xcs_android_med.mdoel.MyPostModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MyPostPresenter extends BasePresenter<MyPostContract.MyPostView> implements MyPostContract.MyPostPresenter {
    private static class Inner {
        private static final MyPostPresenter instance = new MyPostPresenter();
    }

    private MyPostPresenter() {}

    public static MyPostPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer isReviewed, Integer pageIndex) {
        subscribe(MyPostModel.getInstance().getClubData(isReviewed, pageIndex), new Consumer<MyPostEntity>() {
            @Override
            public void accept(MyPostEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * Same request as getClubData, answered to the rejected-posts callback.
     */
    public void getClubRjData(Integer isReviewed, Integer pageIndex) {
        subscribe(MyPostModel.getInstance().getClubData(isReviewed, pageIndex), new Consumer<MyPostEntity>() {
            @Override
            public void accept(MyPostEntity entity) {
                mView.searchRjSuccess(entity);
            }
        });
    }

    /**
     * The edit answers with DeletePostEntity, the same reply type a delete gets, so it reaches
     * searchDeleteSuccess. subjectId, content, isReviewed and mediaUrl go to the model as given.
     */
    public void upDatePost(int subjectId, String content, int isReviewed, ArrayList<String> mediaUrl) {
        subscribe(MyPostModel.getInstance().getUpDateData(subjectId, content, isReviewed, mediaUrl), new Consumer<DeletePostEntity>() {
            @Override
            public void accept(DeletePostEntity entity) {
                mView.searchDeleteSuccess(entity);
            }
        });
    }
}
