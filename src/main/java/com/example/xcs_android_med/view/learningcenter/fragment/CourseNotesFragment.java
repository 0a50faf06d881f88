/*
 * Lists the notes for a course and lets the user edit or delete them. Each onResume empties the
 * adapter's list and asks the presenter for the notes again, using the course id from the fragment
 * arguments; searchSuccess then appends the reply. Tapping a row opens RemmberNoteActivity with
 * the note's content and id. The delete button asks for confirmation, then sends the delete
 * request and removes the row locally without waiting for the reply.
 */
package com.example.xcs_android_med.view.learningcenter.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.FindNotesContract;
import com.example.xcs_android_med.entity.FindNotesEntity;
import com.example.xcs_android_med.entity.RemmberNotesEntity;
import com.example.xcs_android_med.presenter.FindNotesPresenter;
import com.example.xcs_android_med.view.learningcenter.activity.RemmberNoteActivity;
import com.example.xcs_android_med.view.learningcenter.adapter.FindNotesAdapter;

import java.util.ArrayList;

public class CourseNotesFragment extends BaseFragment<FindNotesPresenter> implements FindNotesContract.FindNotesView {
    private RecyclerView mRvFindNotes;
    private FindNotesAdapter findNotesAdapter;
    /**
     * The list is shared with findNotesAdapter and changed in place, with the adapter notified
     * after each change.
     */
    private ArrayList<FindNotesEntity.DataBean> list;
    private ImageView mIvNoData;
    private String courseId;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_notes, container, false);
        initInitView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // list is non-null once initView has run. Clearing it here keeps the reload below, whose
        // reply searchSuccess appends, from duplicating notes on each return to this screen.
        if (list!=null){
            list.clear();
            findNotesAdapter.notifyDataSetChanged();
        }
        Bundle arguments = getArguments();
        // Without arguments nothing is requested, and the cleared list stays empty.
        if (arguments!=null){
            courseId = arguments.getString("courseId");
            mPresenter.getClubData(courseId);
        }
    }
    private void initInitView(View view) {
        mRvFindNotes = view.findViewById(R.id.rv_find_notes);
        mIvNoData = view.findViewById(R.id.iv_no_data);
        list = new ArrayList<>();

        findNotesAdapter = new FindNotesAdapter(list, getActivity());
        mRvFindNotes.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvFindNotes.setAdapter(findNotesAdapter);
        findNotesAdapter.notifyDataSetChanged();
        findNotesAdapter.setOnItemDeleteClickListener(new FindNotesAdapter.onItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                showDialog(position);
            }
        });
        findNotesAdapter.setOnItemClickListener(new FindNotesAdapter.onItemClickListener() {
            private FindNotesEntity.DataBean dataBean;

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), RemmberNoteActivity.class);
                dataBean = list.get(position);
                intent.putExtra("notesContent", dataBean.getNoteContent());
                // The note id is converted to a String for the extra. "type" carries the label
                // passed for edit mode.
                intent.putExtra("notesId", "" + dataBean.getNoteId());
                intent.putExtra("type", "修改笔记");
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public FindNotesPresenter initPresenter() {
        return FindNotesPresenter.getInstance();
    }

    @Override
    public void searchSuccess(FindNotesEntity findNotesEntity) {
        // A null or empty reply shows the no-data image in place of the list.
        if (findNotesEntity.getData() == null || findNotesEntity.getData().size() == 0) {
            mRvFindNotes.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        } else {
            list.addAll(findNotesEntity.getData());
            findNotesAdapter.notifyDataSetChanged();
            mRvFindNotes.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchDeleteSuccess(RemmberNotesEntity remmberNotesEntity) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        Log.e("error","onError: "+error);
        // The no-data image is shown only when nothing is listed yet, so rows already on screen
        // stay visible after an error.
        if (list.isEmpty()) {
            mRvFindNotes.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void showDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确认删除该笔记？");
        builder.setNeutralButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //删除笔记
                mPresenter.getDeleteNote(list.get(position).getNoteId());
                // The row is removed right after the request is sent, without waiting for
                // searchDeleteSuccess, which does nothing. If the delete fails, the note stays off
                // the screen until the next onResume reload.
                list.remove(position);
                findNotesAdapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    mRvFindNotes.setVisibility(View.GONE);
                    mIvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog is not cancelable, so back and outside touches do not close it; only the two
        // buttons do.
        builder.setCancelable(false);
        builder.show();//对话框显示
    }

}
