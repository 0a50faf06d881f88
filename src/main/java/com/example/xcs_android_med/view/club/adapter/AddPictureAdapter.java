package com.example.xcs_android_med.view.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;

import java.util.List;

/**
 * TODO: 评论、反馈、帖子里已上传待发送的图片
 **/
public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.ViewHolder> {
    /**
     * The caller's own list of uploaded URLs, the one it later sends. Removing a picture here
     * removes it from what is sent.
     */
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
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.mAddPictureIv);
        holder.mDeletePictureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    list.remove(current);
                    notifyItemRemoved(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAddPictureIv;
        private TextView mDeletePictureTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAddPictureIv = itemView.findViewById(R.id.iv_add_picture);
            mDeletePictureTv = itemView.findViewById(R.id.tv_delete_picture);
        }
    }
}
