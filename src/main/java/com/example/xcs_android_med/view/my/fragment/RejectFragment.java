/*
 * Shows the user's rejected posts and lets them edit one and send it again. On view creation the
 * presenter is asked for the list, and searchRjSuccess appends the result into the list that backs
 * MyPostRjAdapter. Tapping a row records its position and subjectId, clears any earlier edit
 * state, and opens a bottom popup prefilled with that post's text. The picture button opens the
 * gallery; the picked image goes from getFileFromUri to compressWithLs to updateFile to success,
 * and each returned URL is added to mediaUrl, up to three. Send passes subjectId, content and
 * mediaUrl to upDatePost, so the popup's view fields and these values are shared between showPop
 * and the listeners it installs.
 */
package com.example.xcs_android_med.view.my.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.MyPostContract;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.DeletePostEntity;
import com.example.xcs_android_med.entity.MyPostEntity;
import com.example.xcs_android_med.entity.UpLoadBean;
import com.example.xcs_android_med.presenter.MyPostPresenter;
import com.example.xcs_android_med.utils.ScreenUtils;
import com.example.xcs_android_med.utils.ContentFileUtil;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.club.adapter.AddPictureAdapter;
import com.example.xcs_android_med.view.my.adapter.MyPostRjAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RejectFragment extends BaseFragment<MyPostPresenter> implements MyPostContract.MyPostView {

    private EditText ed_comment;
    private EditText mEdCommentRelease;
    private TextView send;
    public TextView tv_asker;
    private ImageView iv_check;
    /**
     * URLs returned by the upload server for the open popup; it is replaced with a fresh list on
     * every row tap and filled only by success.
     */
    private ArrayList<String> mediaUrl;
    private RecyclerView rv_comment_pic;
    private View view;
    private int isReviewed = 0;
    private boolean isVisible = false;
    private boolean isViewCreated = false;
    private PopupWindow popupWindow;
    private ViewGroup.LayoutParams linearParams;
    /**
     * Latest text typed in the popup; null means the user has not edited since the popup opened,
     * and send then falls back to the post's stored text.
     */
    private String content;
    private AddPictureAdapter addPictureAdapter;
    /**
     * Same list object the adapter reads, so rows are added here and then the adapter is notified;
     * it is never replaced.
     */
    private ArrayList<MyPostEntity.DataBean.SubjectListBean> list;
    private MyPostRjAdapter myPostAdapter;
    private RecyclerView mRvReject;
    private int subjectId;
    private int currentPosition;
    private ImageView iv_content;
    private ImageView mIvNoData;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reject, container, false);
        // The response arrives in searchRjSuccess, which fills the list and adapter created by
        // initInit.
        mPresenter.getClubRjData(2,1);


        initInit(view);
        return view;
    }

    private void initInit(View view) {


        mRvReject = view.findViewById(R.id.rv_reject);
        mIvNoData = view.findViewById(R.id.iv_no_data);
        mediaUrl = new ArrayList<>();

        list = new ArrayList<>();

        myPostAdapter = new MyPostRjAdapter(list, getActivity());
        mRvReject.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReject.setAdapter(myPostAdapter);
        myPostAdapter.notifyDataSetChanged();


        myPostAdapter.setOnItemClickListener(new MyPostRjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                currentPosition = position;
                // Position and subjectId are kept in fields because the send listener in a later
                // click reads them to know which post to update.
                subjectId = list.get(position).getSubjectId();
                // Each popup starts from its own post's text and no uploaded pictures.
                content = null;
                mediaUrl = new ArrayList<>();

                showPop();
            }
        });

    }

    private void showPop() {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_layout, null);
        // A new popup and new view references are built on every tap, so the fields below always
        // point at the most recently opened popup.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        // Half the screen height, e.g. a 2000 px screen gives a 1000 px popup.
        int heiht = screenHeight * 1 / 2;
        popupWindow.setHeight(heiht);
        // A background drawable is set so that touches outside the popup dismiss it together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAnimationStyle(R.style.popwin_anim);


        send = inflate.findViewById(R.id.tv_send_comment);
        iv_check = inflate.findViewById(R.id.iv_check);
        ed_comment = (EditText) inflate.findViewById(R.id.ed_comment_r);
        tv_asker = inflate.findViewById(R.id.tv_asker);

        iv_content = inflate.findViewById(R.id.iv_content);
        rv_comment_pic = inflate.findViewById(R.id.rv_comment_pic);

        // The text is set before the watcher is attached, so prefilling does not write to content;
        // content stays null until the user edits.
        ed_comment.setText(list.get(currentPosition).getContent());
        linearParams = ed_comment.getLayoutParams();
        // Fixed 250 px edit box height; longer text scrolls through the movement method set once
        // text changes.
        linearParams.height = 250;


        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() != "") {
                    // Each change overwrites content with the full text and puts the cursor at its
                    // end, e.g. 12 characters gives selection 12 to 12.
                    content = s.toString();
                    ed_comment.setMovementMethod(ScrollingMovementMethod.getInstance());
                    ed_comment.setSelection(content.length(), content.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tv_asker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        //设置透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.5 dimming applied just before the
                // popup is shown, whichever way the popup closes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Delay 0 runs the task at once on the timer's own thread, asking the input method to show
        // the keyboard for the new edit box.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(ed_comment, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        timer.schedule(task, 0);

        // Listeners are attached after the popup's views exist, since they use send and iv_check
        // from this popup.
        sendIvCheckListener();

    }

    private void sendIvCheckListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unedited popup: resend the post's original text rather than null.
                if (content == null) {
                    content = list.get(currentPosition).getContent();
                }
                // Over 255 characters, e.g. 256, only shows a toast and leaves the popup open with
                // the text intact; 255 or fewer is sent.
                if (content.length() > 255) {
                    ToastUtil.showShort(getActivity(), "最多输入255个字");
                } else {
                    // mediaUrl may be empty when no picture was uploaded; the popup is then
                    // closed, which also restores window alpha through the dismiss listener.
                    mPresenter.upDatePost(subjectId, content, 0, mediaUrl);

                    popupWindow.dismiss();

                    hideJianPan();
                }

            }
        });


        iv_check.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                hideJianPan();
                // Opens the gallery with request code 1; the choice comes back in
                // onActivityResult.
                Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(picture, 1);

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; a cancelled pick or missing data does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    File file = getFileFromUri(data.getData(), getActivity());
                    if (file == null) {
                        // A picture that can't be read can't be compressed or uploaded.
                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    } else {
                        compressWithLs(file);
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 更新
     */
    private void updateFile(File file) {
        // A new Retrofit client is built for every upload, with Gson parsing the response into
        // UpLoadBean.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BaseApplication.url("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The image goes in a multipart field named "file" using the file's own name, next to a
        // text part carrying "img".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody des = RequestBody.create(MediaType.parse("multipart/form-data"), "img");
        // The request runs on the IO scheduler and its callbacks come back on the main thread,
        // where the toast and RecyclerView updates in success can run.
        apiService.upload(des, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpLoadBean upLoadBean) {

                        // Only a non-null body with code 0 counts as success; any other code shows
                        // an upload-failed toast.
                        if (upLoadBean != null && upLoadBean.getCode() == 0) {
                            Log.e("message",upLoadBean.toString());
                            success(upLoadBean);
                        } else {
                            Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are only logged; the user sees no message.
                        Log.e("message", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
    public File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // "content" URIs are resolved through the content resolver, "file" URIs map straight to
        // their path, and any other scheme yields null, which onActivityResult reports as a failed
        // upload.
        switch (uri.getScheme()) {
            case "content":
                return getFileFromContentUri(uri, context);
            case "file":
                return new File(uri.getPath());
            default:
                return null;
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column. When the query gives no cursor, no row
     * or no DATA column, or the path is empty, the content itself is copied into a cache file;
     * null is returned only when that copy fails.
     */
    private File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        File file = null;
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(filePathColumn[0]);
            // moveToFirst is false for an empty result and index is -1 when the provider has no
            // DATA column; either way filePath is null and the cache copy below is used.
            filePath = cursor.moveToFirst() && index != -1 ? cursor.getString(index) : null;
            // The cursor is closed before the path is used, since only the string is needed.
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        if (file == null) {
            file = ContentFileUtil.copyToCache(context, contentUri);
        }
        return file;
    }

    private void success(UpLoadBean upLoadBean) {

        Log.e("ddd", upLoadBean.getData().getUrl());
        // Sizes 0, 1 and 2 accept a new URL, so the third upload brings the count to three; a
        // fourth upload succeeds on the server but its URL is not kept.
        if (mediaUrl.size() < 3) {
            mediaUrl.add(upLoadBean.getData().getUrl());
            // A new adapter over the same mediaUrl list is set each time, showing the pictures in
            // a horizontal row in the popup.
            addPictureAdapter = new AddPictureAdapter(mediaUrl, getActivity());
            rv_comment_pic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_comment_pic.setAdapter(addPictureAdapter);
            addPictureAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.showShort(getActivity(), "最多上传三张图片");
        }
    }

    /**
     * bgAlpha is the window alpha from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        // Applies to the whole activity window, dimming everything behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public MyPostPresenter initPresenter() {
        // The presenter comes from MyPostPresenter.getInstance rather than being constructed here.
        return MyPostPresenter.getInstance();
    }

    @Override
    public void searchSuccess(MyPostEntity bean) {

    }


    @Override
    public void searchEdSuccess(MyPostEntity myPostEntity) {

    }

    @Override
    public void searchDeleteSuccess(DeletePostEntity deletePostEntity) {

    }

    @Override
    public void searchRjSuccess(MyPostEntity myPostEntity) {
        // A null subject list shows the no-data image; a non-null but empty list hides it and
        // shows an empty RecyclerView.
        if (myPostEntity.getData().getSubjectList() == null){
            mIvNoData.setVisibility(View.VISIBLE);
            mRvReject.setVisibility(View.GONE);
        }else {
            // Rows are appended, not replaced, so a second response adds to the rows already
            // shown.
            list.addAll(myPostEntity.getData().getSubjectList());
            myPostAdapter.notifyDataSetChanged();
            mIvNoData.setVisibility(View.GONE);
            mRvReject.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchMediaUrlSuccess(ClubHomeDetailEntity clubHomeDetailEntity) {
        clubHomeDetailEntity.getData().getMediaUrl();

    }

    @Override
    public void onError(String msg) {
        Log.e("error", "onError: " + msg);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Luban compresses the picked file and hands the result to updateFile; a compression error
     * ends the chain with no upload and no message.
     */
    private void compressWithLs(File file) {
        Luban.with(getActivity())
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("path", file.getAbsolutePath());
                        updateFile(file);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    public void hideJianPan() {
        // peekDecorView returns null when the window's decor has not been created yet, in which
        // case there is no keyboard to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
