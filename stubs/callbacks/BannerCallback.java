// Stand-in for the ironSource SDK's banner listener (shrunk names).
package callbacks;

import errors.AdError;

public interface BannerCallback {
    void onBannerLoaded();

    void onBannerLoadFailed(AdError error);

    void onBannerScreenPresented();

    void onBannerClicked();

    void onBannerScreenDismissed();

    void onBannerLeftApplication();
}
