/*
 * A form screen for entering a new shipping address or editing an existing one: recipient name,
 * phone, a region picked from a three-level wheel, and a detailed address. initViews reads the
 * intent extras and, in edit mode, prefills the inputs and copies their values into name, phone
 * and addressDetail. It then attaches a text watcher to each input so those fields follow every
 * edit. On save, an id extra selects the presenter's update call, and its absence selects the
 * create call, which runs only after the empty and phone checks pass. Either call is followed by
 * returning the entered values as RESULT_OK and closing; the region text is read straight from
 * edProvince, which only the picker callback writes.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.AddressContract;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;
import com.example.xcs_android_med.presenter.AddressPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.PhoneFormatCheckUtils;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;

/**
 * Description：<新增地址界面>
 */
public class AddAddressActivity extends BaseMvpActivity<AddAddressActivity, AddressPresenter> implements AddressContract.AddressView {

    /**
     * name, phone and addressDetail are copied from these inputs by MyTextChangedListener after
     * each edit; for a new address they stay null until the user types in a field.
     */
    EditText edAddName;
    EditText edAddPhone;
    EditText edAddDetailAddress;
    TextView tvPreservation;
    private String type;
    private CityPicker cityPicker;
    private String addressDetail;

    private RelativeLayout iv_back_add;
    private EditText edProvince;
    private String name;
    private String phone;
    private TextView mTvDetail;
    private ImageView iv_back_edit;


    @Override
    protected AddressPresenter createPresenter() {
        // The save handler calls AddressPresenter.getInstance() directly instead of going through
        // the presenter returned here.
        return AddressPresenter.getInstance();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        //修改顶部状态栏颜色
        SetStausColorUtils.setAndroidNativeLightStatusBar(this,true);
        edAddName = findViewById(R.id.ed_add_name);
        edAddPhone = findViewById(R.id.ed_add_phone);
        edAddDetailAddress = findViewById(R.id.ed_add_detail_address);
        tvPreservation = findViewById(R.id.tv_preservation);
        mTvDetail = findViewById(R.id.tv_detail);
        iv_back_add = findViewById(R.id.iv_back_add);
        edProvince = findViewById(R.id.provicen);
        // The picker is rebuilt by initCityPicker on every tap before it is shown. The keyboard is
        // then hidden using the tapped view's window token, so it does not cover the wheel.
        edProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取地址联动数据
                initCityPicker();
                //显示地址选择器
                cityPicker.show();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        iv_back_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();

        //编辑收货地址
        String type = intent.getStringExtra("type");
        String receiveName = intent.getStringExtra("receiveName");
        String receivePhone = intent.getStringExtra("receivePhone");
        // The region text is set from the receiveAddress extra in both modes, before the mode
        // check.
        edProvince.setText(intent.getStringExtra("receiveAddress"));
        String detailedAddress = intent.getStringExtra("detailedAddress");
        // Whether this extra is present decides the save path: with an id the address is updated,
        // without one a new address is created.
        String id = intent.getStringExtra("id");

        // Only this exact title switches to prefilled edit mode. Any other value, such as the
        // "新增收货地址" that EditAddressActivity sends, leaves the inputs empty.
        if (type.equals("编辑收货地址")) {
            // These setText calls run before the text watchers are attached below, so the
            // prefilled values are copied into name, phone and addressDetail here.
            edAddName.setText(receiveName);
            edAddPhone.setText(receivePhone + "");
            edAddDetailAddress.setText(detailedAddress);
            name = receiveName;
            phone = receivePhone;
            addressDetail = detailedAddress;
            mTvDetail.setText("编辑地址");

        } else {
            mTvDetail.setText("新增地址");
        }


        //监听输入框改变的监听
        edAddName.addTextChangedListener(new MyTextChangedListener());
        edAddPhone.addTextChangedListener(new MyTextChangedListener());
        edAddDetailAddress.addTextChangedListener(new MyTextChangedListener());

        //点击保存，执行数据的提交
        tvPreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update path performs no empty or phone-format checks. The id extra must
                // parse as an int, because Integer.valueOf throws NumberFormatException otherwise.
                if (id != null) {
                    //如果收货地址不为null那么执行当前操作
                    AddressPresenter.getInstance().getClubUpDateData(name, phone, edProvince.getText().toString(), addressDetail, Integer.valueOf(id));
                } else {
                    //如果收货地址为空那么执行当前操作
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(addressDetail)) {
                        // The phone format is checked only once all three fields are filled. A
                        // rejected number keeps the activity open.
                        if (PhoneFormatCheckUtils.isChinaPhoneLegal(phone) == false) {
                            ToastUtil.showShort(AddAddressActivity.this, "请输入正确的手机号");
                            return;
                        }
                        AddressPresenter.getInstance().getClubData(name, phone, edProvince.getText().toString(), addressDetail);
                    } else {
                        // Reached when a field was never edited or was cleared back to empty.
                        ToastUtil.showShort(AddAddressActivity.this, "收货人或其他不能为空");
                        return;
                    }
                }
                // The result carries the mirrored name, phone and detail but not the region text.
                // finish() runs as soon as the presenter call returns.
                Intent intent = new Intent();
                intent.putExtra("receiveName", name);
                intent.putExtra("receivePhone", phone);
                intent.putExtra("detailedAddress", addressDetail);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void searchSuccess(ClubCommdityDetailEntity record) {
        //响应保存事件
        tvPreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record.getData() != null) {
                    LogUtil.d("保存成功");
                    finish();
                } else {
                    LogUtil.d("保存失败");
                }
            }
        });

    }


    /*响应地址选择事件*/
    public void initCityPicker() {
        // A new picker with fixed defaults is built on every call. 0xa0000000 is an ARGB colour,
        // black at alpha 0xa0, used for the pop-up backdrop.
        cityPicker = new CityPicker.Builder(this)
                .textSize(20)//显示后省市县显示大小
                .title("请选择地址")//标题
                .titleBackgroundColor("#FFFFFF")//背景
                .titleTextColor("#000000")//标题颜色
                .backgroundPop(0xa0000000)//透明度
                .confirTextColor("#000000")//确认按钮颜色
                .cancelTextColor("#000000")//取消按钮颜色
                .province("xx省")//被选中的地址默认显示
                .city("xx市")
                .district("xx区")
                .textColor(Color.parseColor("#000000"))//省市区颜色
                .provinceCyclic(false)//省份滚轮是否循环默认true
                .cityCyclic(false)//城市滚轮是否循环默认true
                .districtCyclic(false)//区域滚轮是否循环默认true
                .visibleItemsCount(7)//显示市县的行数
                .itemPadding(10)//上下面行间距
                .onlyShowProvinceAndCity(false)//是否只联动省市一级默认false
                .build();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //市 地级市
                String city = citySelected[1];
                //区 县级市
                String district = citySelected[2];
                String code = citySelected[3];
                //设置地址
                edProvince.setText(province + city + district);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 监听输入框输入内容的监听
     */
    private class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All three values are re-read whatever input fired, so clearing any field sets its
            // value to "" and the create path's empty check then rejects the save.
            name = edAddName.getText().toString();
            phone = edAddPhone.getText().toString();
            addressDetail = edAddDetailAddress.getText().toString();
        }
    }

    @Override
    public void onError(String error) {

    }
}
