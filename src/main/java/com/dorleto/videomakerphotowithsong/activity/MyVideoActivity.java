package com.dorleto.videomakerphotowithsong.activity;

import android.support.v4.app.FragmentActivity;

public class MyVideoActivity extends FragmentActivity {
    public static boolean musicFragClick = false;
}
