/*
 * Pages through two lists with MyCollectionModel: collections via getClubData, reported to
 * searchSuccess, and orders via getMyOrder, reported to MyOrderSuccess. Each takes only a page
 * index and the presenter keeps no page count, so the caller tracks which page comes next.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.MyCollectionContract;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.entity.MyOrderEntity;
import com.example.xcs_android_med.mdoel.MyCollectionModel;

import io.reactivex.functions.Consumer;

public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.MyCollectionView> implements MyCollectionContract.MyCollectionPresenter {
    private static class Inner {
        private static final MyCollectionPresenter instance = new MyCollectionPresenter();
    }

    private MyCollectionPresenter() {}

    public static MyCollectionPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Integer pageIndex) {
        // pageIndex is an Integer handed to the model as given, so the caller chooses where paging
        // starts.
        subscribe(MyCollectionModel.getInstance().getClubData(pageIndex), new Consumer<MyCollectionEntity>() {
            @Override
            public void accept(MyCollectionEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    @Override
    public void getMyOrder(Integer pageIndex) {
        subscribe(MyCollectionModel.getInstance().getMyOrder(pageIndex), new Consumer<MyOrderEntity>() {
            @Override
            public void accept(MyOrderEntity entity) {
                mView.MyOrderSuccess(entity);
            }
        });
    }
}
