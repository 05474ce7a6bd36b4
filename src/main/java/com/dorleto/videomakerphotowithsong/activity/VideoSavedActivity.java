package com.dorleto.videomakerphotowithsong.activity;

import android.support.v7.app.AppCompatActivity;

public class VideoSavedActivity extends AppCompatActivity {
}
