/*
 * Plays a picked video with two seek bars, in milliseconds, for the start and end of a cut, then
 * saves that span through VideoTools. When the "type" extra is "boomerang", it calls
 * VideoTools.frames with the flag true and writes into the boomerang folder. Otherwise it calls
 * VideoTools.trim and writes into the trimmed folder. Both bars share one listener that refreshes
 * both labels and seeks the player when the user drags.
 */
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

import java.util.Locale;

import mylibsutil.util.T;

/** Cuts the part between the start and end bars; "boomerang" plays it forward then backward. */
public class TrimmerActivity extends AppCompatActivity {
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
        // Length in milliseconds, used as the maximum of both bars, so one progress step is one
        // millisecond.
        int duration = VideoTools.durationMs(path);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels are rewritten whichever bar moved; a progress of 2500 shows as
                // "Start 2.5 s".
                tvStart.setText(String.format(Locale.US, "Start %.1f s", sbStart.getProgress() / 1000f));
                tvEnd.setText(String.format(Locale.US, "End %.1f s", sbEnd.getProgress() / 1000f));
                // Only user drags seek, so the setProgress call in onCreate does not move the
                // player.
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
        // The maximum is set before the end bar's progress; otherwise the default maximum of 100
        // would clamp it.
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

    private void save() {
        // Milliseconds to seconds: progress values of 2500 and 7000 give a span from 2.5 to 7.0
        // seconds.
        final double start = sbStart.getProgress() / 1000.0, end = sbEnd.getProgress() / 1000.0;
        // An equal start and end is refused too, because it would give an empty cut.
        if (end <= start) {
            T.show("The end must come after the start");
            return;
        }
        videoView.pause();
        final boolean boomerang = "boomerang".equals(getIntent().getStringExtra("type"));
        final String out = VideoTools.outPath(boomerang ? AppConst.BOOMERANG_VIDEO_PATH : AppConst.TRIMED_VIDEO_PATH, ".mp4");
        VideoTools.run(this, out, new VideoTools.Job() {
            @Override
            public String work() throws Exception {
                if (boomerang) {
                    VideoTools.frames(path, start, end, true, out);
                } else {
                    VideoTools.trim(path, start, end, out);
                }
                return null;
            }
        });
    }
}
