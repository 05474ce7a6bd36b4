/*
 * Shows an AdMob native ad in the layout through Base_am_native, passing isBigAd through
 * unchanged.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.widget.RelativeLayout;

public class Native {
    public static void Admob(Context context, RelativeLayout relativeLayout,boolean isBigAd) {
        Base_am_native.show(context,relativeLayout,isBigAd);
    }
}
