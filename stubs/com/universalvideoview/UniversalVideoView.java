// Stand-in for UniversalVideoView (not served here): plain Android widgets.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context c) { super(c); }
    public UniversalVideoView(Context c, AttributeSet a) { super(c, a); }
    public void setMediaController(UniversalMediaController c) { super.setMediaController(c); }
}
