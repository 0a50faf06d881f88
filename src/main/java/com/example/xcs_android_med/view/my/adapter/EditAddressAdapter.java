/*
 * Shows the user's saved addresses, one row per entry of the given list, with name and phone on
 * one line and region and detail on the next. Each row has two actions. The edit image opens
 * AddAddressActivity pre-filled with the row's fields and id. Checking the radio button stores the
 * row in SharePreferenceUtil, opens ExchangeActivity with the same fields and finishes the hosting
 * EditAddressActivity. The adapter reads the list reference the caller passed, so later changes to
 * it appear only after the caller notifies the adapter.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.EditAddressEntity;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.AddAddressActivity;
import com.example.xcs_android_med.view.EditAddressActivity;
import com.example.xcs_android_med.view.ExchangeActivity;

import java.util.ArrayList;

public class EditAddressAdapter extends RecyclerView.Adapter<EditAddressAdapter.ViewHolder> {

    /**
     * Typed as EditAddressActivity rather than a plain Context because the radio handler calls
     * finish() on it after starting the next screen.
     */
    private EditAddressActivity context;
    private ArrayList<EditAddressEntity.DataBean.ListBean> list;
    /**
     * Written only by onActivityResult below, from the result's extras; being private, only this
     * class can see them.
     */
    private String receiveName;
    private String receivePhone;
    private String detailedAddress;

    public EditAddressAdapter(EditAddressActivity context, ArrayList<EditAddressEntity.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view=LayoutInflater.from(context).inflate(R.layout.item_edit_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Final so the anonymous listeners can capture it; each bind installs new listeners on the
        // holder, so a recycled row's clicks always use the data it currently shows.
        final EditAddressEntity.DataBean.ListBean listBean = list.get(position);
         // Fields are joined by two spaces, e.g. name "A" and phone "123" give "A  123".
         holder.mEdAddressNameTv.setText(listBean.getReceiveName()+"  "+listBean.getReceivePhone());
         holder.mEdDetailAddressTv.setText(listBean.getReceiveAddress()+"  "+listBean.getDetailedAddress());
         holder.mChangeAddressIv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Every extra is a String; the id is turned into text by concatenating it with
                 // "", and the "type" extra tells the target screen which mode to open in.
                 Intent intent=new Intent(context,AddAddressActivity.class);
                 intent.putExtra("receiveName",listBean.getReceiveName());
                 intent.putExtra("receivePhone",listBean.getReceivePhone());
                 intent.putExtra("receiveAddress",listBean.getReceiveAddress());
                 intent.putExtra("detailedAddress",listBean.getDetailedAddress());
                 intent.putExtra("id",""+listBean.getId());
                 intent.putExtra("type","编辑收货地址");
                 context.startActivity(intent);
             }
         });

         holder.mOneRb.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Clicking an unchecked RadioButton checks it before this listener runs, and
                 // clicking a checked one leaves it checked, so this branch runs on each click.
                 if (holder.mOneRb.isChecked()){
                     holder.mOneRb.setChecked(true);

                     Intent intent=new Intent(context,ExchangeActivity.class);

                     intent.putExtra("receiveName",listBean.getReceiveName());
                     intent.putExtra("receivePhone",listBean.getReceivePhone());
                     intent.putExtra("receiveAddress",listBean.getReceiveAddress());
                     intent.putExtra("detailedAddress",listBean.getDetailedAddress());
                     intent.putExtra("type","选择地址");

                     // The selection is saved before navigating so it outlives the Intent; note
                     // the id is stored under the key "reciveId", as a string.
                     SharePreferenceUtil.put(context,"receiveName",listBean.getReceiveName());
                     SharePreferenceUtil.put(context,"receivePhone",listBean.getReceivePhone());
                     SharePreferenceUtil.put(context,"receiveAddress",listBean.getReceiveAddress());
                     SharePreferenceUtil.put(context,"detailedAddress",listBean.getDetailedAddress());
                     SharePreferenceUtil.put(context,"reciveId",""+listBean.getId());
                     context.startActivity(intent);
                     // Finishing removes the address list from the back stack, so going back from
                     // ExchangeActivity does not return here.
                     context.finish();
                 }
             }
         });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDetailTv;
        private RadioButton mOneRb;
        private TextView mEdAddressNameTv;
        private TextView mEdDetailAddressTv;
        private ImageView mChangeAddressIv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mDetailTv = (TextView) view.findViewById(R.id.tv_detail);
            mOneRb = (RadioButton) view.findViewById(R.id.rb_one);
            mEdAddressNameTv = (TextView) view.findViewById(R.id.tv_ed_address_name);
            mEdDetailAddressTv = (TextView) view.findViewById(R.id.tv_ed_detail_address);
            mChangeAddressIv = (ImageView) view.findViewById(R.id.iv_change_address);
        }
    }

    /**
     * Not a RecyclerView.Adapter callback. It acts only for requestCode 1 with RESULT_OK and
     * dereferences data there, so data must be non-null in that case.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            receiveName = data.getStringExtra("receiveName");
            receivePhone = data.getStringExtra("receivePhone");
            detailedAddress = data.getStringExtra("detailedAddress");
            Log.i("111", "onActivityResult: "+receiveName+receivePhone+detailedAddress);
        }
    }
}
