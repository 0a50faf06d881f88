/*
 * Family insurance screen: an adviser line, policy rows inflated one by one into a LinearLayout,
 * and a horizontal list of family members that ends in an add cell. initViews sends two requests
 * through the MyInsurancePresenter singleton. Policy data arrives in searchSuccess and members
 * arrive in searchFindSuccess. Tapping a member cell opens showFamilyDialog, which sends an add,
 * update or delete request through the presenter. The success callbacks for those changes fetch
 * the members again, so familyList is always rebuilt from the server's answer, with a null entry
 * at its end.
 */
package com.example.xcs_android_med.view.my.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.MyInsuranceContract;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;
import com.example.xcs_android_med.entity.MyInsuranceEntity;
import com.example.xcs_android_med.entity.PolicyInformationEntity;
import com.example.xcs_android_med.entity.UpDateEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.MyInsurancePresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.my.adapter.MyFamilyInsuranceAdapter;

import java.util.ArrayList;

/**
 * 家庭保险：顾问、保单列表与家庭成员（添加、修改、删除成员）
 */
public class MyInsuranceActivity extends BaseMvpActivity<MyInsuranceActivity, MyInsurancePresenter> implements MyInsuranceContract.MyInsuranceView {

    private TextView mTvBack;
    private TextView mTvAdviser;
    private LinearLayout mLlPolicy;
    private TextView mTvNoPolicy;
    private RecyclerView mRvFamily;
    /**
     * The members, then one null entry: the adapter draws a null entry as the "add" cell.
     */
    private ArrayList<FindFamilyInsuranceEntity.DataBean> familyList;
    /**
     * Built over familyList, which is refilled in place, so the adapter must not be given a new
     * list.
     */
    private MyFamilyInsuranceAdapter myFamilyInsuranceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_insurance;
    }

    @Override
    protected MyInsurancePresenter createPresenter() {
        return MyInsurancePresenter.getInstance();
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        // Two independent requests; their answers may arrive in either order because each fills
        // different views.
        MyInsurancePresenter.getInstance().getClubData();
        MyInsurancePresenter.getInstance().getFindFamilyData();
        mTvBack = findViewById(R.id.tv_back_insurance);
        mTvAdviser = findViewById(R.id.tv_adviser);
        mLlPolicy = findViewById(R.id.ll_policy);
        mTvNoPolicy = findViewById(R.id.tv_no_policy);
        mRvFamily = findViewById(R.id.rv_family);
        familyList = new ArrayList<>();
        // The null is added before any members arrive, so the add cell is shown at once.
        familyList.add(null);
        myFamilyInsuranceAdapter = new MyFamilyInsuranceAdapter(familyList, this);
        mRvFamily.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFamily.setAdapter(myFamilyInsuranceAdapter);
        myFamilyInsuranceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myFamilyInsuranceAdapter.setOnItemClickListener(new MyFamilyInsuranceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes familyList directly, so the trailing null opens the dialog
                // in add mode.
                showFamilyDialog(familyList.get(position));
            }
        });
    }

    /**
     * Adds a member when member is null, else edits or deletes it.
     */
    private void showFamilyDialog(final FindFamilyInsuranceEntity.DataBean member) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_family_member, null);
        final EditText edName = view.findViewById(R.id.ed_family_name);
        final EditText edBirthday = view.findViewById(R.id.ed_family_birthday);
        final RadioGroup rgSex = view.findViewById(R.id.rg_family_sex);
        final RadioGroup rgRelation = view.findViewById(R.id.rg_family_relation);
        if (member != null) {
            edName.setText(member.getName());
            edBirthday.setText(member.getBirthday());
            // Any sex value other than 2, including 0, checks the male button.
            rgSex.check(member.getSex() == 2 ? R.id.rb_female : R.id.rb_male);
            // relationButton maps codes without a button of their own to the "other" button.
            rgRelation.check(relationButton(member.getRelation()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(member == null ? "添加家庭成员" : "编辑家庭成员")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edName.getText().toString().trim();
                        // The birthday is not checked; an empty string is sent as it is.
                        String birthday = edBirthday.getText().toString().trim();
                        // Buttons set on an AlertDialog.Builder close the dialog anyway, so an
                        // empty name only shows the toast and nothing is sent.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showShort(MyInsuranceActivity.this, "请输入成员姓名");
                            return;
                        }
                        // Sex: 1 male, 2 female.
                        int sex = rgSex.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
                        // With no relation checked, the group returns -1, and relationCode turns
                        // that into 4.
                        int relation = relationCode(rgRelation.getCheckedRadioButtonId());
                        if (member == null) {
                            MyInsurancePresenter.getInstance().getAddFamilyData(birthday, name, sex, relation);
                        } else {
                            // An update carries the member's id, while an add has none to send.
                            MyInsurancePresenter.getInstance().getUpDateFamilyData(birthday, name, sex, relation, member.getId());
                        }
                    }
                });
        // Delete is offered only for an existing member, never in add mode.
        if (member != null) {
            builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyInsurancePresenter.getInstance().getDeleteData(member.getId());
                }
            });
        }
        builder.show();
    }

    /**
     * Relation codes as the family adapter shows them: 0 self, 1 spouse, 3 child, 4 other.
     */
    private int relationCode(int buttonId) {
        if (buttonId == R.id.rb_relation_self) {
            return 0;
        } else if (buttonId == R.id.rb_relation_spouse) {
            return 1;
        } else if (buttonId == R.id.rb_relation_child) {
            return 3;
        }
        // Any other id yields 4, including the other button and -1 from an empty group.
        return 4;
    }

    /**
     * This is the inverse of relationCode, but codes it does not list fall to "other". For
     * example, relation 2 checks the other button, and saving unchanged sends 4.
     */
    private int relationButton(int relation) {
        switch (relation) {
            case 0:
                return R.id.rb_relation_self;
            case 1:
                return R.id.rb_relation_spouse;
            case 3:
                return R.id.rb_relation_child;
            default:
                return R.id.rb_relation_other;
        }
    }

    @Override
    public void searchSuccess(MyInsuranceEntity myInsuranceEntity) {
        MyInsuranceEntity.DataBean data = myInsuranceEntity.getData();
        // Without data, the adviser line and the existing policy rows are left as they were.
        if (data == null) {
            return;
        }
        mTvAdviser.setText("专属顾问：" + data.getAdviserName() + "  " + data.getAdviserMobile());
        // Old rows are removed first so that each callback rebuilds the policy list instead of
        // appending to it.
        mLlPolicy.removeAllViews();
        // An empty or missing list leaves the container empty and shows only the no-policy label.
        if (data.getPolicyInformationList() == null || data.getPolicyInformationList().size() == 0) {
            mTvNoPolicy.setVisibility(View.VISIBLE);
            return;
        }
        mTvNoPolicy.setVisibility(View.GONE);
        for (PolicyInformationEntity policy : data.getPolicyInformationList()) {
            // The parent is passed so that the row gets its layout params, but it is not attached
            // here; addView below attaches it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_policy, mLlPolicy, false);
            ((TextView) item.findViewById(R.id.tv_product_name)).setText(policy.getProductName());
            ((TextView) item.findViewById(R.id.tv_policy_status)).setText(policy.getInsurancePolicyStatus());
            ((TextView) item.findViewById(R.id.tv_policyholder_name)).setText("投保人：" + policy.getPolicyholderName() + "    受益人：" + policy.getBeneficiary());
            ((TextView) item.findViewById(R.id.tv_sum_assured)).setText("基本保额：" + policy.getBasisSumAssured() + "    年缴保费：" + policy.getYearPayInsuranceCost());
            ((TextView) item.findViewById(R.id.tv_policy_date)).setText("保障期限：" + policy.getEffectiveDate() + " 至 " + policy.getExpiringDate());
            mLlPolicy.addView(item);
        }
    }

    @Override
    public void searchFindSuccess(FindFamilyInsuranceEntity findFamilyInsuranceEntity) {
        // The null is cleared and added again so that exactly one add cell ends the list. For
        // example, 2 members give size 3, and index 2 is null.
        familyList.clear();
        if (findFamilyInsuranceEntity.getData() != null) {
            familyList.addAll(findFamilyInsuranceEntity.getData());
        }
        familyList.add(null);
        myFamilyInsuranceAdapter.notifyDataSetChanged();
    }

    /**
     * A member was added or changed: the members are fetched again.
     */
    @Override
    public void searchAddSuccess(YesOrNoAddIntegralEntity yesOrNoAddIntegralEntity) {
        MyInsurancePresenter.getInstance().getFindFamilyData();
    }

    /**
     * A member was deleted: the members are fetched again.
     */
    @Override
    public void searchUpDateSuccess(UpDateEntity upDateEntity) {
        MyInsurancePresenter.getInstance().getFindFamilyData();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        // Errors are only logged; the member list keeps its last contents until a fetch succeeds.
        LogUtil.d(error);
    }
}
