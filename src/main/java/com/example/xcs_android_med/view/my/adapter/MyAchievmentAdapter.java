/*
 * Shows achievements grouped by course. Each outer row shows the course name with a got/total
 * count and holds a nested three-column grid, filled by a MyAchievmentChildAdapter over that
 * course's honor list.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyAchievmentEntity;

import java.util.ArrayList;
import java.util.List;

public class MyAchievmentAdapter extends RecyclerView.Adapter<MyAchievmentAdapter.ViewHolder> {

    private ArrayList<MyAchievmentEntity.DataBean.DataListBean> list;
    private Context context;

    public MyAchievmentAdapter(ArrayList<MyAchievmentEntity.DataBean.DataListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fund_achievment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final List<MyAchievmentEntity.DataBean.DataListBean.HonorListBean> honorList = list.get(position).getHonorList();
        //获取成就列表的值  作为适配器的值传入

        holder.mCourseTv.setText(list.get(position).getCourseName()+"("+list.get(position).getHasGotSize()+"/"+list.get(position).getTotalSize()+")");

        // A new child adapter and layout manager are set on every bind, so a recycled row always
        // shows the grid of its current course. The title reads e.g. course "X" with hasGotSize 2
        // and totalSize 5 as "X(2/5)".
        MyAchievmentChildAdapter myAchievmentChildAdapter = new MyAchievmentChildAdapter(honorList, context);

        holder.mAchievmentRv.setLayoutManager(new GridLayoutManager(context,3));
        holder.mAchievmentRv.setAdapter(myAchievmentChildAdapter);
        myAchievmentChildAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the course title and the nested grid of one outer row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mCourseTv;
        private RecyclerView mAchievmentRv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mCourseTv = (TextView) view.findViewById(R.id.tv_course);
            mAchievmentRv = (RecyclerView) view.findViewById(R.id.rv_achievment);
        }
    }

}
