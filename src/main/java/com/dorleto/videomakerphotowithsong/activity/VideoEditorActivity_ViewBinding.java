/*
 * Connects a VideoEditorActivity to the views of its layout through ButterKnife. The constructor
 * looks up each view by resource id, stores it in a field of the activity, and attaches debouncing
 * click listeners to eight containers, all of which forward to the activity's single onClick. The
 * eight clickable views are also kept in this object's own fields so that unbind can later detach
 * their listeners. unbind clears every bound field on the activity and then the listeners, and may
 * run once per binding. The constructor must run after the activity's content view exists, since
 * every lookup is required.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorleto.videomakerphotowithsong.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class VideoEditorActivity_ViewBinding implements Unbinder {
    private VideoEditorActivity target;

    /**
     * These are the eight views that get click listeners, kept here so unbind can remove those
     * listeners; the activity's own fields for the same views are nulled separately.
     */
    private View viewToolTheme;
    private View viewToolEditor;
    private View viewToolEffect;
    private View viewToolOverlay;
    private View viewToolMusic;
    private View viewToolDuration;
    private View viewButtonSave;
    private View viewTopVideoBack;

    /**
     * Binds against the window's decor view, so ids are searched across the whole window,
     * including content set by setContentView. Calling this before the layout is inflated makes
     * the first required lookup throw.
     */
    @UiThread
    public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
        // Stored so unbind can reach the activity. The listeners below capture the final parameter
        // directly, so the activity stays reachable from these views until unbind removes the
        // listeners.
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // absent, and the AsType variants also check the class. Lookups run in order, so if one
        // fails, the fields already assigned on the activity and the listeners already attached
        // stay in place.
        target.btnDuration = Utils.findRequiredViewAsType(source, R.id.image_btn_duration, "field 'btnDuration'", ImageView.class);
        target.btnEditor = Utils.findRequiredViewAsType(source, R.id.image_btn_editor, "field 'btnEditor'", ImageView.class);
        target.btnEffect = Utils.findRequiredViewAsType(source, R.id.image_btn_effect, "field 'btnEffect'", ImageView.class);
        target.btnOverlay = Utils.findRequiredViewAsType(source, R.id.image_btn_overlay, "field 'btnOverlay'", ImageView.class);
        target.btnMusic = Utils.findRequiredViewAsType(source, R.id.image_btn_music, "field 'btnMusic'", ImageView.class);
        target.btnTheme = Utils.findRequiredViewAsType(source, R.id.image_btn_theme, "field 'btnTheme'", ImageView.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
        target.toolText = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'toolText'", TextView.class);
        target.titleButtonBack = Utils.findRequiredViewAsType(source, R.id.title_button_back, "field 'titleButtonBack'", TextView.class);
        // Clickable views are found untyped first and then cast separately. The description names
        // both the field and onClick, so a missing view's error message points at both uses.
        View viewToolDuration = Utils.findRequiredView(source, R.id.button_tool_duration, "field 'buttonDuration' and method 'onClick'");
        target.buttonDuration = Utils.castView(viewToolDuration, R.id.button_tool_duration, "field 'buttonDuration'", LinearLayout.class);
        this.viewToolDuration = viewToolDuration;
        // DebouncingOnClickListener instances share one enabled flag, so after a click on any of
        // these buttons further clicks are dropped until the main thread re-enables it. doClick
        // then passes the view to onClick, which must tell the buttons apart by the view it
        // receives, for example by its id.
        viewToolDuration.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The same pattern repeats for editor, effect, overlay, music and theme. Each container
        // gets a field on the activity, a copy in this binding, and its own listener forwarding to
        // onClick.
        View viewToolEditor = Utils.findRequiredView(source, R.id.button_tool_editor, "field 'buttonEditor' and method 'onClick'");
        target.buttonEditor = Utils.castView(viewToolEditor, R.id.button_tool_editor, "field 'buttonEditor'", LinearLayout.class);
        this.viewToolEditor = viewToolEditor;
        viewToolEditor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewToolEffect = Utils.findRequiredView(source, R.id.button_tool_effect, "field 'buttonEffect' and method 'onClick'");
        target.buttonEffect = Utils.castView(viewToolEffect, R.id.button_tool_effect, "field 'buttonEffect'", LinearLayout.class);
        this.viewToolEffect = viewToolEffect;
        viewToolEffect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewToolOverlay = Utils.findRequiredView(source, R.id.button_tool_overlay, "field 'buttonOverlay' and method 'onClick'");
        target.buttonOverlay = Utils.castView(viewToolOverlay, R.id.button_tool_overlay, "field 'buttonOverlay'", LinearLayout.class);
        this.viewToolOverlay = viewToolOverlay;
        viewToolOverlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewToolMusic = Utils.findRequiredView(source, R.id.button_tool_music, "field 'buttonMusic' and method 'onClick'");
        target.buttonMusic = Utils.castView(viewToolMusic, R.id.button_tool_music, "field 'buttonMusic'", LinearLayout.class);
        this.viewToolMusic = viewToolMusic;
        viewToolMusic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewToolTheme = Utils.findRequiredView(source, R.id.button_tool_theme, "field 'buttonTheme' and method 'onClick'");
        target.buttonTheme = Utils.castView(viewToolTheme, R.id.button_tool_theme, "field 'buttonTheme'", LinearLayout.class);
        this.viewToolTheme = viewToolTheme;
        viewToolTheme.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Plain fields with no listener: the activity only holds these containers, fragments and
        // labels to show, hide or update them.
        target.containerFragment = Utils.findRequiredViewAsType(source, R.id.toolbox_container_fragment, "field 'containerFragment'", FrameLayout.class);
        target.containerToolBar = Utils.findRequiredViewAsType(source, R.id.container_tool_bar, "field 'containerToolBar'", LinearLayout.class);
        // The divider views are bound as plain View with no type check, so any widget with these
        // ids is accepted.
        target.divideDuration = Utils.findRequiredView(source, R.id.view_divide_duration, "field 'divideDuration'");
        target.divideEditor = Utils.findRequiredView(source, R.id.view_divide_editor, "field 'divideEditor'");
        target.divideEffect = Utils.findRequiredView(source, R.id.view_divide_effect, "field 'divideEffect'");
        target.divideMusic = Utils.findRequiredView(source, R.id.view_divide_music, "field 'divideMusic'");
        target.divideOverlay = Utils.findRequiredView(source, R.id.view_divide_overlay, "field 'divideOverlay'");
        target.divideTheme = Utils.findRequiredView(source, R.id.view_divide_theme, "field 'divideTheme'");
        target.effectFragment = Utils.findRequiredViewAsType(source, R.id.fragment_effect, "field 'effectFragment'", LinearLayout.class);
        target.overlayFragment = Utils.findRequiredViewAsType(source, R.id.fragment_overlay, "field 'overlayFragment'", LinearLayout.class);
        // The save icon is bound only as an image. Clicks on save are handled by the
        // linear_button_save container bound below, not by this view.
        target.iconCheck = Utils.findRequiredViewAsType(source, R.id.image_button_save, "field 'iconCheck'", ImageView.class);
        target.imageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'imageFilter'", ImageView.class);
        target.imageOverlayBorder = Utils.findRequiredViewAsType(source, R.id.image_overlay_border, "field 'imageOverlayBorder'", ImageView.class);
        target.layoutAdVideoEditor = Utils.findRequiredViewAsType(source, R.id.layoutAdVideoEditor, "field 'layoutAdVideoEditor'", LinearLayout.class);
        // Save is wired like the tool buttons, and its click reaches the same onClick as the six
        // tool containers.
        View viewButtonSave = Utils.findRequiredView(source, R.id.linear_button_save, "field 'layoutButtonSave' and method 'onClick'");
        target.layoutButtonSave = Utils.castView(viewButtonSave, R.id.linear_button_save, "field 'layoutButtonSave'", LinearLayout.class);
        this.viewButtonSave = viewButtonSave;
        viewButtonSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.layoutSeekBar = Utils.findRequiredViewAsType(source, R.id.layoutSeekBar, "field 'layoutSeekBar'", RelativeLayout.class);
        target.AnimationView = Utils.findRequiredViewAsType(source, R.id.AnimationView, "field 'AnimationView'", ImageView.class);
        target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
        target.musicFragment = Utils.findRequiredViewAsType(source, R.id.fragment_music_container, "field 'musicFragment'", LinearLayout.class);
        target.rootHeader = Utils.findRequiredViewAsType(source, R.id.root_header_video_editor, "field 'rootHeader'", RelativeLayout.class);
        target.rootToolBar = Utils.findRequiredViewAsType(source, R.id.root_tool_bar, "field 'rootToolBar'", LinearLayout.class);
        target.rootVideo = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'rootVideo'", FrameLayout.class);
        target.seekBarAlpha = Utils.findRequiredViewAsType(source, R.id.seekBarAlpha, "field 'seekBarAlpha'", SeekBar.class);
        target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_title_duration, "field 'textDuration'", TextView.class);
        target.textEditor = Utils.findRequiredViewAsType(source, R.id.text_title_editor, "field 'textEditor'", TextView.class);
        target.textEffect = Utils.findRequiredViewAsType(source, R.id.text_title_effect, "field 'textEffect'", TextView.class);
        target.textMusic = Utils.findRequiredViewAsType(source, R.id.text_title_music, "field 'textMusic'", TextView.class);
        target.textTheme = Utils.findRequiredViewAsType(source, R.id.text_title_theme, "field 'textTheme'", TextView.class);
        target.themeFragment = Utils.findRequiredViewAsType(source, R.id.fragment_theme, "field 'themeFragment'", LinearLayout.class);
        target.txtAlpha = Utils.findRequiredViewAsType(source, R.id.txtAlpha, "field 'txtAlpha'", TextView.class);
        // The layout must declare this id as UniversalVideoView or a subclass, otherwise the typed
        // lookup throws.
        target.videoViewEditor = Utils.findRequiredViewAsType(source, R.id.video_view_editor, "field 'videoViewEditor'", UniversalVideoView.class);
        View viewTopVideoBack = Utils.findRequiredView(source, R.id.linear_top_video_back, "field 'linearTopVideoBack' and method 'onClick'");
        // Unlike the tool buttons, this clickable container is cast to RelativeLayout, so the
        // layout must use that class for this id.
        target.linearTopVideoBack = Utils.castView(viewTopVideoBack, R.id.linear_top_video_back, "field 'linearTopVideoBack'", RelativeLayout.class);
        this.viewTopVideoBack = viewTopVideoBack;
        viewTopVideoBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Marked CallSuper, so a subclass overriding unbind must call this version, or the fields and
     * listeners stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared next. Clearing it before releasing the
        // views makes a second call throw rather than run again against an already released
        // activity.
        VideoEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its references to the views. Code in the activity
        // that reads them after unbind will get null.
        target.btnDuration = null;
        target.btnEditor = null;
        target.btnEffect = null;
        target.btnOverlay = null;
        target.btnMusic = null;
        target.btnTheme = null;
        target.buttonBack = null;
        target.toolText = null;
        target.titleButtonBack = null;
        target.buttonDuration = null;
        target.buttonEditor = null;
        target.buttonEffect = null;
        target.buttonOverlay = null;
        target.buttonMusic = null;
        target.buttonTheme = null;
        target.containerFragment = null;
        target.containerToolBar = null;
        target.divideDuration = null;
        target.divideEditor = null;
        target.divideEffect = null;
        target.divideMusic = null;
        target.divideOverlay = null;
        target.divideTheme = null;
        target.effectFragment = null;
        target.overlayFragment = null;
        target.iconCheck = null;
        target.imageFilter = null;
        target.imageOverlayBorder = null;
        target.layoutAdVideoEditor = null;
        target.layoutButtonSave = null;
        target.layoutSeekBar = null;
        target.AnimationView = null;
        target.mMediaController = null;
        target.musicFragment = null;
        target.rootHeader = null;
        target.rootToolBar = null;
        target.rootVideo = null;
        target.seekBarAlpha = null;
        target.textDuration = null;
        target.textEditor = null;
        target.textEffect = null;
        target.textMusic = null;
        target.textTheme = null;
        target.themeFragment = null;
        target.txtAlpha = null;
        target.videoViewEditor = null;
        target.linearTopVideoBack = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity, and the binding's own view field is then nulled. This step comes after the
        // target fields are cleared, and the order among the eight does not matter.
        viewToolDuration.setOnClickListener(null);
        viewToolDuration = null;
        viewToolEditor.setOnClickListener(null);
        viewToolEditor = null;
        viewToolEffect.setOnClickListener(null);
        viewToolEffect = null;
        viewToolOverlay.setOnClickListener(null);
        viewToolOverlay = null;
        viewToolMusic.setOnClickListener(null);
        viewToolMusic = null;
        viewToolTheme.setOnClickListener(null);
        viewToolTheme = null;
        viewButtonSave.setOnClickListener(null);
        viewButtonSave = null;
        viewTopVideoBack.setOnClickListener(null);
        viewTopVideoBack = null;
    }
}
