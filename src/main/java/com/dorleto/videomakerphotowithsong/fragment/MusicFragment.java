/*
 * Lets the user choose one song for the video or drop it. A tap on the pick label opens the system
 * audio chooser, and the content Uri that comes back through onActivityResult is turned into a
 * file path kept in mAudioPath, while the label shows the file's name.
 */
package com.dorleto.videomakerphotowithsong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorleto.videomakerphotowithsong.R;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class MusicFragment extends Fragment {
    private static final int REQUEST_PICK_AUDIO = 1;
    ImageView imageRemove;
    TextView textAddAudio;
    /**
     * Null means no music is chosen; it is set only by onClick and onActivityResult.
     */
    public String mAudioPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.text_audio_picked) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, REQUEST_PICK_AUDIO);
        } else if (view.getId() == R.id.btnRemoveAudio) {
            // Removal clears the path and sets the label back to the add prompt.
            mAudioPath = null;
            textAddAudio.setText("Add music");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_AUDIO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Takes whatever getPath returns, null included, but the label changes only for a
            // non-null path.
            mAudioPath = FileUtils.getPath(getActivity(), data.getData());
            if (mAudioPath != null) textAddAudio.setText(new File(mAudioPath).getName());
        }
    }
}
