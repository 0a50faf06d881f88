/*
 * RecyclerView adapter that shows one image per string in the list, loading each into the item's
 * ImageView with Glide. The list field keeps the caller's list itself, so the caller changes that
 * list and then calls a notify method for new pictures to appear.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;

import java.util.List;

/**
 * TODO: 评论、反馈、帖子里已上传待发送的图片
 **/
public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.ViewHolder> {
    private List<String> list;
    private Context context;

    public AddPictureAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each string is given to Glide as the load source. Loading into the holder's view
        // replaces any request still running for a recycled row.
        Glide.with(context).load(list.get(position)).into(holder.mAddPictureIv);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAddPictureIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAddPictureIv = itemView.findViewById(R.id.iv_add_picture);
        }
    }
}
