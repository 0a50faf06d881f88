/*
 * Fills one course's honor grid. Each cell loads its certificate image through Glide with rounded
 * corners, then styles itself by hasGot. An earned honor shows its time with a suffix, hides the
 * lock and overlay, and opens ClickActivity with the certificate URL on tap. Any other honor shows
 * grey text, a lock and a half-transparent overlay, and shows a toast on tap. Both branches set
 * the same views, so a recycled cell never keeps the other state.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyAchievmentEntity;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.club.activity.ClickActivity;

import java.util.List;

public class MyAchievmentChildAdapter extends RecyclerView.Adapter<MyAchievmentChildAdapter.ViewHolder> {

    private List<MyAchievmentEntity.DataBean.DataListBean.HonorListBean> list;
    private Context context;


    public MyAchievmentChildAdapter( List<MyAchievmentEntity.DataBean.DataListBean.HonorListBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fund_achievment_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        MyAchievmentEntity.DataBean.DataListBean.HonorListBean honorListBean = list.get(position);

        //获取子列表的值

        RequestOptions requestOption = new RequestOptions();
        // bitmapTransform replaces the options object built on the line before; RoundedCorners
        // takes its radius in pixels, here 4.
        requestOption = RequestOptions.bitmapTransform(new RoundedCorners(4));//设置圆角
        Glide.with(context)//此为上下文
                .load(honorListBean.getCertificate())
                .apply(requestOption)
                .into(holder.mBackAchievmentChildIv);


        // Only the value 1 counts as earned; 0 or any other value takes the locked branch.
        if (honorListBean.getHasGot()==1) {
            // The text is the getTime value directly followed by the suffix, with no separator.
            holder.mAchievmentChildTv.setText(honorListBean.getGetTime()+"获得");
            // A recycled cell drops the locked look: the layout's text colour, no lock, no overlay.
            holder.mAchievmentChildTv.setTextColor(Color.parseColor("#333333"));
            holder.mSuoChildTv.setVisibility(View.GONE);
            holder.mBackgChildTv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ClickActivity.class);
                    // Reads the list at click time with the position captured at bind, which gives
                    // the same item as honorListBean while the list is unchanged.
                    intent.putExtra("url",list.get(position).getCertificate());
                    context.startActivity(intent);
                }
            });
        }else {
            holder.mAchievmentChildTv.setText("未获得");
            holder.mAchievmentChildTv.setTextColor(Color.parseColor("#9E9E9E"));
            holder.mSuoChildTv.setVisibility(View.VISIBLE);
            // Half alpha lets the certificate image show through dimmed beneath the overlay.
            holder.mBackgChildTv.setAlpha(0.5f);
            holder.mBackgChildTv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShort(context,"暂未获得该成就");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the certificate image, status text, lock icon and overlay of one grid cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mBackAchievmentChildIv;
        private TextView mAchievmentChildTv;
        private ImageView mSuoChildTv;
        private ImageView mBackgChildTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mBackAchievmentChildIv = (ImageView) view.findViewById(R.id.iv_back_achievment_child);
            mAchievmentChildTv = (TextView) view.findViewById(R.id.tv_achievment_child);
            mSuoChildTv = (ImageView) view.findViewById(R.id.iv_suo);
            mBackgChildTv = (ImageView) view.findViewById(R.id.iv_background_ah);
        }
    }


}
