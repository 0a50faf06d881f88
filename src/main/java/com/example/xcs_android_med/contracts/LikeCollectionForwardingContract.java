package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import io.reactivex.Observable;

/**
 * Only the model type: the club presenters call this model for likes, collections and shares.
 */
public interface LikeCollectionForwardingContract {
    interface LikeCollectionForwardingModel {
        Observable<YesOrNoAddIntegralEntity> getClubData(Long type, Long targetId, Long forwardingUserId);
    }
}
