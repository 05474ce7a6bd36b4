package com.dorleto.videomakerphotowithsong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.utils.VideoTools;
import com.universalvideoview.UniversalVideoView;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.L;
import mylibsutil.util.T;

/**
 * Plays the video and cuts the part between the start and end bars: as it is ("trim" or "") or
 * forward then backward ("boomerang").
 */
public class TrimmerActivity extends AppCompatActivity {
    private static final String TAG = "TrimmerActivity";
    private UniversalVideoView videoView;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvStart;
    private TextView tvEnd;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        sbStart = (SeekBar) findViewById(R.id.sbStart);
        sbEnd = (SeekBar) findViewById(R.id.sbEnd);
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        path = getIntent().getStringExtra(MenuActivity.EXTRA_VIDEO_PATH);
        int duration = 0;
        try {
            duration = VideoTools.durationMs(path);
        } catch (IOException e) {
            L.e(TAG, e.toString());
        }
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvStart.setText("Start " + time(sbStart.getProgress()));
                tvEnd.setText("End " + time(sbEnd.getProgress()));
                if (fromUser) videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(listener);
        sbEnd.setOnSeekBarChangeListener(listener);
        sbStart.setMax(duration);
        sbEnd.setMax(duration);
        sbEnd.setProgress(duration);
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    private void save() {
        final double start = sbStart.getProgress() / 1000.0, end = sbEnd.getProgress() / 1000.0;
        if (end <= start) {
            T.show("The end must come after the start");
            return;
        }
        videoView.pause();
        final boolean boomerang = "boomerang".equals(getIntent().getStringExtra("type"));
        final String out = VideoTools.outPath(boomerang ? AppConst.BOOMERANG_VIDEO_PATH : AppConst.TRIMED_VIDEO_PATH, ".mp4");
        VideoTools.run(this, new VideoTools.Job() {
            @Override
            public boolean work() throws Exception {
                if (boomerang) {
                    VideoTools.frames(path, start, end, true, out);
                } else {
                    VideoTools.trim(path, start, end, out);
                }
                return true;
            }

            @Override
            public void done(boolean ok) {
                VideoTools.showSaved(TrimmerActivity.this, out);
            }
        });
    }
}
