/*
 * Lists the user's shipping addresses and opens AddAddressActivity in new-address mode. initViews
 * requests the list, closes ExchangeActivity through its static instance, and attaches an adapter
 * over a list it owns. searchSuccess appends each response to that list and refreshes the adapter.
 * onRestart clears the list and requests again, so coming back from the add screen shows the
 * current addresses.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.EditAddressContract;
import com.example.xcs_android_med.entity.EditAddressEntity;
import com.example.xcs_android_med.presenter.EditAddressPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.my.adapter.EditAddressAdapter;

import java.util.ArrayList;

/**
 * Description：<编辑收货界面>
 */
public class EditAddressActivity extends BaseMvpActivity<EditAddressActivity, EditAddressPresenter> implements EditAddressContract.EditAddressView {

    private RecyclerView rvEditAddress;
    private TextView tvNewAdd;
    private EditAddressAdapter editAddressAdapter;
    private ArrayList<EditAddressEntity.DataBean.ListBean> list;
    private RelativeLayout iv_back_edit;

    @Override
    protected EditAddressPresenter createPresenter() {
        return EditAddressPresenter.getInstance();
    }

    @Override
    protected void initListener() {


    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is cleared first because searchSuccess appends with addAll. Without this, every
        // return to the screen would duplicate the entries.
        list.clear();
        EditAddressPresenter.getInstance().getClubData();
    }

    @Override
    protected void initViews() {
        //修改顶部状态栏颜色
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        EditAddressPresenter.getInstance().getClubData();
        // Requires ExchangeActivity.instance to be set, meaning an ExchangeActivity was created
        // before this screen opened.
        ExchangeActivity.instance.finish();
        rvEditAddress = findViewById(R.id.rv_edit_address);
        tvNewAdd = findViewById(R.id.tv_new_add);
        iv_back_edit = findViewById(R.id.iv_back_edit);

        iv_back_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //列表数据
        list = new ArrayList<>();
        // The adapter is handed this same list, so searchSuccess only needs to fill the list and
        // call notifyDataSetChanged.
        editAddressAdapter = new EditAddressAdapter(this, list);
        rvEditAddress.setLayoutManager(new LinearLayoutManager(this));
        rvEditAddress.setAdapter(editAddressAdapter);
        editAddressAdapter.notifyDataSetChanged();

        //新增收货地址
        tvNewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAddressActivity.this, AddAddressActivity.class);
                // This type does not match the edit title, and no id extra is sent, so the form
                // opens empty and saving takes the create path.
                intent.putExtra("type", "新增收货地址");
                startActivity(intent);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void searchSuccess(EditAddressEntity record) {
        // A response without data leaves the list and the adapter unchanged.
        if (record.getData() != null) {
            list.addAll(record.getData().getList());
            editAddressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {
        LogUtil.d(error);
    }
}
