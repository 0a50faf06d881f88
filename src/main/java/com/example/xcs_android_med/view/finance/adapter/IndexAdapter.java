/*
 * Renders each element of a list of index data as one item_index row that holds six fixed
 * label-and-value blocks. The ViewHolder finds each block's three text views and container once
 * for each inflated row. onBindViewHolder fills every block from the matching named list of the
 * data element: entry 0 goes to the number view, and entries 1 and 2 are joined into the second
 * view. The labels are constant text, so only the values change from row to row.
 */
package com.example.xcs_android_med.view.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.IndexEntity;

import java.util.ArrayList;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ViewHolder> {
    /**
     * Held by reference, so the rows follow whatever the caller puts in this list after a notify
     * call; getItemCount returns its size.
     */
    private ArrayList<IndexEntity.DataBean> list;
    private Context context;

    public IndexAdapter(ArrayList<IndexEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each row has six blocks, each with the same three text views and a container. Fields are
     * named One to Six by block, though the first block's text fields carry no number in their
     * names.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mIndexTv;
        private TextView mIndexNumberTv;
        private TextView mIndexShuTv;
        private RelativeLayout mOneRl;
        private TextView mIndexTwoTv;
        private TextView mIndexNumberTwoTv;
        private TextView mIndexShuTwoTv;
        private RelativeLayout mTwoRl;
        private TextView mIndexThreeTv;
        private TextView mIndexNumberThreeTv;
        private TextView mIndexShuThreeTv;
        private RelativeLayout mThreeRl;
        private TextView mIndexFourTv;
        private TextView mIndexNumberFourTv;
        private TextView mIndexShuFourTv;
        private RelativeLayout mFourRl;
        private TextView mIndexFiveTv;
        private TextView mIndexNumberFiveTv;
        private TextView mIndexShuFiveTv;
        private RelativeLayout mSixRl;
        private RelativeLayout mFiveRl;
        private TextView mIndexSixTv;
        private TextView mIndexNumberSixTv;
        private TextView mIndexShuSixTv;

        /**
         * Lookups run once for each inflated row; an id missing from item_index leaves its field
         * null, and the bind below would then throw when it sets text.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mIndexTv = view.findViewById(R.id.tv_index);
            mIndexNumberTv = view.findViewById(R.id.tv_index_number);
            mIndexShuTv = view.findViewById(R.id.tv_index_shu);

            mOneRl = view.findViewById(R.id.rl_one);

            mIndexTwoTv = view.findViewById(R.id.tv_index_two);
            mIndexNumberTwoTv = view.findViewById(R.id.tv_index_number_two);
            mIndexShuTwoTv = view.findViewById(R.id.tv_index_shu_two);

            mTwoRl = view.findViewById(R.id.rl_two);

            mIndexThreeTv = view.findViewById(R.id.tv_index_three);
            mIndexNumberThreeTv = view.findViewById(R.id.tv_index_number_three);
            mIndexShuThreeTv = view.findViewById(R.id.tv_index_shu_three);
            mThreeRl = view.findViewById(R.id.rl_three);


            mIndexFourTv = view.findViewById(R.id.tv_index_four);
            mIndexNumberFourTv = view.findViewById(R.id.tv_index_number_four);
            mIndexShuFourTv = view.findViewById(R.id.tv_index_shu_four);
            mFourRl = view.findViewById(R.id.rl_four);

            mIndexFiveTv = view.findViewById(R.id.tv_index_five);
            mIndexNumberFiveTv = view.findViewById(R.id.tv_index_number_five);
            mIndexShuFiveTv = view.findViewById(R.id.tv_index_shu_five);
            mFiveRl = view.findViewById(R.id.rl_five);

            mIndexSixTv = view.findViewById(R.id.tv_index_six);
            mIndexNumberSixTv = view.findViewById(R.id.tv_index_number_six);
            mIndexShuSixTv = view.findViewById(R.id.tv_index_shu_six);
            mSixRl = view.findViewById(R.id.rl_six);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every block reads entries 0, 1 and 2 of its list, so each of the six lists must hold at
        // least three entries or get throws IndexOutOfBoundsException.
        IndexEntity.DataBean dataBean = list.get(position);
        // Labels are set again on every bind even though they never change, so a reused row always
        // carries all six labels.
        holder.mIndexTv.setText("上证指数");
        holder.mIndexNumberTv.setText(dataBean.get上证指数().get(0));
        // The second text is entries 1 and 2 joined with no separator; with String entries, a and
        // b show as ab.
        holder.mIndexShuTv.setText(dataBean.get上证指数().get(1) + dataBean.get上证指数().get(2));

        holder.mIndexTwoTv.setText("深证成指");
        holder.mIndexNumberTwoTv.setText(dataBean.get深证成指().get(0));
        holder.mIndexShuTwoTv.setText(dataBean.get深证成指().get(1) + dataBean.get深证成指().get(2));

        holder.mIndexThreeTv.setText("创业板指");
        holder.mIndexNumberThreeTv.setText(dataBean.get创业板指().get(0));
        holder.mIndexShuThreeTv.setText(dataBean.get创业板指().get(1) + dataBean.get创业板指().get(2));

        holder.mIndexFourTv.setText("沪深300");
        holder.mIndexNumberFourTv.setText(dataBean.get沪深300().get(0));
        holder.mIndexShuFourTv.setText(dataBean.get沪深300().get(1) + dataBean.get沪深300().get(2));

        holder.mIndexFiveTv.setText("中证500");
        holder.mIndexNumberFiveTv.setText(dataBean.get中证500().get(0));
        holder.mIndexShuFiveTv.setText(dataBean.get中证500().get(1) + dataBean.get中证500().get(2));

        holder.mIndexSixTv.setText("中小板指");
        holder.mIndexNumberSixTv.setText(dataBean.get中小板指().get(0));
        holder.mIndexShuSixTv.setText(dataBean.get中小板指().get(1) + dataBean.get中小板指().get(2));
    }

    @Override
    public int getItemCount() {
        // One row for each data element; an empty list shows no rows, so the six blocks appear
        // only once data has been added and notified.
        return list.size();
    }
}
