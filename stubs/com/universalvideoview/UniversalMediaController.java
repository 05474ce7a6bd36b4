// Stand-in for UniversalVideoView (not served here): plain Android widgets.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class UniversalMediaController extends MediaController {
    public UniversalMediaController(Context c) { super(c); }
    public UniversalMediaController(Context c, AttributeSet a) { super(c, a); }
}
