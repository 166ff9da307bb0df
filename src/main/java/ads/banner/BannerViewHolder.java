/*
 * Manages the loading placeholder and the banner view inside an inflated ad layout by switching
 * their visibility. initViews shows the placeholder and hides the ad. The first onAdShown, with
 * both pending flags still true, reveals the ad and clears both flags. Because the flags are never
 * set back to true here, any later onAdShown takes the else branch and shows the placeholder
 * again.
 */
package ads.banner;

import android.view.View;
import android.view.ViewGroup;

import banner.AdManager;
import banner.AdViewHolder;

import com.game.free.R;

public class BannerViewHolder extends AdViewHolder {
    public View loadingView;
    public View mAdView;
    public ViewGroup bannerContainer;
    public boolean layoutPending = true;
    public boolean loadPending = true;
    private AdManager adManager;

    public BannerViewHolder(AdManager adManager, View itemView, boolean isTest) {
        super(adManager, itemView, isTest);
    }

    @Override
    public void initViews() {
        // Each view may be absent from the layout, so every later use is null-checked.
        loadingView = findViewById(R.id.ad_loading_view);
        mAdView = findViewById(R.id.ad_view);
        bannerContainer = (ViewGroup) findViewById(R.id.ad_banner_view);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (mAdView != null) {
            // INVISIBLE rather than GONE keeps the banner's space reserved, so revealing it does
            // not shift the layout.
            mAdView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        if (layoutPending && loadPending) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
            }
            layoutPending = false;
            loadPending = false;
            if (adManager != null) {
                adManager.onAdViewShown(view, isTest);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (mAdView != null) {
                mAdView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
    }
}
