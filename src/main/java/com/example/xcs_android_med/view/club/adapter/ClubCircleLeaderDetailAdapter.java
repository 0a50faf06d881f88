/*
 * Lists one circle owner's posts. Each row shows the post's creation time and its HTML-rendered
 * content. Every row repeats the same avatar and title-plus-name, taken from the first element of
 * dataBeans. Tapping a row opens DetailActivity with the post's subjectId as a string extra. The
 * row count comes from list, while dataBeans must hold at least one entry whenever a row is bound.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.example.xcs_android_med.entity.ClubHomeCircleDetailEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;

/**
 * TODO: 个人信息中侧边栏-内容列表
 **/
public class ClubCircleLeaderDetailAdapter extends RecyclerView.Adapter<ClubCircleLeaderDetailAdapter.ViewHolder> {

    /**
     * One entry per post row; its size is the item count.
     */
    private ArrayList<ClubHomeCircleDetailEntity.DataBean.CircleSubjectSummaryVOBean> list;
    /**
     * Only index 0 is read. It supplies the owner header shown on every post.
     */
    private  ArrayList<ClubHomeCircleDetailEntity.DataBean> dataBeans;
    private Context context;

    /**
     * 有参构造
     **/
    public ClubCircleLeaderDetailAdapter(Context context, ArrayList<ClubHomeCircleDetailEntity.DataBean.CircleSubjectSummaryVOBean> list, ArrayList<ClubHomeCircleDetailEntity.DataBean> dataBeans) {
        this.context = context;
        this.list = list;
        this.dataBeans=dataBeans;
    }

    /**
     * 创建视图
     **/
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置数据
     **/
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //TODO: 标签对象
        ClubHomeCircleDetailEntity.DataBean.CircleSubjectSummaryVOBean circleSubjectSummaryVOBean= list.get(position);
        // Appending "" converts the creation time to its string form whatever its type; a null
        // value would display as "null".
        holder.mCircleTimeDetailTv.setText(circleSubjectSummaryVOBean.getCreatedTime()+"");
        // Html.fromHtml parses the content, so markup tags become styling instead of appearing as
        // raw text.
        holder.mCircleContentDetailTv.setText(Html.fromHtml(circleSubjectSummaryVOBean.getContent()));
        //TODO: 展示圈主的头像和名字
        Glide.with(context).load(dataBeans.get(0).getHeadImage()).apply(new RequestOptions().circleCrop()).into(holder.mHeadCircleDetailIv);
        // Title and name are joined with two spaces, giving "<title>  <name>".
        holder.mCircleNameDetailTv.setText(dataBeans.get(0).getUserTitle()+"  "+dataBeans.get(0).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,DetailActivity.class);
                // The id is turned into a String before it is put in the intent, so DetailActivity
                // receives a String extra; an id of 42 arrives as "42".
                intent.putExtra("subjectId",circleSubjectSummaryVOBean.getSubjectId()+"");
                context.startActivity(intent);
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
        private ImageView mHeadCircleDetailIv;
        private TextView mCircleNameDetailTv;
        private TextView mCircleTimeDetailTv;
        private TextView mCircleContentDetailTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadCircleDetailIv = itemView.findViewById(R.id.iv_head_circle_detail);
            mCircleNameDetailTv = itemView.findViewById(R.id.tv_circle_name_detail);
            mCircleTimeDetailTv = itemView.findViewById(R.id.tv_circle_time_detail);
            mCircleContentDetailTv = itemView.findViewById(R.id.tv_circle_content_detail);

        }
    }
}
