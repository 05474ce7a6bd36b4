/*
 * Uses ButterKnife to bind MusicFragment's remove-audio image and picked-audio text to its fields,
 * and sends clicks on both to its single onClick. The constructor binds, and unbind reverses the
 * binding exactly once.
 */
package com.dorleto.videomakerphotowithsong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorleto.videomakerphotowithsong.R;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  /**
   * Kept so that unbind can detach the listener after the target reference has been dropped.
   */
  private View viewRemoveAudio;

  private View viewAudioPicked;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    // The view is required, so binding fails with an exception that quotes this description if the
    // layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btnRemoveAudio, "field 'imageRemove' and method 'onClick'");
    target.imageRemove = Utils.castView(view, R.id.btnRemoveAudio, "field 'imageRemove'", ImageView.class);
    viewRemoveAudio = view;
    // The debouncing listener suppresses rapid repeated clicks, so onClick runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_audio_picked, "field 'textAddAudio' and method 'onClick'");
    target.textAddAudio = Utils.castView(view, R.id.text_audio_picked, "field 'textAddAudio'", TextView.class);
    viewAudioPicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRemove = null;
    target.textAddAudio = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    viewRemoveAudio.setOnClickListener(null);
    viewRemoveAudio = null;
    viewAudioPicked.setOnClickListener(null);
    viewAudioPicked = null;
  }
}
