/*
 * Inflates the bottom banner layout into the given FrameLayout, pinned to the bottom, and drives
 * an AdManager through the activity lifecycle. onResume loads an ad and attaches it to the
 * inflated view, and onDestroy recycles the manager and detaches the view. The constructor creates
 * the manager, so both lifecycle methods depend on it having run.
 */
package ads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import banner.AdManager;

import com.game.free.R;

import strings.StringDecoder;

public class BottomBannerAd {
    private View bannerView;
    private AdManager adManager;
    private boolean resumed = false;

    public BottomBannerAd(Activity activity, FrameLayout bannerContainer) {
        // Inflated with a null root so that the layout params given to addView below decide its
        // size and gravity.
        bannerView = LayoutInflater.from(activity).inflate(R.layout.ad_bottom_layout, null);
        bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        initAdManager();
    }

    private void initAdManager() {
        adManager = new AdManager();
    }

    public void onResume() {
        // Every call requests a new load and attaches it to the same bannerView; the resumed flag
        // is set only afterwards.
        adManager.loadAd(StringDecoder.decode(new byte[]{}, ""), false).attach(bannerView);
        resumed = true;
    }

    public void onDestroy() {
        adManager.recycle();
        resumed = false;
        // The parent check keeps a repeated onDestroy, or an already detached view, from casting a
        // null parent.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
