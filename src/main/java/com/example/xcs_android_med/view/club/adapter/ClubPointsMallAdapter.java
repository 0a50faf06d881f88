/*
 * Binds points-mall goods to item_club_pointmall rows, showing the first image, name, detail and
 * integral price. A row tap goes to the optional item listener with the row's position. A tap on
 * the exchange label writes the item's first image, name, integral and id into SharedPreferences
 * and then starts ExchangeActivity. That intent carries no extras, so the item's data is passed
 * only through those stored keys.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubPointsMallEntity;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.ExchangeActivity;

import java.util.ArrayList;

public class ClubPointsMallAdapter   extends RecyclerView.Adapter<ClubPointsMallAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference. Item count and binding read it directly.
     */
    private ArrayList<ClubPointsMallEntity.DataBean.ListBean>  list;
    public ClubPointsMallAdapter.onItemClickListener onItemClickListener;

    public  interface onItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(ClubPointsMallAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ClubPointsMallAdapter(Context context, ArrayList<ClubPointsMallEntity.DataBean.ListBean>  list){
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public ClubPointsMallAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_club_pointmall, parent, false);
        return new ClubPointsMallAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubPointsMallAdapter.ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        ClubPointsMallEntity.DataBean.ListBean listBean = list.get(position);
        // Only the first image is shown. getShowImgs must return a non-empty list, or get(0)
        // throws.
        Glide.with(context).load(listBean.getShowImgs().get(0)).into( holder.mPointmallHeadClub);
        holder.mClubPointmallFoodNameTv.setText(listBean.getGoodsName());
        holder.mClubPointmallFoodDescribeTv.setText(listBean.getGoodsDetail());
        // Shows the integral followed by the points unit, so 200 is shown as "200积分".
        holder.mClubPointmallPointTv.setText(listBean.getIntegral()+"积分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored until a listener is set. The position is the one captured
                // at bind time.
                if (onItemClickListener!=null) onItemClickListener.onItemClick(position);
            }
        });
        //跳转到去兑换界面
        holder.mClubPointmallExchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeActivity.class);
                // Each value is stored as a string through +"", so a null value becomes "null".
                // The four keys are overwritten on every exchange tap, so only the last tapped
                // item remains.
                SharePreferenceUtil.put(context,"detailImgs",listBean.getShowImgs().get(0)+"");
                SharePreferenceUtil.put(context,"goodsName",listBean.getGoodsName()+"");
                SharePreferenceUtil.put(context,"integral",listBean.getIntegral()+"");
                SharePreferenceUtil.put(context,"id",listBean.getId()+"");
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView asks for its size.
        return list.size();
    }
    /**
     * Holds the row's image, name, description, exchange and points views, found once by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private ImageView mPointmallHeadClub;
        private TextView mClubPointmallFoodNameTv;
        private TextView mClubPointmallFoodDescribeTv;
        private TextView mClubPointmallExchangeTv;
        private TextView mClubPointmallPointTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPointmallHeadClub = (ImageView) itemView.findViewById(R.id.club_pointmall_head);
            mClubPointmallFoodNameTv = (TextView) itemView.findViewById(R.id.tv_club_pointmall_food_name);
            mClubPointmallFoodDescribeTv = (TextView) itemView.findViewById(R.id.tv_club_pointmall_food_describe);
            mClubPointmallExchangeTv = (TextView) itemView.findViewById(R.id.tv_club_pointmall_exchange);
            mClubPointmallPointTv = (TextView) itemView.findViewById(R.id.tv_club_pointmall_point);
        }
    }
}
