/*
 * Stand-in for the ad service's banner helper, which is not rebuilt here: it shows no ad and
 * leaves the banner container empty.
 */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdBannerHelper {
    public final Activity activity;

    public AdBannerHelper(Activity activity) {
        this.activity = activity;
    }

    public void init(Activity activity) {
    }

    public void loadBanner(RelativeLayout container, Activity activity) {
    }
}
