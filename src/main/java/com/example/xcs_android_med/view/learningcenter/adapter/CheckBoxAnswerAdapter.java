/*
 * Adapter for the rows of one homework question, with one row layout for each choiceType. Each
 * bind reads the chosen codes from the question's customerAnswerCode, so a row's checked state,
 * text colour and marks always follow that stored string. Taps call choose, which builds the new
 * answer string, and typing calls saveAnswer. Both paths write the answer to the question and
 * report it to the listener as a list with one AnswerEntity. choose then rebinds every row. In
 * answered mode (type 1), taps and typing write nothing, and the radio buttons and the text box
 * are disabled.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.xcs_android_med.entity.DoHomeWorkEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders the options of one homework question. The user's choice is kept on the question itself
 * as customerAnswerCode ("A", or "A,C" for several), so it survives the rebinds that recreate this
 * adapter. With type 1 the choice is shown read-only and each chosen option is marked correct or
 * wrong against rightAnswer. choiceType 1 is single choice, 2 is multiple choice, and anything else
 * is completion, answered in one text box.
 */
public class CheckBoxAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_SINGLE_CHOICE = 0;//单选
    private static final int VIEW_TYPE_REPEAT_CHOICE = 1;//多选
    private static final int VIEW_TYPE_COMPLETION = 2;//填空

    /**
     * The question the answer is written to; set by addParentList, else the question shown.
     */
    private DoHomeWorkEntity.DataBean.HomeworkListBean parent;
    private List<DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean> list;
    private Context context;
    private int type;//0未答题，1答完题
    /**
     * Right option codes joined by commas, such as "A,C"; read only in answered mode.
     */
    private String rightAnswer;
    /**
     * Picks the view type shared by every row, and through it the row count.
     */
    private int choiceType;
    /**
     * Receives every saved answer. If it is not set, answers are only written to the question.
     */
    private onItemClickListener onItemClickListener;

    /**
     * Answered-mode constructor: it runs the basic constructor, then sets type and rightAnswer.
     * Without it, type stays 0, the answering mode.
     */
    public CheckBoxAnswerAdapter(DoHomeWorkEntity.DataBean.HomeworkListBean dataBean, int type, Context context, String rightAnswer, int choiceType) {
        this(dataBean, context, choiceType);
        this.type = type;
        this.rightAnswer = rightAnswer;
    }

    public CheckBoxAnswerAdapter(DoHomeWorkEntity.DataBean.HomeworkListBean dataBean, Context context, int choiceType) {
        this.parent = dataBean;
        // A question with no answer list gets an empty list, so a choice question then shows no
        // rows.
        this.list = dataBean.getAnswerList() == null ? new ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean>() : dataBean.getAnswerList();
        this.context = context;
        this.choiceType = choiceType;
    }

    /**
     * Changes only where answers are read and written; the rows still come from the question given
     * to the constructor.
     */
    public void addParentList(DoHomeWorkEntity.DataBean.HomeworkListBean parent) {
        this.parent = parent;
    }

    public void setOnItemClickListener(CheckBoxAnswerAdapter.onItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Called with the row position and a list holding one AnswerEntity, which carries the
     * question's homeworkId and the new answer.
     */
    public interface onItemClickListener {
        void onItemClick(int position, ArrayList<AnswerEntity> customerAnswerList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SINGLE_CHOICE) {
            return new VIewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_answer, parent, false));
        } else if (viewType == VIEW_TYPE_REPEAT_CHOICE) {
            return new VIewHolderRepeat(LayoutInflater.from(context).inflate(R.layout.item_repeat_check_answer, parent, false));
        }
        // The watcher is added once, when the holder is created, so rebinding the same holder
        // never adds a second watcher.
        final VIewHolderCompletion holder = new VIewHolderCompletion(LayoutInflater.from(context).inflate(R.layout.item_completion_answer, parent, false));
        // One watcher per holder: the text typed is the answer.
        holder.mRepeatEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In answered mode the text set by onBindViewHolder must not be saved back.
                // getAdapterPosition is read at typing time, and it is 0 for the only row.
                if (type != 1) {
                    saveAnswer(s.toString().trim(), holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_COMPLETION) {
            VIewHolderCompletion holderCompletion = (VIewHolderCompletion) holder;
            String answer = parent.getCustomerAnswerCode() == null ? "" : parent.getCustomerAnswerCode();
            // Text is set only when it differs. Each keystroke has already saved the same text, so
            // the cursor stays put and the watcher is not fired again.
            if (!answer.equals(holderCompletion.mRepeatEd.getText().toString())) {
                holderCompletion.mRepeatEd.setText(answer);
            }
            if (type == 1) {
                holderCompletion.mRepeatTv.setText("我的答案");
                holderCompletion.mRepeatEd.setEnabled(false);
            }
            return;
        }
        // For choice rows, the option shown at this position.
        final DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean answerListBean = list.get(position);
        final boolean repeat = itemViewType == VIEW_TYPE_REPEAT_CHOICE;
        RadioButton radioButton;
        TextView answerTv;
        RelativeLayout rl;
        ImageView correctIv;
        ImageView errorIv;
        if (repeat) {
            VIewHolderRepeat holderRepeat = (VIewHolderRepeat) holder;
            radioButton = holderRepeat.mQuestRepeatRb;
            answerTv = holderRepeat.mAnswerRepeatTv;
            rl = holderRepeat.mRl;
            correctIv = holderRepeat.mCorrectIv;
            errorIv = holderRepeat.mErrorIv;
        } else {
            VIewHolder holderSingle = (VIewHolder) holder;
            radioButton = holderSingle.mQuestRb;
            answerTv = holderSingle.mAnswerTv;
            rl = holderSingle.mRl;
            correctIv = holderSingle.mCorrectIv;
            errorIv = holderSingle.mErrorIv;
        }
        answerTv.setText(answerListBean.getAnswerCode() + "." + answerListBean.getContent());
        // The checked state comes from the stored answer, and the option's own flag is overwritten
        // to match it. For example, with the answer "A,C", rows A and C are checked.
        boolean checked = chosenCodes().contains(answerListBean.getAnswerCode());
        answerListBean.setChecked(checked);
        radioButton.setChecked(checked);
        answerTv.setTextColor(Color.parseColor(checked ? "#FD9503" : "#ff4f4f4f"));
        // Marks and background are reset on every bind because holders are recycled between rows.
        correctIv.setVisibility(View.GONE);
        errorIv.setVisibility(View.GONE);
        rl.setBackgroundColor(Color.TRANSPARENT);
        if (type == 1) {
            // Read-only: a chosen option is marked correct when its code is one of the right ones.
            radioButton.setEnabled(false);
            // Clearing the listeners stops a recycled holder from keeping a tap handler set in
            // answering mode.
            rl.setOnClickListener(null);
            radioButton.setOnClickListener(null);
            if (checked) {
                rl.setBackgroundColor(Color.parseColor("#FFFBF6"));
                // For example, "A,C" splits into A and C. A null rightAnswer gives an empty list,
                // so every chosen option is marked wrong.
                List<String> right = rightAnswer == null ? new ArrayList<String>() : Arrays.asList(rightAnswer.split(","));
                if (right.contains(answerListBean.getAnswerCode())) {
                    correctIv.setVisibility(View.VISIBLE);
                } else {
                    errorIv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The row and its button share one listener, so a tap anywhere on the row chooses the
            // option.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(answerListBean.getAnswerCode(), repeat, position);
                }
            };
            rl.setOnClickListener(listener);
            radioButton.setOnClickListener(listener);
        }
    }

    /**
     * Single choice replaces the answer; multiple choice toggles the code, keeping option order.
     */
    private void choose(String code, boolean repeat, int position) {
        // Works from the stored answer string rather than from the options' checked flags.
        List<String> chosen = chosenCodes();
        StringBuilder answer = new StringBuilder();
        // For a single choice the tapped code replaces the answer: with the answer "A", a tap on B
        // gives "B".
        if (!repeat) {
            answer.append(code);
        } else {
            for (DoHomeWorkEntity.DataBean.HomeworkListBean.AnswerListBean bean : list) {
                String answerCode = bean.getAnswerCode();
                // The tapped code flips and the others keep their state. For example, with the
                // answer "C", a tap on A gives "A,C", in option order rather than tap order.
                boolean keep = answerCode.equals(code) ? !chosen.contains(code) : chosen.contains(answerCode);
                if (keep) {
                    if (answer.length() > 0) {
                        answer.append(",");
                    }
                    answer.append(answerCode);
                }
            }
        }
        saveAnswer(answer.toString(), position);
        // Every row is rebound, so a single-choice tap also unchecks the option chosen before.
        notifyDataSetChanged();
    }

    private void saveAnswer(String answer, int position) {
        // The answer is written to the question even when no listener is set.
        parent.setCustomerAnswerCode(answer);
        if (onItemClickListener != null) {
            AnswerEntity answerEntity = new AnswerEntity();
            answerEntity.setHomeworkId(parent.getHomeworkId());
            answerEntity.setCustomerAnswers(answer);
            ArrayList<AnswerEntity> answerEntities = new ArrayList<>();
            answerEntities.add(answerEntity);
            onItemClickListener.onItemClick(position, answerEntities);
        }
    }

    /**
     * Splits customerAnswerCode on commas, trims each code and drops blank ones; null gives an
     * empty list. For example, "A, C," gives A and C.
     */
    private List<String> chosenCodes() {
        String answer = parent.getCustomerAnswerCode();
        List<String> codes = new ArrayList<>();
        if (answer != null) {
            for (String code : answer.split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    @Override
    public int getItemCount() {
        // A completion question has one text box; a choice question one row per option.
        if (getItemViewType(0) == VIEW_TYPE_COMPLETION) {
            return 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on choiceType, so every row shares it, and getItemCount can ask
        // about position 0 alone.
        if (choiceType == 1) {
            return VIEW_TYPE_SINGLE_CHOICE;
        } else if (choiceType == 2) {
            return VIEW_TYPE_REPEAT_CHOICE;
        } else {
            return VIEW_TYPE_COMPLETION;
        }
    }

    /**
     * The single- and multiple-choice holders expose the same five views, which onBindViewHolder
     * copies into locals so both use one binding path.
     */
    public class VIewHolder extends RecyclerView.ViewHolder {

        private RadioButton mQuestRb;
        private TextView mAnswerTv;
        private RelativeLayout mRl;
        private ImageView mCorrectIv, mErrorIv;

        public VIewHolder(@NonNull View itemView) {
            super(itemView);
            mQuestRb = (RadioButton) itemView.findViewById(R.id.rb_quest);
            mAnswerTv = (TextView) itemView.findViewById(R.id.tv_answer);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl_radio);
            mCorrectIv = (ImageView) itemView.findViewById(R.id.iv_correct);
            mErrorIv = (ImageView) itemView.findViewById(R.id.iv_error);
        }
    }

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
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Holder for the completion row. Its label is changed to 我的答案 in answered mode, and its text
     * box holds the answer.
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
