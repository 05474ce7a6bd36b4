/*
 * Shows the saved videos of one tab, read from a folder whose path arrives in the fragment
 * arguments, as a vertical list built by MyVideoAdapter, or shows an empty layout when the folder
 * has no entries. The empty layout's button is labelled with the tab name, and clicking it opens
 * the screen that matches that name. newInstance must run before the view is created, because the
 * static activity it stores is used both by the adapter and for navigation.
 */
package com.dorleto.videomakerphotowithsong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.activity.JoinVideoActivity;
import com.dorleto.videomakerphotowithsong.activity.MenuActivity;
import com.dorleto.videomakerphotowithsong.activity.MyVideoActivity;
import com.dorleto.videomakerphotowithsong.activity.TrimVideoActivity;
import com.dorleto.videomakerphotowithsong.activity.VideoToAudioActivity;
import com.dorleto.videomakerphotowithsong.adapter.MyVideoAdapter;

import java.io.File;

public class FolderFragment extends Fragment {


    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyLay;

    private MyVideoAdapter mSampleAdapter;
    private Button mEmptyButton;


    /**
     * Static, so it is shared by every FolderFragment and the latest newInstance call wins. It
     * stays null if newInstance was never called, and then the adapter receives null and the
     * button click throws.
     */
    private static MyVideoActivity sActivity;
    private String filePath;
    private String tabName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read only when present; without them filePath stays null and the File
        // constructor below throws.
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        // "MainModelList" carries the folder path of this tab's saved videos
        if (getArguments() != null) {
            filePath = getArguments().getString("MainModelList");
            tabName = getArguments().getString("tabName");
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_video_saved);
        mEmptyLay = (LinearLayout) view.findViewById(R.id.empty_layout);
        mEmptyButton = (Button) view.findViewById(R.id.empty_button);
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityFromTabName(tabName);
            }
        });
        // A missing folder is created and shows the empty layout, as a folder with no entries does.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // listFiles returns null if the path is not a readable directory; that counts as empty.
        File[] files = file.listFiles();
        // Any entry counts, subfolders included, so a folder holding only a subdirectory still
        // gets the adapter instead of the empty layout.
        if (files != null && files.length > 0) {
            mSampleAdapter = new MyVideoAdapter(sActivity, filePath, tabName);
            mRecyclerView.setAdapter(mSampleAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mEmptyLay.setVisibility(View.VISIBLE);
            // The button text is the same string that startActivityFromTabName matches on a click,
            // so the label names the screen that opens.
            mEmptyButton.setText(tabName);
        }

        return view;
    }

    /**
     * Matching is exact and case-sensitive, so a label such as "Join Video" matches no branch and
     * the click does nothing. A null name, which happens when no arguments were supplied, throws
     * here.
     */
    private void startActivityFromTabName(String name) {
        // "Photo To Video" and "Trim Video" both lead to MenuActivity in a new task. The other
        // branches pass a "type" extra that the target activity reads.
        if (name.equals("Photo To Video")) {
            Intent toMenu = new Intent(sActivity, MenuActivity.class);
            toMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sActivity.startActivity(toMenu);
            // Each matched branch finishes the host activity after starting the next one, so Back
            // does not return to this list.
            sActivity.finish();
        } else if (name.equals("Trim Video")) {
            Intent toMenu = new Intent(sActivity, MenuActivity.class);
            toMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sActivity.startActivity(toMenu);
            sActivity.finish();
        } else if (name.equals("Change Audio")) {
            Intent startAct = new Intent(sActivity, VideoToAudioActivity.class);
            startAct.putExtra("type", "cng");
            sActivity.startActivity(startAct);
            sActivity.finish();
        } else if (name.equals("Video to Audio")) {
            Intent startAct = new Intent(sActivity, VideoToAudioActivity.class);
            startAct.putExtra("type", "VtoO");
            sActivity.startActivity(startAct);
            sActivity.finish();
        } else if (name.equals("Reverse Video")) {
            Intent startAct = new Intent(sActivity, VideoToAudioActivity.class);
            startAct.putExtra("type", "reverseVideo");
            sActivity.startActivity(startAct);
            sActivity.finish();
        } else if (name.equals("Boomerang")) {
            Intent startAct = new Intent(sActivity, TrimVideoActivity.class);
            startAct.putExtra("type", "boomerang");
            sActivity.startActivity(startAct);
            sActivity.finish();
        } else if (name.equals("join Video")) {
            Intent startAct = new Intent(sActivity, JoinVideoActivity.class);
            startAct.putExtra("type", "boomerang");
            sActivity.startActivity(startAct);
            sActivity.finish();
        }
    }

    /**
     * No arguments are attached here, so the caller must call setArguments with "MainModelList"
     * and "tabName" before the fragment is shown.
     */
    public static FolderFragment newInstance(MyVideoActivity activity) {
        FolderFragment fragment = new FolderFragment();
        sActivity = activity;
        return fragment;
    }
}
