/*
 * Shows each image URL from a list as one ImageView row, loading the picture through
 * NormalLoadPictrue, and opens ClickActivity with the tapped URL as the "url" extra. Every row
 * shares one lastClickTime, so a tap on any picture within 900 ms of the last accepted tap is
 * ignored.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.NormalLoadPictrue;
import com.example.xcs_android_med.view.club.activity.ClickActivity;

import java.util.Calendar;
import java.util.List;

/**
 * TODO: 预览详情内容里的图片展示
 **/
public class CfRvShowPictureAdapter extends RecyclerView.Adapter<CfRvShowPictureAdapter.ViewHolder> {
    /**
     * Minimum gap in milliseconds between two accepted taps. The comparison is strict, so a tap
     * exactly 900 ms after the last accepted one is still dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 900;
    /**
     * 成员变量
     **/
    private List<String> list;
    private Context context;
    private Bitmap bitmap;
    private Handler handler;
    /**
     * Time of the last accepted tap, shared by all rows. Starting at 0 lets the first tap through,
     * because the current time is far larger than 900.
     */
    private long lastClickTime = 0;

    /**
     * 有参构造
     **/
    public CfRvShowPictureAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 创建视图
     **/
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_picture,parent,false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     **/
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Loading starts again on every bind, so a recycled holder asks for the picture of its new
        // position.
        new NormalLoadPictrue().getPicture(list.get(position),holder.mContentIv);
        holder.mContentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap is accepted at 10000 ms. A tap at 10500 gives a gap of 500, which
                // is not above 900, so it is ignored. A tap at 11000 gives 1000, so the viewer
                // opens.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    //两次点击的间隔大于MIN_CLICK_DELAY_TIME
                    lastClickTime = currentTimeMillis;
                    Intent intent=new Intent(context,ClickActivity.class);
                    // position is the one captured at bind time, so the URL sent is the one this
                    // row was bound with.
                    intent.putExtra("url",list.get(position));
                    context.startActivity(intent);
                }
            }
        });

        }

    /**
     * 条目数量
     **/
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 内部类-ViewHolder
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mContentIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mContentIv = itemView.findViewById(R.id.iv_one);
        }
    }
}
