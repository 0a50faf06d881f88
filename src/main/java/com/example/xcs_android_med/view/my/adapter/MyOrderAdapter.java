/*
 * RecyclerView adapter that binds order entries to item_my_order rows. It shows the goods picture,
 * name, quantity, points and creation time. It reads the list it is given at bind time, so the
 * caller changes that list and then calls notifyDataSetChanged. ViewHolder finds the five row
 * views once, and onBindViewHolder fills them for each position.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyOrderEntity;

import java.util.ArrayList;

/**
 * The user's exchange orders: goods picture, name, quantity, points and time.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    /**
     * The caller's own list; MyOrderActivity appends pages to it and clears it on refresh.
     */
    private ArrayList<MyOrderEntity.DataBean> list;
    private Context context;

    public MyOrderAdapter(ArrayList<MyOrderEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyOrderEntity.DataBean dataBean = list.get(position);
        holder.mOrderNameTv.setText(dataBean.getGoodsName());
        // The quantity gets an "x" prefix: 2 shows as "x2".
        holder.mOrderNumTv.setText("x" + dataBean.getGoodsNum());
        // For example, 500 points shows as "500积分".
        holder.mOrderIntegralTv.setText(dataBean.getIntegral() + "积分");
        holder.mOrderTimeTv.setText(dataBean.getCreatedTime());
        // Only the first picture is loaded; with none, the image view is left as it was.
        if (dataBean.getShowImgs() != null && dataBean.getShowImgs().size() != 0) {
            Glide.with(context).load(dataBean.getShowImgs().get(0)).into(holder.mOrderIv);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so it changes as soon as the caller
        // edits the list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mOrderIv;
        private TextView mOrderNameTv;
        private TextView mOrderNumTv;
        private TextView mOrderIntegralTv;
        private TextView mOrderTimeTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mOrderIv = view.findViewById(R.id.iv_order);
            mOrderNameTv = view.findViewById(R.id.tv_order_name);
            mOrderNumTv = view.findViewById(R.id.tv_order_num);
            mOrderIntegralTv = view.findViewById(R.id.tv_order_integral);
            mOrderTimeTv = view.findViewById(R.id.tv_order_time);
        }
    }
}
