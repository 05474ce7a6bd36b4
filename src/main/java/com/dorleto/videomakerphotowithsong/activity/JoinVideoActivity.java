/*
 * Collects videos the user picks one at a time and shows them as a numbered list. Once at least
 * two are chosen, the list is handed, in pick order, to VideoTools.append inside a job run by
 * VideoTools.run. The result is written as a new mp4 under the joined-video folder. The list lives
 * only in memory in this activity.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.utils.VideoTools;

import java.io.File;
import java.util.ArrayList;

import life.knowledge4.videotrimmer.utils.FileUtils;

import mylibsutil.util.T;

/** Lists the videos picked in order and joins them one after the other. */
public class JoinVideoActivity extends AppCompatActivity {
    /**
     * Pick order is join order, and a video picked twice is kept twice.
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    private TextView tvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_video);
        tvList = (TextView) findViewById(R.id.tvList);
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1);
            }
        });
        findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked because this screen starts only one kind of pick; a
        // cancelled pick adds nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FileUtils.getPath(this, data.getData());
            paths.add(path);
            // Numbering uses the size after the add, so the first line reads "1. name".
            tvList.append(paths.size() + ". " + new File(path).getName() + "\n");
        }
    }

    private void join() {
        if (paths.size() < 2) {
            T.show("Pick at least two videos");
            return;
        }
        final String out = VideoTools.outPath(AppConst.JOINED_VIDEO_PATH, ".mp4");
        VideoTools.run(this, out, new VideoTools.Job() {
            @Override
            public String work() throws Exception {
                return VideoTools.append(paths, out);
            }
        });
    }
}
