/*
 * Stand-in for the ad service's configuration, which is not rebuilt here: it holds only the
 * context it was made for.
 */
package adsetup;

import android.content.Context;

public class AdConfig {
    public final Context context;

    public AdConfig(Context context) {
        this.context = context;
    }

    public static AdConfig create(Context context) {
        return new AdConfig(context);
    }
}
