/*
 * Connects the menu layout's buttons to MenuActivity. One shared click listener maps each tool
 * button's id to the matching MenuActivity method. Back and home get no click listener; instead
 * they get the library's custom touch handler, with the activity passed in. handlerMenuNative must
 * run after the activity's layout is set, because it looks up every button by id.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.view.View;

import com.dorleto.videomakerphotowithsong.R;

import mylibsutil.util.UtilLib;

/**
 * Wires the menu's buttons to MenuActivity: the tools by plain clicks, back and home through the
 * custom touch callback.
 */
public class MenuNative {

    public static void handlerMenuNative(final MenuActivity activity) {
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(activity.findViewById(R.id.btnBack), activity);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(activity.findViewById(R.id.btnHome), activity);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id with no branch falls through and does nothing; every id in the array below
                // has a branch.
                int id = v.getId();
                if (id == R.id.btnPhotoToVideo) {
                    activity.pickImage();
                } else if (id == R.id.btnMyVideos) {
                    activity.myVideos();
                } else if (id == R.id.btnTrimVideo) {
                    activity.TrimVideo();
                } else if (id == R.id.btnVideoToAudio) {
                    activity.VideoToAudio();
                } else if (id == R.id.btnChangeAudio) {
                    activity.ChangeAudio();
                } else if (id == R.id.btnReverseVideo) {
                    activity.ReverseVideo();
                } else if (id == R.id.btnBoomerang) {
                    activity.BoomerangVideo();
                } else if (id == R.id.btnJoinVideo) {
                    activity.JoinVideo();
                } else if (id == R.id.btnRateUs) {
                    activity.RateUs();
                }
            }
        };
        int[] ids = {R.id.btnPhotoToVideo, R.id.btnMyVideos, R.id.btnTrimVideo, R.id.btnVideoToAudio,
                R.id.btnChangeAudio, R.id.btnReverseVideo, R.id.btnBoomerang, R.id.btnJoinVideo, R.id.btnRateUs};
        // A button missing from the layout makes findViewById return null, and this call then
        // throws NullPointerException.
        for (int id : ids) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
