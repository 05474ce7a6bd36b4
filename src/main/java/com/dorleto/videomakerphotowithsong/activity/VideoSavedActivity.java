/*
 * Plays the video whose path arrives in the video-URL extra, with a media controller, and shares
 * that file from the share button. On back, it first starts MenuActivity when the home extra is
 * true, then finishes itself in either case.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import mylibsutil.util.ExtraUtils;

/**
 * Plays a saved video ("VIDEO_URL") and shares it; back goes to the menu when "BACK_HOME" is true.
 */
public class VideoSavedActivity extends AppCompatActivity {
    private UniversalVideoView mVideoView;
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_saved);
        mVideoPath = getIntent().getStringExtra(AppConst.BUNDLE_KEY_VIDEO_URL);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        // The controller view comes from the layout and is attached before playback starts.
        mVideoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExtraUtils.shareVideoViaIntent(VideoSavedActivity.this, mVideoPath, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(AppConst.BUNDLE_KEY_HOME, false)) {
            // Without the home extra, finishing simply returns to the screen below.
            startActivity(new Intent(this, MenuActivity.class));
        }
        finish();
    }
}
