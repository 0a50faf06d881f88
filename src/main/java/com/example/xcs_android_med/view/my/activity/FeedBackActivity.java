/*
 * Collects a text feedback message and up to three uploaded picture URLs, then hands both to the
 * shared FeedBackPresenter. A picture picked from the gallery goes from onActivityResult to
 * getFileFromUri, then compressWithLs (Luban), then updateFile (multipart upload), then success.
 * success appends the returned URL to images and rebuilds the horizontal picture strip. content
 * always holds the latest text from the TextWatcher, and submit checks it and sends it with images
 * and type. initViews must run before any of these callbacks, because it creates images and looks
 * up every view they touch.
 */
package com.example.xcs_android_med.view.my.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.FeedBackContract;
import com.example.xcs_android_med.entity.UpLoadBean;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.FeedBackPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ContentFileUtil;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.club.adapter.AddPictureAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedBackActivity extends BaseMvpActivity<FeedBackActivity, FeedBackPresenter> implements FeedBackContract.FeedBackView{

    private TextView mBackShezhiTv;
    private View mShezhiView;
    private RelativeLayout mBackRl;
    private TextView mContentCountTv;
    private RelativeLayout mCountRl;
    private EditText mContentEd;
    private TextView mTuTv;
    private TextView mSubmitTv;
    private AddPictureAdapter addPictureAdapter;
    private RecyclerView mRvShowPic;
    private ImageView mPhotoIv;
    /**
     * Passed as the first argument of getClubData on submit; nothing in this class changes it.
     */
    private int type = 6;
    /**
     * Last text reported by the TextWatcher; it stays null until the first edit, which submit
     * treats the same as empty input.
     */
    private String content;
    /**
     * Upload URLs in the order they came back; success() stops adding once three are held.
     */
    private List<String> images;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return FeedBackPresenter.getInstance();
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(FeedBackActivity.this, true);

        //动态权限申请返回
        initPermissions();

        //创建集合
        images = new ArrayList();

        //初始化
        mBackShezhiTv = (TextView) findViewById(R.id.tv_back_shezhi);
        mShezhiView = findViewById(R.id.view_shezhi);
        mBackRl = (RelativeLayout) findViewById(R.id.rl_back);
        mContentCountTv = (TextView) findViewById(R.id.tv_content_count);
        mCountRl = (RelativeLayout) findViewById(R.id.rl_count);
        mContentEd = (EditText) findViewById(R.id.ed_content);
        mTuTv = (TextView) findViewById(R.id.tv_tu);
        mSubmitTv = (TextView) findViewById(R.id.tv_submit);
        mPhotoIv = (ImageView) findViewById(R.id.iv_photo);

        //屏蔽复制贴

        disableCopyAndPaste(mContentEd);

        //设置不支持空格输入
        setEditTextInhibitInputSpace(mContentEd);

        //点击关闭按钮销毁活动
        mBackShezhiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });

        //点击获取到内容
        mContentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the counter on every change, e.g. typing "hello" shows "5/255"; the
                // limit is not enforced while typing, only when submit is tapped.
                if (s.toString() != "") {
                    content = s.toString();
                    mContentCountTv.setText(content.length() + "/255");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击确定按钮
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both a null content (never typed) and an empty one, so
                // submit is refused with a toast.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(FeedBackActivity.this, "您还未输入反馈内容");
                } else if (content.length() <= 255) {
                    // The second argument is always null here, and images may be an empty list
                    // when no picture was uploaded.
                    FeedBackPresenter.getInstance().getClubData(type, null, images, content);

                    //销毁活动
                    FeedBackActivity.this.finish();

                } else {
                    ToastUtil.showShort(FeedBackActivity.this, "最多输入255字");
                }

            }
        });

        //调用相册选择图片
        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });

        mRvShowPic = (RecyclerView) findViewById(R.id.rv_show_pic);
    }

    //去掉EditText空格
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an inserted chunk that is exactly one space is dropped; a paste or composed
                // text that mixes spaces with other characters is kept whole. Returning null
                // accepts the input unchanged.
                if (source.equals(" ")) return "";
                return null;
            }
        };
        // setFilters replaces every filter the field already had, such as a length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    //设置不能有大多字符键输入
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A single match of any character in this class anywhere in the inserted text
                // rejects the whole insertion, not just that character.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        // Like the space filter, this replaces the field's whole filter array, so the two cannot
        // be combined by calling both methods.
        editText.setFilters(new InputFilter[]{filter});
    }


    //请求相册后返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and a non-null Intent goes on to compression; every
        // result still reaches super afterwards.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // data.getData() may be null; getFileFromUri turns that into a null file and
                    // the failure toast.
                    File file = getFileFromUri(data.getData(), FeedBackActivity.this);
                    if (file == null) {
                        // A picture that can't be read can't be compressed or uploaded.
                        Toast.makeText(FeedBackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    } else {
                        //压缩上传成功代码
                        compressWithLs(file);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //单文件上传
    private void updateFile(File file) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.url("https://service.example/")).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService api = retrofit.create(ApiService.class);

        //创建RequestBody,表单类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The picture is sent under the form field "file", named after the compressed file Luban
        // produced.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Second multipart argument: the literal text "img" sent as a multipart/form-data body.
        RequestBody mRequestBody = RequestBody.create(
                MediaType.parse("multipart/form-data")
                , "img"); // 附件上传类型，需要后台接口配合

        io.reactivex.Observable<UpLoadBean> observable = api.upload(mRequestBody, part);
        // The request runs on the io scheduler and results come back on the main thread, so the
        // callbacks can show toasts and touch the RecyclerView.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<UpLoadBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UpLoadBean upLoadBean) {
                // Response code 0 counts as success; a null body or any other code only shows the
                // failure toast.
                if (upLoadBean != null && upLoadBean.getCode() == 0) {
                    Log.e("message", upLoadBean.toString());
                    success(upLoadBean);
                } else {
                    Toast.makeText(FeedBackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
        // A URI without a scheme makes the String switch throw NullPointerException; any scheme
        // other than "file" or "content" returns null.
        String scheme = uri.getScheme();
        switch (scheme) {
            case "file":
                // For file URIs the path is used directly, without checking that the file exists.
                return new File(uri.getPath());
            case "content":
                return getFileFromContentUri(uri, context);
            default:
        }
        return null;
    }

    private File getFileFromContentUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        File file = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        // The cursor may be null, e.g. when the provider does not answer; the copy to cache below
        // then covers that case too.
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            // Only the first row's DATA path is used; with no row, no DATA column or an empty path
            // the content itself is copied into a cache file, and null is returned if that fails.
            int index = cursor.getColumnIndex(filePathColumn[0]);
            String filePath = cursor.moveToFirst() && index != -1 ? cursor.getString(index) : null;
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        if (file == null) {
            file = ContentFileUtil.copyToCache(context, uri);
        }
        return file;
    }

    private void success(UpLoadBean result) {
        Log.e("ddd",result.getData().getUrl());
        // The limit is checked only after upload, so a fourth picture is still compressed and
        // uploaded but only triggers this toast.
        if (images.size() >= 3) {
            ToastUtil.showShort(FeedBackActivity.this, "最多上传三张图片");
        } else {
            images.add(result.getData().getUrl());

            // A new adapter and layout manager are created on each success instead of updating an
            // existing adapter; the adapter gets the same images list each time.
            addPictureAdapter = new AddPictureAdapter(images, FeedBackActivity.this);
            mRvShowPic.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
            mRvShowPic.setAdapter(addPictureAdapter);
            addPictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void searchSuccess(YesOrNoAddIntegralEntity entity) {
        // Presenter callback after the feedback request succeeds.
        ToastUtil.showShort(FeedBackActivity.this, "反馈成功");
    }


    //动态权限申请
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE//读/写
            , Manifest.permission.CAMERA//相机权限
            , Manifest.permission.CALL_PHONE // 电话权限
            , Manifest.permission.READ_EXTERNAL_STORAGE // 读取相册权限
    };

    //判断有那些权限还没有给予了，统一进行申请的集合
    List<String> permissionsList = new ArrayList<>();
    //运行时权限的申请请求码
    private static final int PERMISSION_REQUEST = 1001;


    /**
     * Builds the list of only the not-yet-granted permissions and asks for them all in one request
     * with code 1001. clear() keeps repeat calls from adding duplicates; if everything is granted
     * no request is made.
     */
    private void initPermissions() {
        permissionsList.clear();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        }
        // 申请运行时权限
        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSION_REQUEST);
        }
    }

    // 权限处理结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed to super only; a denial does not disable the picture button.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //压缩上传成功
    private void compressWithLs(File file) {
        // Luban compresses asynchronously; onSuccess gets the compressed file, which is what gets
        // uploaded, and compression errors end the flow silently.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.i("path", file.getAbsolutePath());
                        updateFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    //屏蔽复制拷
    public void disableCopyAndPaste(EditText editText) {
        // Three steps together stop copy and paste: a long-click listener that consumes the event,
        // long-click and text selection turned off, and a selection callback that refuses to
        // create the menu. Any exception is only printed.
        try {
            if (editText == null) {
                return;
            }
            // 进行长按拷屏蔽
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // Returning true consumes the long press, so the default selection handling
                    // never starts.
                    return true;
                }
            });
            // 禁止长按
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            // 设置自定义的弹出Menu
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here cancels the action mode, so the cut/copy/paste menu
                    // never appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
