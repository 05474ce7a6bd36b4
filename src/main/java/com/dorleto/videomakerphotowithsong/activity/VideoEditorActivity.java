/*
 * Photo-slideshow editor: it loads the scaled photos left in the temp folder, loops them in an
 * ImageView preview, and fills six tool panels (themes, filters, effect videos, overlay videos,
 * music, durations) with items built from the asset folders. Tapping an item stores the choice in
 * a field: a border, a filter, an effect or overlay video copied to a temp file, or a photo
 * duration. Save passes these fields, the opacity, the photo list and the music fragment's audio
 * path to VideoRender.render on a background thread, then opens VideoSavedActivity. The preview
 * runs only between onResume and onPause.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.fragment.MusicFragment;
import com.dorleto.videomakerphotowithsong.utils.VideoRender;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class VideoEditorActivity extends AppCompatActivity {
    private static final String TAG = "VideoEditorActivity";
    /**
     * ButterKnife.bind(this) in onCreate must run before any use of the view fields below.
     */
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


    /**
     * Created with the activity on the main thread, so the posted preview runs there and may touch
     * views.
     */
    private final Handler mHandler = new Handler();
    private final ArrayList<String> mImages = new ArrayList<String>();
    private int mIndex;
    /**
     * Seconds each photo is shown; once a duration item is tapped, it is between 1 and 5.
     */
    private int mDuration = Integer.parseInt(AppConst.DEFAULT_INTERVAL_IMAGE);
    private float mOpacity = AppConst.DEFAULT_OPACITY;
    /**
     * mBorder and mFilter hold asset paths and stay null until an item of that panel is tapped;
     * mVideo holds the temp copy of the effect or overlay video, or null for none.
     */
    private String mBorder;
    private String mFilter;
    private String mVideo;
    /**
     * The scroll views of the filter and duration lists, both inside containerFragment, which
     * showTool shows and hides.
     */
    private View mFilterPanel;
    private View mDurationPanel;
    private MusicFragment mMusicFragment;

    /** Shows the photos in turn, each for the chosen duration. */
    private final Runnable mPreview = new Runnable() {
        @Override
        public void run() {
            // With no photos it shows nothing and does not post again, so the loop stops.
            if (mImages.isEmpty()) return;
            // With three photos, mIndex values 0, 1, 2, 3 show photos 0, 1, 2, 0.
            AnimationView.setImageBitmap(BitmapFactory.decodeFile(mImages.get(mIndex++ % mImages.size())));
            // Seconds to milliseconds: a duration of 3 waits 3000 ms before the next photo.
            mHandler.postDelayed(this, mDuration * 1000);
        }
    };

    /** Each list item carries what it chooses as its tag: an asset path, NONE or a duration. */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // Only duration items have Integer tags; all other tags are strings.
            if (tag instanceof Integer) {
                mDuration = (Integer) tag;
                // Drops the pending step before running one now, so two loops never run at once
                // and the new timing takes effect immediately.
                mHandler.removeCallbacks(mPreview);
                mPreview.run();
            } else if (((String) tag).startsWith(AppConst.FOLDER_THEME)) {
                mBorder = (String) tag;
                showAsset(mBorder, imageOverlayBorder);
            } else if (((String) tag).startsWith(AppConst.ASSET_FILTER_NAME)) {
                mFilter = (String) tag;
                showAsset(mFilter, imageFilter);
            } else {
                chooseVideo((String) tag);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        ButterKnife.bind(this);
        // MenuActivity wrote the picked photos, scaled, as Temp/Image/.Image1.jpg, .Image2.jpg, ...
        ArrayList<String> picked = getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
        // Counts up to the number of photos picked but keeps only files that exist, so a missing
        // scaled photo is skipped and the rest keep their order.
        for (int i = 1; picked != null && i <= picked.size(); i++) {
            File file = new File(AppConst.OUT_IMAGE_TEMP_FOLDER, AppConst.PREFIX_OUT_IMAGE + i + AppConst.FORMAT_OUT_IMAGE);
            if (file.exists()) mImages.add(file.getPath());
        }

        LinearLayout list = newList(themeFragment);
        for (String name : assetList(AppConst.FOLDER_THEME)) {
            addItem(list, AppConst.FOLDER_THEME + "/" + name, AppConst.FOLDER_THEME + "/" + name);
        }
        list = newList(containerFragment);
        mFilterPanel = (View) list.getParent();
        // Only the number of files in the filter folder is used. Names are rebuilt from the
        // prefix, the index and the filter format, so the folder must hold exactly that run,
        // starting at 0.
        for (int i = 0, count = assetList(AppConst.ASSET_FILTER_NAME).length; i < count; i++) {
            String filter = AppConst.ASSET_FILTER_NAME + "/" + AppConst.ASSET_PREFIX_FILTER_NAME + i + AppConst.FORMAT_FILTER;
            addItem(list, filter, filter);
        }
        list = newList(effectFragment);
        // NONE has no image, so it appears as a text item; tapping it removes the video.
        addItem(list, AppConst.EFFECT_NONE_NAME, null);
        for (int i = 0, count = assetList(AppConst.ASSET_FOLDER_EFFECT_VIDEO_NAME).length; i < count; i++) {
            // Each effect video needs a thumbnail with the same index under effect/thumb.
            addItem(list, AppConst.ASSET_FOLDER_EFFECT_VIDEO_NAME + "/effect" + i + ".mp4", "effect/thumb/thumb" + i + ".png");
        }
        list = newList(overlayFragment);
        for (String name : assetList(AppConst.ASSET_OVERLAY_NAME)) {
            addItem(list, AppConst.ASSET_OVERLAY_NAME + "/" + name, null);
        }
        // A second list in the same container as the filters; showTool keeps at most one of the
        // two visible.
        list = newList(containerFragment);
        mDurationPanel = (View) list.getParent();
        for (int seconds = 1; seconds <= 5; seconds++) {
            // Integer tags mark duration items, which show as "1s" to "5s".
            addItem(list, seconds, null);
        }
        mMusicFragment = new MusicFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_music_container, mMusicFragment).commit();

        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 40 gives an opacity of 0.4 and the label "40%"; only the filter
                // image follows the bar live.
                mOpacity = progress / 100f;
                imageFilter.setAlpha(mOpacity);
                txtAlpha.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // If this changes the progress, it runs the listener, which sets mOpacity, the filter
        // alpha and the label.
        seekBarAlpha.setProgress(Math.round(AppConst.DEFAULT_OPACITY * 100));
        videoViewEditor.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The effect or overlay video loops for as long as it is shown.
                mp.setLooping(true);
            }
        });
        showTool(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPreview.run();
    }

    @Override
    protected void onPause() {
        // Stops the slideshow so that no post runs while the activity is in the background.
        mHandler.removeCallbacks(mPreview);
        super.onPause();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.linear_button_save) {
            saveVideo();
        } else if (view.getId() == R.id.linear_top_video_back) {
            finish();
        } else {
            // A view that is not a toolbar child gives index -1, which hides every panel and
            // selects no tool.
            showTool(containerToolBar.indexOfChild(view));
        }
    }

    /** Shows the tool's panel, hides the others and marks the tool (icon, title, divider) as active. */
    private void showTool(int index) {
        View[] divides = {divideTheme, divideEditor, divideEffect, divideOverlay, divideMusic, divideDuration};
        // The i-th divider and the i-th panel belong to the i-th tool, so both arrays must keep
        // the toolbar's length and order.
        View[] panels = {themeFragment, mFilterPanel, effectFragment, overlayFragment, musicFragment, mDurationPanel};
        for (int i = 0; i < panels.length; i++) {
            // the tools sit in containerToolBar in this order; selecting one selects its icon and title too
            containerToolBar.getChildAt(i).setSelected(i == index);
            divides[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
            panels[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // the opacity applies to the filter and to the effect/overlay video
        layoutSeekBar.setVisibility(index >= 1 && index <= 3 ? View.VISIBLE : View.GONE);
    }

    private LinearLayout newList(ViewGroup parent) {
        // The list sits inside a horizontal scroll view that is added to the parent. The inner
        // list is returned, so callers reach the scroll view with getParent.
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        LinearLayout list = new LinearLayout(this);
        scroll.addView(list);
        parent.addView(scroll);
        return list;
    }

    private void addItem(LinearLayout list, Object tag, String image) {
        View item;
        // With an image, the item is an ImageView loaded from the assets; otherwise it is a text
        // item named after its tag.
        if (image != null) {
            item = new ImageView(this);
            showAsset(image, (ImageView) item);
        } else {
            TextView text = new TextView(this);
            // An Integer 3 reads "3s"; a path shows only its last segment.
            text.setText(tag instanceof Integer ? tag + "s" : new File(tag.toString()).getName());
            text.setTextColor(0xFFFFFFFF);
            text.setGravity(Gravity.CENTER);
            item = text;
        }
        item.setTag(tag);
        item.setOnClickListener(mItemClick);
        int size = (int) ExtraUtils.convertDpToPixel(64, this);
        list.addView(item, new LinearLayout.LayoutParams(size, size));
    }

    private String[] assetList(String folder) {
        try {
            return getAssets().list(folder);
        } catch (IOException e) {
            L.e(TAG, "assetList " + e);
            // A missing or unreadable folder gives an empty array, so the loops in onCreate add no
            // items.
            return new String[0];
        }
    }

    private void showAsset(String path, ImageView view) {
        Glide.with(this).load(Uri.parse("file:///android_asset/" + path)).into(view);
    }

    /** Plays the chosen effect/overlay video (copied from the assets to the temp folder) looped; NONE removes it. */
    private void chooseVideo(String asset) {
        // Clears the old video first, so a failed copy or NONE leaves no video shown and mVideo
        // null.
        videoViewEditor.stopPlayback();
        videoViewEditor.setVisibility(View.GONE);
        mVideo = null;
        if (asset.equals(AppConst.EFFECT_NONE_NAME)) return;
        // Overlay assets go to the overlay temp folder and all others to the effect folder, under
        // their own file names; an existing file with the same name is overwritten.
        File file = new File(asset.startsWith(AppConst.ASSET_OVERLAY_NAME) ? AppConst.OUT_OVERLAY_TEMP_FOLDER
                : AppConst.OUT_EFFECT_TEMP_FOLDER, new File(asset).getName());
        file.getParentFile().mkdirs();
        try {
            InputStream in = getAssets().open(asset);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            out.close();
        } catch (IOException e) {
            L.e(TAG, "chooseVideo " + e);
            return;
        }
        mVideo = file.getPath();
        videoViewEditor.setVisibility(View.VISIBLE);
        videoViewEditor.setVideoPath(mVideo);
        videoViewEditor.start();
    }

    private void saveVideo() {
        final String out = AppConst.OUT_VIDEO_FOLDER + AppConst.OUT_VIDEO_PREFIX
                + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT).format(new Date()) + ".mp4";
        // Read on the main thread before the background job starts.
        final String audio = mMusicFragment.mAudioPath;
        UtilLib.getInstance().showLoadingProgress(this, "Saving video");
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Written on the background thread and read in onCompleted; it stays false when render
            // throws, since that exception is only logged.
            private boolean saved;

            @Override
            public void onDoBackGround(boolean isCancel) {
                try {
                    VideoRender.render(VideoEditorActivity.this, mImages, mDuration, mBorder, mFilter, mOpacity, mVideo, audio, out);
                    saved = true;
                } catch (Exception e) {
                    L.e(TAG, "saveVideo " + e);
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();
                if (!saved) {
                    T.show("Could not save the video");
                    return;
                }
                Intent intent = new Intent(VideoEditorActivity.this, VideoSavedActivity.class);
                intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, out);
                // Tells VideoSavedActivity to return to the menu on back.
                intent.putExtra(AppConst.BUNDLE_KEY_HOME, true);
                startActivity(intent);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
            }
        });
    }
}
