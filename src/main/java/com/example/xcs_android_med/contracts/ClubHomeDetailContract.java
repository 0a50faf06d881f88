package com.example.xcs_android_med.contracts;

import com.example.xcs_android_med.bases.BaseView;
import com.example.xcs_android_med.entity.ClubHomeDetailCommentEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;

import java.util.List;

/**
 * Groups the view and presenter types for a post's detail page. No model exists: the presenter
 * builds the detail, comment list and add-comment requests itself.
 */
public interface ClubHomeDetailContract {
    interface ClubHomeDetailView extends BaseView {
        void searchSuccess(ClubHomeDetailEntity entity);
        void searchCommentSuccess(ClubHomeDetailCommentEntity entity);
        /**
         * Receives the result of an added comment.
         */
        void YesNoSuccess(YesOrNoAddIntegralEntity entity);
    }

    interface ClubHomeDetailPresenter {
        void getClubData(Long userId, Integer subjectId);
        void CommentData(Integer subjectId, int pageIndex);
        void getLikeCollectionForwardingData(int operationType, Long subjectId, Long userId);
        void getAddCommentData(Integer commentType, String subjectId, String commentContent, Long parentId, String commentId, List<String> commentImgs);
    }
}
