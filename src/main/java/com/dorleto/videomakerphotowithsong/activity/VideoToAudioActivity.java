package com.dorleto.videomakerphotowithsong.activity;

import android.support.v4.app.FragmentActivity;

public class VideoToAudioActivity extends FragmentActivity {
}
