/*
 * Supplies banner views and view holders to the banner AdManager. Only type 15 produces a view, a
 * BannerAdapter built from param; types 3 and 18 and all others return null. Every holder is a
 * BannerViewHolder.
 */
package ads.banner;

import ads.adapter.BannerAdapter;

import android.content.Context;
import android.view.View;

import banner.AdFactory;
import banner.AdManager;
import banner.AdView;
import banner.AdViewHolder;

public class BannerAdFactory extends AdFactory {
    @Override
    public AdView createAdView(Context context, int type, String param, boolean isTest) {
        switch (type) {
            case 3:
                return null;
            case 15:
                return new BannerAdapter(context, param);
            case 18:
                return null;
            default:
                return null;
        }
    }

    @Override
    public AdViewHolder createViewHolder(AdManager adManager, View itemView, boolean isTest) {
        // isTest is passed through so the holder can forward it when the ad is shown.
        return new BannerViewHolder(adManager, itemView, isTest);
    }
}
