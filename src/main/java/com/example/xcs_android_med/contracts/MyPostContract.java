/*
 * Separates the view, presenter and model roles for a screen that fetches pages of MyPostEntity.
 * searchSuccess, searchEdSuccess and searchRjSuccess all take MyPostEntity, so the model's single
 * Observable type can feed any of them, and the presenter decides which one is called. Deletion
 * and media results arrive as other types that no method here returns.
 */
package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.DeletePostEntity;
import com.example.xcs_android_med.entity.MyPostEntity;

import io.reactivex.Observable;

import org.json.JSONException;

public interface MyPostContract {
    interface  MyPostView extends BaseView{
        void searchSuccess(MyPostEntity entity);
        void searchEdSuccess(MyPostEntity entity);
        void searchRjSuccess(MyPostEntity entity);
        void searchDeleteSuccess(DeletePostEntity entity);
        void searchMediaUrlSuccess(ClubHomeDetailEntity entity);

    }

    interface MyPostPresenter{
        /**
         * Both are Integer, so swapping isReviewed and pageIndex still compiles. Keep the order
         * the model uses.
         */
        void getClubData(Integer isReviewed,Integer pageIndex);

    }

    interface MyPostModel{
        Observable<MyPostEntity> getClubData(Integer isReviewed,Integer pageIndex) throws JSONException;

    }
}
