/*
 * Wraps a mediation banner so it can be used as an ad view. load creates a standard-size banner on
 * the context, which it casts to Activity, registers a listener that forwards loaded, failed and
 * click events to the base class, and then starts loading. attach passes the holder to render,
 * which moves the banner into the holder's container, and recycle destroys the banner. The banner
 * field is the shared state: render does nothing until load has set it, and it is null again after
 * recycle.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.banner.BannerViewHolder;

import ads.config.ViewAdInitializer;

import banner.AdConfig;
import banner.AdView;
import banner.AdViewHolder;

import callbacks.BannerCallback;

import errors.AdError;

import java.util.Map;

import mediation.BannerSize;
import mediation.BannerView;
import mediation.LifecycleHelper;

import strings.StringDecoder;

public class BannerAdapter extends AdView {

    /**
     * Messages indexed by error code; getErrorString looks codes up here, so with four entries
     * only codes 0 to 3 map to an entry.
     */
    static final String[] errorStrings = new String[]{
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
    };

    private BannerView banner;

    @Override
    public void detach(AdViewHolder holder) {
        cleanup((BannerViewHolder) holder);
    }

    @Override
    public void attach(AdViewHolder holder) {
        render((BannerViewHolder) holder);
    }

    /**
     * A code outside the table, such as -1 or 4, gets a separate fallback string instead of
     * throwing ArrayIndexOutOfBoundsException.
     */
    static String getErrorString(int errorCode) {
        if (errorCode < 0 || errorCode >= errorStrings.length) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        return errorStrings[errorCode];
    }

    public BannerAdapter(Context context, String unitId) {
        super(context, unitId);
    }

    @Override
    protected Map<String, String> getIdMap() {
        return ViewAdInitializer.defaultIds;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void load(AdConfig config) {
        super.load(config);
        // mContext must be an Activity or this cast throws ClassCastException; each call replaces
        // the field with a new banner.
        banner = LifecycleHelper.createBanner((Activity) mContext, BannerSize.STANDARD);
        //set new listener
        banner.setBannerListener(new BannerCallback() {
            @Override
            public void onBannerLoaded() {
                notifyLoaded();
            }

            @Override
            public void onBannerLoadFailed(AdError error) {
                // The same SDK error code both picks the message and is passed on unchanged.
                String msg = getErrorString(error.getErrorCode());
                notifyLoadFailed(error.getErrorCode(), msg);
            }

            @Override
            public void onBannerScreenPresented() {}

            @Override
            public void onBannerClicked() {
                onAdClicked(null);
            }

            @Override
            public void onBannerScreenDismissed() {}

            @Override
            public void onBannerLeftApplication() {}
        });
        // Loading starts only after the listener is attached, so the loaded or failed callback for
        // this request reaches it.
        LifecycleHelper.loadBanner(banner);
    }

    public void render(BannerViewHolder bannerViewHolder) {
        if (banner != null) {
            // Both holder flags are set before the view work, and only when a banner exists.
            bannerViewHolder.layoutPending = true;
            bannerViewHolder.loadPending = true;

            if (bannerViewHolder.loadingView != null)
                bannerViewHolder.loadingView.setVisibility(View.GONE);

            if (bannerViewHolder.bannerContainer != null)
                bannerViewHolder.bannerContainer.setVisibility(View.VISIBLE);

            //adview has a parent viewgroup, need to removeAllViews
            //else new adview cannot add
            if (bannerViewHolder.bannerContainer != null) {
                // Earlier renders may have left an old banner in the container, so it is emptied
                // and then holds only this banner.
                if (bannerViewHolder.bannerContainer.getChildCount() > 0) {
                    bannerViewHolder.bannerContainer.removeAllViews();
                }

                if (banner.getParent() != null)
                    ((ViewGroup) banner.getParent()).removeView(banner);

                bannerViewHolder.bannerContainer.addView(banner);
            }
            // Reported as shown whenever a banner exists, even when the holder has no container
            // and nothing was added.
            bannerViewHolder.onAdShown();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // The null check lets recycle run more than once, or before load, without error.
        if (banner != null) {
            LifecycleHelper.destroyBanner(banner);
            banner = null;
        }
    }

    public void cleanup(BannerViewHolder bannerViewHolder) {
    }
}
