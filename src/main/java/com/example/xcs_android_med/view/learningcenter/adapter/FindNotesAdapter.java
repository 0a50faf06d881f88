/*
 * Lists saved notes, with each row showing the content, section name and time from one bean of the
 * list the caller passes in. A tap on a row and a tap on its delete text are each passed on by
 * position to their own listener, set through a separate setter, and a tap does nothing while that
 * listener is unset. The adapter keeps the caller's list object itself, so any change to that list
 * needs a notify call before the rows show it.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.FindNotesEntity;

import java.util.ArrayList;

public class FindNotesAdapter extends RecyclerView.Adapter<FindNotesAdapter.ViewHolder> {
    private ArrayList<FindNotesEntity.DataBean> list;
    private Context context;
    private onItemDeleteClickListener onItemDeleteClickListener;
    private onItemClickListener onItemClickListener;
    /**
     * Replaces any earlier row-tap listener. Passing null turns row taps off.
     */
    public void setOnItemClickListener(FindNotesAdapter.onItemClickListener listener){onItemClickListener = listener;}

    /**
     * Receives the position of the tapped note in the adapter's list.
     */
    public interface onItemClickListener{
        void onItemClick(int position);
    }
    /**
     * Replaces any earlier delete listener. Passing null turns delete taps off.
     */
    public void setOnItemDeleteClickListener(FindNotesAdapter.onItemDeleteClickListener listener){onItemDeleteClickListener = listener;}

    /**
     * Receives the position of the note whose delete text was tapped. The click path here removes
     * nothing, so any removal is up to the listener.
     */
    public interface onItemDeleteClickListener{
        void onItemDeleteClick(int position);

    }

    public FindNotesAdapter(ArrayList<FindNotesEntity.DataBean> list,  Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_notes,parent,false);
        ViewHolder holder =new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binds the row straight from the bean at this position. Text set from the bean replaces
        // whatever a recycled holder showed before.
        FindNotesEntity.DataBean dataBean = list.get(position);
        holder.mNotesContentTv.setText(dataBean.getNoteContent());
        holder.mNotesTitleTv.setText(dataBean.getSectionName());
        holder.mNotesTimeTv.setText(dataBean.getNoteTime());
        // The listener gets the position captured when this row was bound, so the list must be
        // rebound after items are added or removed for that position to stay correct.
        holder.mDeleteNotesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteClickListener!=null){
                    onItemDeleteClickListener.onItemDeleteClick(position);
                }
            }
        });
       // The whole row view forwards taps separately from the delete text, which has its own
       // listener.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
       });
    }

    private void showDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除该笔记？");
        builder.setNeutralButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public int getItemCount() {
        // One row per bean in the caller's list.
        return list.size();
    }

    /**
     * Looks up the row's text views once per holder so that binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mNotesTitleTv, mNotesContentTv, mNotesTimeTv,mDeleteNotesTv;
        private View mNotesView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNotesTitleTv=(TextView)itemView.findViewById(R.id.tv_notes_title);
            mNotesView=itemView.findViewById(R.id.view_notes);
            mNotesContentTv=(TextView)itemView.findViewById(R.id.tv_notes_content);
            mNotesTimeTv=(TextView)itemView.findViewById(R.id.tv_notes_time);
            mDeleteNotesTv = (TextView)itemView.findViewById(R.id.tv_delete_notes);

        }
    }
}
