/*
 * Shows the top-list post titles in item_title rows, each with a leading icon: the VIP icon when
 * isVipPrivileges is 1, the plain icon for any other value. A tap opens DetailActivity with only
 * the subject id, passed as a string.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubHomeTopTitleEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;

/**
 * 机构头部榜单
 */
public class ClubTitleAdapter extends RecyclerView.Adapter<ClubTitleAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference. Size and binding read it directly.
     */
    private ArrayList<ClubHomeTopTitleEntity.DataBean> titleList;
    public ClubTitleAdapter(Context context, ArrayList<ClubHomeTopTitleEntity.DataBean> titleList) {
        this.context=context;
        this.titleList=titleList;
    }
    @NonNull
    @Override
    public ClubTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        return new ClubTitleAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ClubTitleAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Both drawables are loaded from resources on every bind, and one of them is set as the
        // left drawable each time, so a recycled row never keeps a stale icon.
        Drawable plainDrawable = context.getResources().getDrawable(R.drawable.ic_p_top);
        Drawable vipDrawable = context.getResources().getDrawable(R.drawable.ic_v_top);
        if (titleList.get(position).getIsVipPrivileges()==1){
            holder.mTopOneTv.setCompoundDrawablesWithIntrinsicBounds(vipDrawable,null,null,null);
        }else{
            holder.mTopOneTv.setCompoundDrawablesWithIntrinsicBounds(plainDrawable,null,null,null);
        }
        holder.mTopOneTv.setText(titleList.get(position).getSubjectTitle());
        // The handler reads titleList at the bound position when tapped, so it opens whatever item
        // is at that index at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详情界面
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("subjectId", "" + titleList.get(position).getSubjectId());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Reads the caller's list, so the caller must notify the adapter after changing it.
        return titleList.size();
    }
    /**
     * Finds the divider and title views once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mOneView;
        private TextView mTopOneTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mOneView = itemView.findViewById(R.id.view_one);
            mTopOneTv = (TextView) itemView.findViewById(R.id.tv_top_one);
        }
    }
}
