/*
 * Lists posts held in the user's collection. Each row shows the author's circular head image, name
 * and title, a VIP or expert badge, the post's created time and its HTML content rendered as
 * styled text. Tapping the row's rl_collection layout opens DetailActivity for that post's
 * subjectId. The divider above a row is hidden only for the first row.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyCollectionEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {

    private ArrayList<MyCollectionEntity.DataBean> list;
    private Context context;

    public MyCollectionAdapter(ArrayList<MyCollectionEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Used without a null check, so every DataBean must carry a summary object.
        MyCollectionEntity.DataBean.CircleSubjectSummaryVOBean circleSubjectSummaryVO = list.get(position).getCircleSubjectSummaryVO();

        // Both branches set visibility because holders are recycled; without the else, a holder
        // last bound at position 0 would keep its divider hidden at other positions.
        if (position == 0) {
            holder.mViewView.setVisibility(View.GONE);
        } else {
            holder.mViewView.setVisibility(View.VISIBLE);
        }
        //屏蔽掉recyclerview的第一条数据顶部多余的分隔条

        if (circleSubjectSummaryVO.getIsVipPrivileges()==1){
            // Exactly one badge is visible: the value 1 shows the VIP icon, any other value shows
            // the expert icon.
            holder.mVipIv.setVisibility(View.VISIBLE);
            holder.mExpertIv.setVisibility(View.GONE);
        }else {
            holder.mVipIv.setVisibility(View.GONE);
            holder.mExpertIv.setVisibility(View.VISIBLE);
        }

        // circleCrop trims the head image to a circle before it is shown.
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(context)
                .load(list.get(position).getHeadImage())
                .apply(requestOptions)
                .into(holder.mHeadIv);

        // Html.fromHtml turns the markup into spans, so tags become formatting instead of literal
        // text.
        Spanned spanned = Html.fromHtml(circleSubjectSummaryVO.getContent());

        holder.mContentTv.setText(spanned);
        // Concatenating with "" turns createdTime into text whatever its type; a null value would
        // be shown as "null".
        holder.mTimeTv.setText(""+ circleSubjectSummaryVO.getCreatedTime());
        // Name and title are joined by a single space, e.g. "Li" and "Doctor" give "Li Doctor".
        holder.mNameTv.setText(list.get(position).getName()+" "+list.get(position).getUserTitle());

        holder.mClubRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailActivity.class);
                // The subject id is sent as a String, taken from the list at click time using the
                // position captured at bind.
                intent.putExtra("subjectId",""+list.get(position).getCircleSubjectSummaryVO().getSubjectId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches one row's views; only the divider, head image, badges, name, time, content and click
     * layout are set by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View mViewView;
        private ImageView mHeadIv;
        private ImageView mExpertIv;
        private TextView mNameTv;
        private TextView mClubFundTv;
        private TextView mJifenTv;
        private ImageView mVipIv;
        private TextView mTimeTv;
        private TextView mContentTv;
        private TextView mClubMoreTv;
        private ImageView mClubOneIv;
        private ImageView mClubTwoIv;
        private ImageView mClubThreeIv;
        private RelativeLayout mClubIvRl;
        /**
         * Final because it is assigned once here and only used as the row's click target.
         */
        private final RelativeLayout mClubRl;

        public ViewHolder(@NonNull View view) {
            super(view);

            mViewView = view.findViewById(R.id.view_view);
            mHeadIv = (ImageView) view.findViewById(R.id.iv_head);
            mExpertIv = (ImageView) view.findViewById(R.id.iv_expert);
            mNameTv = (TextView) view.findViewById(R.id.tv_name);
            mClubFundTv = (TextView) view.findViewById(R.id.tv_club_fund);
            mJifenTv = (TextView) view.findViewById(R.id.tv_jifen);
            mVipIv = (ImageView) view.findViewById(R.id.iv_vip);
            mTimeTv = (TextView) view.findViewById(R.id.tv_time);
            mContentTv = (TextView) view.findViewById(R.id.tv_content);
            mClubMoreTv = (TextView) view.findViewById(R.id.tv_club_more);
            mClubOneIv = (ImageView) view.findViewById(R.id.iv_club_one);
            mClubTwoIv = (ImageView) view.findViewById(R.id.iv_club_two);
            mClubThreeIv = (ImageView) view.findViewById(R.id.iv_club_three);
            mClubIvRl = (RelativeLayout) view.findViewById(R.id.rl_club_iv);
            mClubRl = (RelativeLayout) view.findViewById(R.id.rl_collection);
        }
    }

}
