/*
 * Loads the user's signed contract when the screen is created and shows it as an image, or shows a
 * no-data image instead. initView builds a Retrofit client and posts an empty JSON object to
 * SignContractAlreadyBody. The reply is handled on the main thread, where a non-null getData() is
 * handed to Glide as the image source. The Disposable captured in onSubscribe is the state shared
 * with onDestroy, which disposes it.
 */
package com.example.xcs_android_med.view.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.utils.SetStausColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeTongAvtivity extends AppCompatActivity {

    private ImageView mIvHetong;
    private ImageView mIvNoData;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_tong_avtivity);

        //初始化
        initView();
    }

    private void initView() {
        //顶栏换色
        SetStausColorUtils. setAndroidNativeLightStatusBar(HeTongAvtivity.this,true);
        //找到id
        mIvHetong = (ImageView) findViewById(R.id.iv_hetong);
        mIvNoData = (ImageView) findViewById(R.id.iv_no_data);

        //签约列表
        //请求接口
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BaseApplication.url("https://service.example/")).build();
        final ApiService service = retrofit.create(ApiService.class);

        JSONObject params = new JSONObject();
        // The body is the text "{}" sent as application/json with UTF-8 charset; the request
        // carries no parameters of its own.
        io.reactivex.Observable<MySignContrantEntity> observable = service.SignContractAlreadyBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
        // Subscription and disposal both happen on the io scheduler, and the observer runs on the
        // main thread so it can change view visibility.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<MySignContrantEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can end the request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(MySignContrantEntity entity) {
                        // Whatever getData() returns is passed to Glide as the load model; any
                        // non-null value counts as having a contract, and null switches to the
                        // no-data image.
                        if (entity.getData() != null){
                            Glide.with(HeTongAvtivity.this).load(entity.getData()).into(mIvHetong);
                            mIvHetong.setVisibility(View.VISIBLE);
                            mIvNoData.setVisibility(View.GONE);
                        }else {
                            mIvHetong.setVisibility(View.GONE);
                            mIvNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and, as with no data, the no-data image is shown.
                        Log.e("error", "onError: " + e.getMessage());
                        mIvHetong.setVisibility(View.GONE);
                        mIvNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that arrives after the screen has closed is dropped.
        disposable.dispose();
    }

}
