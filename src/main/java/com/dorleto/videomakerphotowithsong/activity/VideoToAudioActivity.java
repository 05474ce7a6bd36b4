/*
 * Runs one of three tools on a video chosen in the system picker, selected by the "type" extra.
 * "VtoO" extracts an mp3; "cng" asks for a second pick, an audio file, and puts that audio on the
 * video; any other value reverses the video. Each result goes to its own folder through
 * VideoTools.run. A cancelled pick at either step finishes the activity. For the mp3, done shows
 * AudioSaveFragment over the whole content instead of the Job's own done.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.fragment.AudioSaveFragment;
import com.dorleto.videomakerphotowithsong.utils.VideoTools;

import life.knowledge4.videotrimmer.utils.FileUtils;

/** Video to Audio ("VtoO"), Change Audio ("cng") or Reverse Video on a picked video. */
public class VideoToAudioActivity extends FragmentActivity {
    private static final int REQUEST_VIDEO = 1;
    private static final int REQUEST_AUDIO = 2;
    private String type;
    /**
     * Set on the video pick so that it is still there when the audio pick returns.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if (savedInstanceState == null) pick("video/*", REQUEST_VIDEO);
    }

    private void pick(String mime, int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mime), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // On the audio step of "cng", this is the audio path, used as the new sound track.
        final String path = FileUtils.getPath(this, data.getData());
        if (requestCode == REQUEST_VIDEO) videoPath = path;
        if (requestCode == REQUEST_VIDEO && "cng".equals(type)) {
            pick("audio/*", REQUEST_AUDIO);
            return;
        }
        final boolean toAudio = "VtoO".equals(type);
        final String out = VideoTools.outPath(toAudio ? AppConst.VIDEO_TO_AUDIO_PATH
                : "cng".equals(type) ? AppConst.CHANGED_AUDIO_PATH : AppConst.REVERSED_VIDEO_PATH, toAudio ? ".mp3" : ".mp4");
        VideoTools.run(this, out, new VideoTools.Job() {
            @Override
            public String work() throws Exception {
                if (toAudio) return VideoTools.toMp3(videoPath, out);
                if ("cng".equals(type)) {
                    VideoTools.replaceAudio(videoPath, path, out);
                } else {
                    // A span from 0 to Double.MAX_VALUE covers the whole video.
                    VideoTools.frames(videoPath, 0, Double.MAX_VALUE, false, out);
                }
                return null;
            }

            @Override
            public void done() {
                if (!toAudio) {
                    // Videos with changed audio and reversed videos keep the Job's own done.
                    super.done();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("path", out);
                // Arguments for AudioSaveFragment: the file, a bitrate label and the type.
                bundle.putString("bitrate", "256kb/s CBR");
                bundle.putString("type", "VtoO");
                AudioSaveFragment fragment = new AudioSaveFragment();
                fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the swap happen even if the state was already saved
                // when the job ends.
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        });
    }
}
