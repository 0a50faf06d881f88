/*
 * Settings screen that shows the installed version code and checks for an update when asked. The
 * check sends that code through SetUpPresenter. searchSuccess then either shows a toast that the
 * app is up to date or calls showUpdate. showUpdate opens a full-screen popup that dims the window
 * through backgroundAlpha; the popup's dismiss listener restores full opacity. The update-now
 * button starts a download through UpdateService.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.SetUpContract;
import com.example.xcs_android_med.entity.VersionEntity;
import com.example.xcs_android_med.presenter.SetUpPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.utils.UpdateService;
import com.example.xcs_android_med.utils.VersionControlUtils;

/**
 * 设置：当前版本与检查更新
 */
public class SetUpActivity extends BaseMvpActivity<SetUpActivity, SetUpPresenter> implements SetUpContract.SetUpView {

    private TextView mTvBack;
    private TextView mTvVersion;
    private TextView mTvCheckUpdate;
    private PopupWindow popupWindow;
    /**
     * Read once in initViews, then both displayed and sent with every check.
     */
    private int versionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected SetUpPresenter createPresenter() {
        return SetUpPresenter.getInstance();
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        versionCode = VersionControlUtils.getVersionCode(this);
        mTvBack = findViewById(R.id.tv_back_set_up);
        mTvVersion = findViewById(R.id.tv_current_version);
        mTvCheckUpdate = findViewById(R.id.tv_check_update);
        // Shows the numeric version code, not a version name.
        mTvVersion.setText("当前版本：" + versionCode);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check as the launch page: app type, system, then the current version.
                SetUpPresenter.getInstance().getClubData("0", "0", versionCode + "");
            }
        });
    }

    /**
     * 成功获取版本信息
     */
    @Override
    public void searchSuccess(VersionEntity entity) {
        VersionEntity.DataBean data = entity.getData();
        // Missing data and haveLatestVersion 0 both count as up to date.
        if (data != null && data.getHaveLatestVersion() != 0) {
            showUpdate(data);
        } else {
            ToastUtil.showShort(this, "已是最新版本");
        }
    }

    /**
     * Each call builds a new popup and stores it in the field, which the close button then
     * dismisses.
     */
    private void showUpdate(final VersionEntity.DataBean data) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_down, null);
        // MATCH_PARENT in both directions makes the popup cover the screen, behind the dimmed
        // window.
        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView tvUpdateNow = popupView.findViewById(R.id.tv_update_now);
        ImageView ivShut = popupView.findViewById(R.id.iv_shut);
        // A forced update (updateType 1) offers no close button, as on the launch page.
        if (data.getUpdateType() == 1) {
            ivShut.setVisibility(View.GONE);
        }
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after the download starts; only the close button or another
                // dismiss closes it.
                new UpdateService(SetUpActivity.this).download(data.getDownloadLink(), "课堂助手");
                ToastUtil.showLong(SetUpActivity.this, "已添加下载任务到通知栏，可点击查看");
            }
        });
        ivShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Every dismiss goes through this listener, so whatever closes the popup also undoes the
        // dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed to half opacity just before showing, and the dismiss listener above
        // resets it to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 控制窗口背景颜色
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window; 1f is fully opaque and 0.5f is half.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        LogUtil.d(error);
        // A failed check shows a toast as well as the log entry, so the user's click does not go
        // unanswered.
        ToastUtil.showShort(this, "检查更新失败");
    }
}
