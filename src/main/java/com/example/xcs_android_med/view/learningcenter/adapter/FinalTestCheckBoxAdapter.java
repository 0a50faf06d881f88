/*
 * Shows the answer options of one final-exam question in a RecyclerView, either as a read-only
 * review of the learner's checked options marked right or wrong, or as live single- or
 * multiple-choice input. The constructor used picks the mode: the five-argument one stores the
 * options in mList along with a type and the correct answer code, and each type-1 bind copies
 * mList into list. The three-argument one fills list and leaves type at 0. choiceType picks one
 * view type shared by all rows and also decides getItemCount. Choices are recorded by setting the
 * checked flag on each option bean, so the selection lives in the beans of the list passed in.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.FinalTestEntity;

import java.util.ArrayList;
import java.util.List;

public class FinalTestCheckBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean> mList;
    private Context context;
    /**
     * Position of the row last tapped in single-choice input mode. The value -1 means nothing has
     * been tapped yet, so rows fall back to their beans' checked flags.
     */
    private int choiceId = -1;
    private onItemClickListener onItemClickListener;
    /**
     * View-type codes. getItemViewType maps choiceType 1 to 0, 2 to 1 and any other value to 2,
     * and onCreateViewHolder inflates one layout per code.
     */
    private int VIEW_TYPE_SINGLE_CHOICE = 0;//单选
    private int VIEW_TYPE_REPEAT_CHOICE = 1;//多选
    private int VIEW_TYPE_COMPLETION = 2;//填空
    private int choiceType;
    /**
     * 1 selects the read-only review branches in onBindViewHolder and getItemCount. Any other
     * value, including the 0 left by the three-argument constructor, selects the interactive ones.
     */
    private int type;
    private ArrayList<AnswerEntity> myAnswer;
    private ArrayList<AnswerEntity> answerEntities = new ArrayList<>();
    /**
     * Correct answer for review mode. For single choice it is compared whole with an option's
     * code; for multiple choice it is split on commas first.
     */
    private String rightAnswer;
    /**
     * The list that binding reads. In review mode it is reassigned to mList on every bind, so it
     * stays null until the first row is bound.
     */
    private List<FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean> list;

    /**
     * Review-mode constructor. The options go into mList, not list; getItemCount reads mList
     * directly, and binding copies it over.
     */
    public FinalTestCheckBoxAdapter(List<FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean> list, int type, Context context, String rightAnswer,int choiceType) {
        this.mList = list;
        this.type = type;
        this.rightAnswer = rightAnswer;
        this.context = context;
        this.choiceType =choiceType;
    }

    /**
     * Input-mode constructor. mList and rightAnswer stay null and type stays 0, so every bind
     * takes the interactive branches and getItemCount counts list.
     */
    public FinalTestCheckBoxAdapter(List<FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean> list, Context context,int choiceType) {
        this.list= list;
        this.context = context;
        this.choiceType = choiceType;
    }

    public void setOnItemClickListener(FinalTestCheckBoxAdapter.onItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, ArrayList<AnswerEntity> answerEntities);
    }

    public ArrayList<AnswerEntity> getAnswerEntities() {
        return answerEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_SINGLE_CHOICE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_check_answer, parent, false);
            viewHolder = new VIewHolder(view);
        } else {
            if (viewType == VIEW_TYPE_REPEAT_CHOICE) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_repeat_check_answer, parent, false);
                viewHolder = new VIewHolderRepeat(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_completion_answer, parent, false);
                viewHolder = new VIewHolderCompletion(view);
            }
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from choiceType, and it always matches the holder
        // class built in onCreateViewHolder because both come from the same field.
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_SINGLE_CHOICE) {
            VIewHolder holderSingle = (VIewHolder) holder;
            if (type == 1) {
                list = mList;
                FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean answerListBean = list.get(position);
                holderSingle.mAnswerTv.setText(list.get(position).getAnswerCode() +"."+answerListBean.getContent());
                // Only a checked option is compared with rightAnswer. A matching code shows the
                // correct icon, and any other code shows the error icon; the background is the
                // same either way.
                if (answerListBean.isChecked()) {
                    holderSingle.mQuestRb.setChecked(true);
                    holderSingle.mAnswerTv.setTextColor(Color.parseColor("#FD9503"));
                    if (list.get(position).getAnswerCode().equals(rightAnswer)) {
                        holderSingle.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                        holderSingle.mCorrectIv.setVisibility(View.VISIBLE);
                        holderSingle.mErrorIv.setVisibility(View.GONE);
                    } else {
                        holderSingle.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                        holderSingle.mCorrectIv.setVisibility(View.GONE);
                        holderSingle.mErrorIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holderSingle.mQuestRb.setChecked(false);
                    holderSingle.mAnswerTv.setTextColor(Color.parseColor("#ff4f4f4f"));
                }
                // The radio button is disabled and the row container gets no listener in review
                // mode, so touches cannot change a reviewed answer.
                holderSingle.mQuestRb.setEnabled(false);
            } else {
                // In this mode choiceId decides the check state, or the bean's flag until a row is
                // tapped. The bean's flag is rewritten to match it on every bind.
                final FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean answerListBean = list.get(position);
                holderSingle.mAnswerTv.setText(list.get(position).getAnswerCode()+"."+answerListBean.getContent());
                // && binds tighter than ||, so a row is checked if it was the one tapped, or if
                // nothing has been tapped and its bean is flagged. For example, with choiceId 2,
                // row 2 is checked and every other bean is cleared, even one that was flagged
                // before.
                if (choiceId == position || choiceId == -1 && answerListBean.isChecked()) {
                    holderSingle.mQuestRb.setChecked(true);
                    holderSingle.mAnswerTv.setTextColor(Color.parseColor("#FD9503"));
                    answerListBean.setChecked(true);
                } else {
                    holderSingle.mQuestRb.setChecked(false);
                    holderSingle.mAnswerTv.setTextColor(Color.parseColor("#ff4f4f4f"));
                    answerListBean.setChecked(false);
                }
                holderSingle.mRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping either the row or the button stores this position and rebinds
                        // every row, and that rebind unchecks the previous choice. This is what
                        // keeps the selection to one option.
                        choiceId = position;
                        notifyDataSetChanged();
                    }
                });
                holderSingle.mQuestRb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choiceId = position;
                        notifyDataSetChanged();
                    }
                });
            }
        } else if (itemViewType == VIEW_TYPE_REPEAT_CHOICE) {
            final VIewHolderRepeat holderRepeat = (VIewHolderRepeat) holder;
            if (type == 1) {
                list = mList;
                FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean answerListBean = list.get(position);
                holderRepeat.mAnswerRepeatTv.setText(list.get(position).getAnswerCode()+"."+ answerListBean.getContent());
                if (answerListBean.isChecked()) {
                    holderRepeat.mQuestRepeatRb.setChecked(true);
                    holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#FD9503"));
                    // right answers are a comma-separated list of answer codes
                    String[] split = rightAnswer.toString().split(",");
                    // Walks the codes until one equals this option's code: a match shows the
                    // correct icon and stops the loop, and each miss shows the error icon, so a
                    // checked option with no match ends up wrong. For example, with rightAnswer
                    // "A,C" and option C, pass one misses A and shows error, then pass two matches
                    // C, shows correct and breaks.
                    for (int i = 0; i < split.length; i++) {
                        if (position==0){
                            if (list.get(0).getAnswerCode().equals(split[i])){
                                holderRepeat.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                                holderRepeat.mCorrectIv.setVisibility(View.VISIBLE);
                                holderRepeat.mErrorIv.setVisibility(View.GONE);
                            }else{
                                holderRepeat.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                                holderRepeat.mCorrectIv.setVisibility(View.GONE);
                                holderRepeat.mErrorIv.setVisibility(View.VISIBLE);
                            }
                        }
                        if (list.get(position).getAnswerCode().equals(split[i])){
                            holderRepeat.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                            holderRepeat.mCorrectIv.setVisibility(View.VISIBLE);
                            holderRepeat.mErrorIv.setVisibility(View.GONE);
                            break;
                        }else{
                            holderRepeat.mRl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                            holderRepeat.mCorrectIv.setVisibility(View.GONE);
                            holderRepeat.mErrorIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holderRepeat.mQuestRepeatRb.setChecked(false);
                    holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#ff4f4f4f"));
                }
                // Same lock as single-choice review: the button cannot be toggled, and no click
                // listeners are attached.
                holderRepeat.mQuestRepeatRb.setEnabled(false);
            } else {
                FinalTestEntity.DataBean.FinalExamQuestionsBean.AnswerListBean answerListBean = list.get(position);
                holderRepeat.mAnswerRepeatTv.setText(list.get(position).getAnswerCode()+"."+answerListBean.getContent());
                // Each row's state comes only from its own bean, and this bind never writes any
                // flag, so options toggle independently of one another.
                holderRepeat.mQuestRepeatRb.setChecked(answerListBean.isChecked());
                holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor(answerListBean.isChecked() ? "#FD9503" : "#ff4f4f4f"));

                // Toggles this option's bean and sets the button and text color to match the new
                // flag.
                holderRepeat.mQuestRepeatRb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button checks itself before this runs, so the bean holds the choice so far.
                        if (!answerListBean.isChecked()) {
                            holderRepeat.mQuestRepeatRb.setChecked(true);
                            holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#FD9503"));
                            answerListBean.setChecked(true);
                        } else {
                            holderRepeat.mQuestRepeatRb.setChecked(false);
                            holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#ff4f4f4f"));
                            answerListBean.setChecked(false);
                        }
                    }
                });
                holderRepeat.mRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps test the button instead of the bean. Every path here sets the
                        // two together, so they toggle the same way.
                        if (!holderRepeat.mQuestRepeatRb.isChecked()) {
                            holderRepeat.mQuestRepeatRb.setChecked(true);
                            holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#FD9503"));
                            answerListBean.setChecked(true);
                        } else {
                            holderRepeat.mQuestRepeatRb.setChecked(false);
                            holderRepeat.mAnswerRepeatTv.setTextColor(Color.parseColor("#ff4f4f4f"));
                            answerListBean.setChecked(false);
                        }
                    }
                });
            }
        } else {
            // Completion rows get no data bound. getItemCount returns 0 for choiceTypes other than
            // 1 and 2.
            if (type == 1) {
                list = mList;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rows appear only when choiceType is 1 or 2, and any other value gives an empty list
        // whatever the data holds. Review mode counts mList and input mode counts list.
        if (type == 1) {
            if (choiceType==1||choiceType==2) {
                return mList.size();
            }
            return 0;
        } else {
            if (choiceType ==1||choiceType==2) {
                return list.size();
            }
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: the whole list shares the type chosen by choiceType.
        if (choiceType==1){
            return VIEW_TYPE_SINGLE_CHOICE;
        }else if (choiceType == 2){
            return VIEW_TYPE_REPEAT_CHOICE;
        }else {
            return VIEW_TYPE_COMPLETION;
        }
    }

    /**
     * Views of a single-choice row: the radio button, the option text, the tappable container and
     * the two result icons used in review mode.
     */
    public class VIewHolder extends RecyclerView.ViewHolder {

        private RadioButton mQuestRb;
        private TextView mAnswerTv;
        private RelativeLayout mRl;
        private ImageView mCorrectIv,mErrorIv;

        public VIewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestRb = (RadioButton) itemView.findViewById(R.id.rb_quest);
            mAnswerTv = (TextView) itemView.findViewById(R.id.tv_answer);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl_radio);
            mCorrectIv=(ImageView) itemView.findViewById(R.id.iv_correct);
            mErrorIv =(ImageView) itemView.findViewById(R.id.iv_error);
        }
    }

    /**
     * Views of a multiple-choice row. They mirror the single-choice holder but use their own ids
     * for the button, text and container.
     */
    public class VIewHolderRepeat extends RecyclerView.ViewHolder {

        private RadioButton mQuestRepeatRb;
        private TextView mAnswerRepeatTv;
        private ImageView mCorrectIv, mErrorIv;
        private RelativeLayout mRl;

        public VIewHolderRepeat(@NonNull View itemView) {
            super(itemView);
            mQuestRepeatRb = (RadioButton) itemView.findViewById(R.id.rb_quest_repeat);
            mAnswerRepeatTv = (TextView) itemView.findViewById(R.id.tv_answer_repeat);
            mCorrectIv = (ImageView) itemView.findViewById(R.id.iv_correct);
            mErrorIv = (ImageView) itemView.findViewById(R.id.iv_error);
            mRl =(RelativeLayout) itemView.findViewById(R.id.rl);

        }
    }

    /**
     * Label and input field of a completion row. onBindViewHolder sets neither of them.
     */
    public class VIewHolderCompletion extends RecyclerView.ViewHolder {
        private TextView mRepeatTv;
        private EditText mRepeatEd;

        public VIewHolderCompletion(@NonNull View itemView) {
            super(itemView);
            mRepeatTv = (TextView) itemView.findViewById(R.id.tv_repeat);
            mRepeatEd = (EditText) itemView.findViewById(R.id.ed_repeat);
        }
    }
}
