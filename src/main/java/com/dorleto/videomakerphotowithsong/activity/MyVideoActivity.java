/*
 * Builds a row of text tabs, one per tool output folder. Each tap swaps a fresh FolderFragment
 * into the container, passing that folder's path and the tab name as arguments, and highlights the
 * tapped tab in yellow. The static musicFragClick flag is shared with other classes. While it is
 * set, back hides container2 and pops the back stack instead of leaving the activity.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.fragment.FolderFragment;

/**
 * The saved-files gallery: one tab per folder the tools save to, and container2 over them for the
 * audio screen that MyVideoAdapter opens.
 */
public class MyVideoActivity extends FragmentActivity {
    /**
     * Static, so it outlives this activity; onCreate clears it so that a stale value from an
     * earlier visit cannot swallow the first back press.
     */
    public static boolean musicFragClick = false;

    // FolderFragment and MyVideoAdapter compare these names exactly.
    private static final String[] TAB_NAMES = {"Photo To Video", "Trim Video", "Change Audio",
            "Video to Audio", "Reverse Video", "Boomerang", "join Video"};
    /**
     * Matched to TAB_NAMES by index, so both arrays must keep the same length and order.
     */
    private static final String[] TAB_PATHS = {AppConst.PHOTO_TO_VIDEO_PATH, AppConst.TRIMED_VIDEO_PATH,
            AppConst.CHANGED_AUDIO_PATH, AppConst.VIDEO_TO_AUDIO_PATH, AppConst.REVERSED_VIDEO_PATH,
            AppConst.BOOMERANG_VIDEO_PATH, AppConst.JOINED_VIDEO_PATH};
    private TextView mSelectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        musicFragClick = false;
        LinearLayout layoutTabs = (LinearLayout) findViewById(R.id.layout_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setPadding(24, 24, 24, 24);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab((TextView) view, index);
                }
            });
            layoutTabs.addView(tab);
        }
        // The gallery opens with the first folder selected.
        showTab((TextView) layoutTabs.getChildAt(0), 0);
    }

    private void showTab(TextView tab, int index) {
        if (mSelectedTab != null) {
            mSelectedTab.setTextColor(Color.WHITE);
        }
        mSelectedTab = tab;
        tab.setTextColor(Color.YELLOW);
        FolderFragment fragment = FolderFragment.newInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("MainModelList", TAB_PATHS[index]);
        bundle.putString("tabName", TAB_NAMES[index]);
        fragment.setArguments(bundle);
        // Replace without addToBackStack, so switching tabs adds nothing for popBackStack in
        // onBackPressed to undo.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Set by MyVideoAdapter when it opens the audio screen: back closes that screen only.
        if (musicFragClick) {
            musicFragClick = false;
            findViewById(R.id.container2).setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
