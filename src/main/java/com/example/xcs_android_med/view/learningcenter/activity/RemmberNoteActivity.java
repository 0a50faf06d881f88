/*
 * Edits a note. When a "type" extra is present, the screen opens prefilled with "notesContent" and
 * saving calls upNotes with notesId. Without it, saving creates a note for sectionId through
 * getClubData. A TextWatcher keeps notesContent in step with the field. The save handler sends
 * that value and closes the screen without waiting for the presenter's reply, since searchSuccess
 * is empty.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.RemmberNotesContract;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.presenter.RemmberNotesPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;

public class RemmberNoteActivity extends BaseMvpActivity<RemmberNoteActivity, RemmberNotesPresenter> implements RemmberNotesContract.RemmberNotesView {

    private EditText mEdRemmberNotes;
    private TextView mTvBaocunNotes;
    private TextView mTvBackChoice;
    private View mViewChoice;
    /**
     * Starts as "", so saving a new note without typing sends an empty string, which passes the
     * length check.
     */
    private String notesContent = "";
    private String notesId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remmber_note;
    }


    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        mTvBackChoice = findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);
        mEdRemmberNotes = findViewById(R.id.ed_remmber_notes);
        mTvBaocunNotes = findViewById(R.id.tv_baocun_notes);


        Intent intent = getIntent();

        String sectionId = intent.getStringExtra("sectionId");

        String notes = intent.getStringExtra("notesContent");

        notesId = intent.getStringExtra("notesId");

        String type = intent.getStringExtra("type");

        // Only the presence of type matters; its value is never read.
        if (type != null) {

            mEdRemmberNotes.setText(notes);
            // The watcher is attached later, so setText does not fire it, and the prefilled text
            // must be copied into notesContent explicitly.
            notesContent = mEdRemmberNotes.getText().toString();
        }


        mTvBackChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mEdRemmberNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString() != null) {
                    // notesContent mirrors the field after each edit; before the first edit it
                    // holds the note being edited, or stays empty for a new one.
                    notesContent = s.toString();
                }
            }
        });


        mTvBaocunNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is the local captured from the Intent, so the mode is fixed for the life of
                // the screen.
                if (type != null) {

                    RemmberNotesPresenter.getInstance().upNotes(notesId, notesContent);
                } else {
                    // The length check applies only when creating a note. Text of more than 255
                    // characters is rejected.
                    if (notesContent.length() > 255) {
                        ToastUtil.showShort(RemmberNoteActivity.this, "最多输入255个字");
                        // Returning here skips finish(), so the user stays on the screen to
                        // shorten the text. For example, 256 characters shows the toast and keeps
                        // the editor open.
                        return;
                    }
                    RemmberNotesPresenter.getInstance().getClubData(sectionId, notesContent);
                }
                // Closes the screen right after issuing the request, whether or not it later
                // succeeds.
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected RemmberNotesPresenter createPresenter() {
        return RemmberNotesPresenter.getInstance();
    }

    @Override
    public void searchSuccess(RemmberNotesEntity remmberNotesEntity) {


    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String errorMsg) {

    }
}
