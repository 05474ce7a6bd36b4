package com.dorleto.videomakerphotowithsong.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MusicFragment extends Fragment {
    ImageView imageRemove;
    TextView textAddAudio;

    public void onClick(View view) {
    }
}
