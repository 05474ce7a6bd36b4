/*
 * Adds an AdMob banner to the given layout by handing both arguments to Base_banner.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.widget.RelativeLayout;

public class Banner {

    public static void Admob(Context context, RelativeLayout relativeLayout) {
        Base_banner.Admob(context,relativeLayout);
    }
}
