package com.dorleto.videomakerphotowithsong.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoEditorActivity extends AppCompatActivity {
    ImageView btnDuration;
    ImageView btnEditor;
    ImageView btnEffect;
    ImageView btnOverlay;
    ImageView btnMusic;
    ImageView btnTheme;
    ImageView buttonBack;
    TextView toolText;
    TextView titleButtonBack;
    FrameLayout containerFragment;
    LinearLayout containerToolBar;
    LinearLayout effectFragment;
    LinearLayout overlayFragment;
    ImageView iconCheck;
    ImageView imageFilter;
    ImageView imageOverlayBorder;
    LinearLayout layoutAdVideoEditor;
    RelativeLayout layoutSeekBar;
    ImageView AnimationView;
    UniversalMediaController mMediaController;
    LinearLayout musicFragment;
    RelativeLayout rootHeader;
    LinearLayout rootToolBar;
    FrameLayout rootVideo;
    SeekBar seekBarAlpha;
    TextView textDuration;
    TextView textEditor;
    TextView textEffect;
    TextView textMusic;
    TextView textTheme;
    LinearLayout themeFragment;
    TextView txtAlpha;
    UniversalVideoView videoViewEditor;
    LinearLayout buttonDuration;
    LinearLayout buttonEditor;
    LinearLayout buttonEffect;
    LinearLayout buttonOverlay;
    LinearLayout buttonMusic;
    LinearLayout buttonTheme;
    LinearLayout layoutButtonSave;
    RelativeLayout linearTopVideoBack;
    View divideDuration;
    View divideEditor;
    View divideEffect;
    View divideMusic;
    View divideOverlay;
    View divideTheme;

    public void onClick(View view) {
    }
}
