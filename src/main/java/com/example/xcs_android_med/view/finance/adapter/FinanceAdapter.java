/*
 * Binds each item of a caller-owned list of financial products into an item_finance_index row.
 * Each row gets a circle-cropped image loaded by Glide, the name and introduction text, and a
 * badge shown only for flagged items. The adapter keeps the list reference it is given, so the
 * caller changes that list and then notifies the adapter to update the rows.
 */
package com.example.xcs_android_med.view.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ConductFinancialTransactionsEntity;

import java.util.ArrayList;

public class FinanceAdapter extends RecyclerView.Adapter<FinanceAdapter.ViewHolder> {
    /**
     * Read on every bind and count rather than copied; getItemCount returns its size.
     */
    private ArrayList<ConductFinancialTransactionsEntity.DataBean> list;
    private Context context;

    public FinanceAdapter(ArrayList<ConductFinancialTransactionsEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_finance_index, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Looks up the four row views once for each inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mFinancialHeadIv;
        private TextView mIndexNameTv;
        private ImageView mZXIv;
        private TextView mIndexTitleTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mFinancialHeadIv = view.findViewById(R.id.iv_financial_head);
            mIndexNameTv = view.findViewById(R.id.tv_index_name);
            mIndexTitleTv = view.findViewById(R.id.tv_index_title);
            mZXIv = view.findViewById(R.id.iv_zhuanxiang);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConductFinancialTransactionsEntity.DataBean dataBean = list.get(position);
        // Glide loads getShowImg into the head image and crops it to a circle.
        Glide.with(context).load(dataBean.getShowImg()).apply(new RequestOptions().circleCrop()).into(holder.mFinancialHeadIv);
        holder.mIndexNameTv.setText(dataBean.getWealthName());
        holder.mIndexTitleTv.setText(dataBean.getIntroduction());
        // Only the value 1 shows the iv_zhuanxiang badge; any other value sets it to GONE. A reused
        // row is set either way.
        if(dataBean.getIsVipPrivileges()!=1){
            holder.mZXIv.setVisibility(View.GONE);
        }else{
            holder.mZXIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
