/*
 * Stand-in for the ad service's manager, which is not rebuilt here: init keeps the configuration
 * and loads no ad.
 */
package adsetup;

public class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public AdConfig config;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(AdConfig config) {
        this.config = config;
    }
}
