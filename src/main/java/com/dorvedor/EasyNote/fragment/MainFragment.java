/*
 * Lists the notes of one group in a RecyclerView and opens NewActivity to add or edit them.
 * Arguments read in onCreate pick the query: searchFlag 1 loads encrypted notes and pins groupName
 * to the encryption group, while 0 loads the group named in groupName. onCreateView builds the
 * data before the view because the adapter is created with noteList, and onStart re-queries by
 * group name so changes made in NewActivity appear on return. A long press asks for confirmation,
 * then deletes by note id and refreshes.
 */
package com.dorvedor.EasyNote.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.activity.NewActivity;
import com.dorvedor.EasyNote.adapter.RecyclerViewAdapter;
import com.dorvedor.EasyNote.adapter.RecyclerViewItemDecoration;
import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.db.NoteHandle;
import com.dorvedor.EasyNote.model.Note;

import java.util.List;

/**
 * This is MainFragment
 */

public class MainFragment extends Fragment{

    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    private List<Note> noteList;

    private NoteHandle noteHandle;

    private String groupName;

    /**
     * Only 0 and 1 are handled; any other value leaves noteList null on first load.
     */
    private int flag;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null or this throws; a missing key yields 0 for the flag and
        // null for the name.
        flag = getArguments().getInt("searchFlag");     //0为组查询，1为加密组查询
        groupName = getArguments().getString("groupName");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData()
    {
        noteHandle = new NoteHandle(getActivity());

        // The flag itself is passed to queryNotesAll, and groupName is replaced so later refreshes
        // and new notes use the encryption group.
        if(flag == 1){
            noteList = noteHandle.queryNotesAll(flag);
            this.groupName = Config.Encryption_Group;
        }
        else if(flag == 0){

            // With a null groupName noteList stays null and the adapter is built with no list.
            if(groupName != null) {
                noteList = noteHandle.queryNotesAllByGroupName(groupName);
            }
        }
    }

    void initView(View rootView)
    {
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewActivity.class);
                intent.putExtra("groupName", groupName);
                // The group name goes along so the editor knows which group a new note belongs to.
                intent.putExtra("flag",0);      //0为添加，1为修改
                startActivity(intent);
                // Called right after startActivity so the custom animation applies to this launch.
                getActivity().overridePendingTransition(R.anim.in_top_bottom, R.anim.out_bottom_top);

            }
        });

        // 获取RecyclerView并且设置它的设置化展现数据时的样式
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 创建适配器
        recyclerViewAdapter = new RecyclerViewAdapter(noteList);
        // 将该创建的适配器设置给RecyclerView
        recyclerView.setAdapter(recyclerViewAdapter);
        //设置监听
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, Note note) {
                //启动修改当前组名的笔记的新activity
                Intent intent = new Intent(getActivity(), NewActivity.class);
                Bundle bundle = new Bundle();
                // The note travels as a Serializable inside a nested bundle under "data", and flag
                // 1 tells NewActivity to edit it.
                bundle.putSerializable("note", note);
                intent.putExtra("data", bundle);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        recyclerViewAdapter.setOnItemLongClickListener(new RecyclerViewAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final Note note) {
                new AlertDialog.Builder(getActivity())
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //根据笔记id删除
                                noteHandle.deleteNote(note.getId());
                                // Re-queries after the delete so the removed note leaves the list.
                                refreshRecyclerView();
                            }
                        })
                        .setTitle(getString(R.string.delete_note))
                        .setMessage(getString(R.string.tips_delete_note))
                        .show();
            }
        });
    }


    /**
     * Always queries by groupName whatever the flag; for flag 1 this relies on initData having set
     * groupName to the encryption group.
     */
    void refreshRecyclerView()
    {
        noteList = noteHandle.queryNotesAllByGroupName(groupName);
        // The new list is handed to the adapter before notifying, so it redraws from current data.
        recyclerViewAdapter.setmNotes(noteList);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView and again on every return from NewActivity, so the list
        // is reloaded each time the fragment becomes visible.
        refreshRecyclerView();

    }
}
