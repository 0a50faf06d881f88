/*
 * Shows family members on an insurance screen. A non-null entry shows a fixed avatar drawable, the
 * member's name and a label picked from its relation code; a null entry hides those three views
 * and leaves the row blank. Row taps go only to an optional onItemClickListener with the position,
 * and the adapter itself starts no screen.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.FindFamilyInsuranceEntity;

import java.util.ArrayList;

public class MyFamilyInsuranceAdapter extends RecyclerView.Adapter<MyFamilyInsuranceAdapter.ViewHolder> {

    private ArrayList<FindFamilyInsuranceEntity.DataBean> list;
    private Context context;

    /**
     * Null until setOnItemClickListener is called; the click handler skips the callback in that
     * case.
     */
    private MyFamilyInsuranceAdapter.onItemClickListener onItemClickListener;
    public interface onItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(MyFamilyInsuranceAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public MyFamilyInsuranceAdapter(ArrayList<FindFamilyInsuranceEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyFamilyInsuranceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_insurance, parent, false);
        return new MyFamilyInsuranceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final FindFamilyInsuranceEntity.DataBean dataBean = list.get(position);

        // Null entries are allowed in the list; both branches set visibility so a recycled holder
        // shows its views again for a real entry.
        if (dataBean==null){
            holder.mHeadFamilyIv.setVisibility(View.GONE);
            holder.mNameFamilyTv.setVisibility(View.GONE);
            holder.mRelationshipTv.setVisibility(View.GONE);
        }else {
            holder.mHeadFamilyIv.setVisibility(View.VISIBLE);
            holder.mNameFamilyTv.setVisibility(View.VISIBLE);
            holder.mRelationshipTv.setVisibility(View.VISIBLE);
            holder.mHeadFamilyIv.setBackgroundResource(R.drawable.ic_touxiang);
            holder.mNameFamilyTv.setText(dataBean.getName());

            // Codes 0, 1, 3 and 4 map to self, spouse, child and other; any other code sets no
            // text, so the label keeps what the layout or the previously bound row left there.
            int relation = dataBean.getRelation();

            if (relation==0){
                holder.mRelationshipTv.setText("本人");
            }
            if (relation==1){
                holder.mRelationshipTv.setText("配偶");
            }
            if (relation==3){
                holder.mRelationshipTv.setText("子女");
            }
            if (relation==4){
                holder.mRelationshipTv.setText("其他");
            }
        }
        // Set for null entries too, so a blank row still reports its position when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) { //独立一个接口,来监听点击的变化,暴露接口,方便调用
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches one family row's avatar, name, relationship label and add-icon views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mHeadFamilyIv;
        private TextView mNameFamilyTv;
        private TextView mRelationshipTv;
        private ImageView mAddFamilyIv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mHeadFamilyIv = (ImageView) view.findViewById(R.id.iv_head_family);
            mNameFamilyTv = (TextView) view.findViewById(R.id.tv_name_family);
            mRelationshipTv = (TextView) view.findViewById(R.id.tv_relationship);
            mAddFamilyIv = (ImageView) view.findViewById(R.id.iv_add_family);
        }
    }

}
