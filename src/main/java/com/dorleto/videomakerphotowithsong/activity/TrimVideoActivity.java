/*
 * Opens the system picker for a video right away. It forwards the chosen file's path, together
 * with its own "type" extra, to TrimmerActivity, and finishes after any result.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import life.knowledge4.videotrimmer.utils.FileUtils;

/** Asks for a video for TrimmerActivity; a cancelled pick goes back to the menu. */
public class TrimVideoActivity extends AppCompatActivity {
    private static final int REQUEST_PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start: after recreation the picker result still arrives in
        // onActivityResult, so the picker is not opened again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, TrimmerActivity.class);
            intent.putExtra(MenuActivity.EXTRA_VIDEO_PATH, FileUtils.getPath(this, data.getData()));
            intent.putExtra("type", getIntent().getStringExtra("type"));
            startActivity(intent);
        }
        // Finishing on a cancel as well returns the user to the screen that started this one.
        finish();
    }
}
