/*
 * Each request method builds its own JSON body, posts it through an ApiService from
 * RetrofitManager or through LikeCollectionForwardingModel, and routes the reply to one of three
 * view callbacks: the post detail to searchSuccess, a comment page to searchCommentSuccess and an
 * added comment to YesNoSuccess. The presenter keeps no state of its own beyond the shared
 * instance and the view it reports to, so the calls need no fixed order.
 */
package com.example.xcs_android_med.presenter;

import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BasePresenter;
import com.example.xcs_android_med.contracts.ClubHomeDetailContract;
import com.example.xcs_android_med.entity.ClubHomeDetailCommentEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.mdoel.LikeCollectionForwardingModel;
import com.example.xcs_android_med.utils.RetrofitManager;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One post: its detail, its paged comments, adding a comment or reply, and likes, collections and
 * shares through LikeCollectionForwardingModel. A null argument drops its key from the body.
 */
public class ClubHomeDetailPresenter extends BasePresenter<ClubHomeDetailContract.ClubHomeDetailView> implements ClubHomeDetailContract.ClubHomeDetailPresenter {
    /**
     * One instance serves every caller; Inner is initialised, and the presenter built, on the
     * first getInstance call.
     */
    private static class Inner {
        private static final ClubHomeDetailPresenter instance = new ClubHomeDetailPresenter();
    }

    private ClubHomeDetailPresenter() {}

    public static ClubHomeDetailPresenter getInstance() {
        return Inner.instance;
    }

    @Override
    public void getClubData(Long userId, Integer subjectId) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("subjectId", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.clubHomeDetailBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubHomeDetailEntity>() {
            @Override
            public void accept(ClubHomeDetailEntity entity) {
                mView.searchSuccess(entity);
            }
        });
    }

    /**
     * pageIndex is a primitive and is always sent, while a null subjectId is dropped; the reply
     * for that page goes to searchCommentSuccess.
     */
    @Override
    public void CommentData(Integer subjectId, int pageIndex) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subjectId", subjectId);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.commentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<ClubHomeDetailCommentEntity>() {
            @Override
            public void accept(ClubHomeDetailCommentEntity entity) {
                mView.searchCommentSuccess(entity);
            }
        });
    }

    /**
     * operationType is widened to a Long with Long.valueOf before the model builds the request,
     * and the reply is received and dropped.
     */
    @Override
    public void getLikeCollectionForwardingData(int operationType, Long subjectId, Long userId) {
        // The page has already toggled its button; YesNoSuccess reloads the comments and is only
        // for an added comment.
        subscribe(LikeCollectionForwardingModel.getInstance().getClubData(Long.valueOf(operationType), subjectId, userId), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
            }
        });
    }

    /**
     * A top-level comment has no parentId and no commentId. A reply names the comment it answers
     * in commentId, and a reply inside a thread also names the thread's first comment in parentId.
     */
    @Override
    public void getAddCommentData(Integer commentType, String subjectId, String commentContent, Long parentId, String commentId, List<String> commentImgs) {
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("commentType", commentType);
            jsonObject.put("subjectId", subjectId);
            jsonObject.put("commentContent", commentContent);
            // parentId is a Long and commentId a String, so a reply sends parentId as a number and
            // commentId as a quoted string.
            jsonObject.put("parentId", parentId);
            jsonObject.put("commentId", commentId);
            // commentImgs must not be null, since the loop calls size() on it; each URL is set at
            // its own index, so two images give ["a.png","b.png"] in list order.
            for (int i = 0; i < commentImgs.size(); i++) {
                jsonArray.put(i, commentImgs.get(i));
            }
            // The array is always put, so a comment without images still sends commentImgs as [].
            jsonObject.put("commentImgs", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        subscribe(apiService.addCommentBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())), new Consumer<YesOrNoAddIntegralEntity>() {
            @Override
            public void accept(YesOrNoAddIntegralEntity entity) {
                mView.YesNoSuccess(entity);
            }
        });
    }
}
