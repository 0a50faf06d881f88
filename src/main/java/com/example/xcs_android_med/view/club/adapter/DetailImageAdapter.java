/*
 * Shows one club item's detail images as a scrolling list. Each row inflates item_detail_iv and
 * uses Glide to load the entry at that position of the data bean's detail image list.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubCommdityDetailEntity;

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.ViewHolder> {

    private Context context;
    /**
     * The list to show comes from this bean. The bean is held by reference, so the rows always
     * reflect its current detail image list.
     */
    private ClubCommdityDetailEntity.DataBean dataBean;

    public DetailImageAdapter(ClubCommdityDetailEntity.DataBean dataBean, Context context) {
        this.context = context;
        this.dataBean = dataBean;
    }

    @Override
    public DetailImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_iv, viewGroup, false);
        return new DetailImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailImageAdapter.ViewHolder holder, int position) {
        // position indexes the same list that getItemCount measures, so any change to that list
        // needs a notify call before the next bind.
        Glide.with(context).load(dataBean.getDetailImgs().get(position)).into(holder.mDetailIvIv);
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads from, so every position from 0 to size
        // minus 1 has an image to load. An empty list shows no rows.
        return dataBean.getDetailImgs().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mDetailIvIv;
        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, and each later bind reuses it instead of
            // searching the row again.
            mDetailIvIv = itemView.findViewById(R.id.iv_detail_iv);
        }
    }
}
