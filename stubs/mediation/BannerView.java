// Stand-in for the ironSource SDK's banner view (shrunk package name): a plain coloured box of the banner's size.
package mediation;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import callbacks.BannerCallback;

public class BannerView extends FrameLayout {
    BannerCallback listener;
    boolean destroyed;

    BannerView(Activity activity, BannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setBannerListener(BannerCallback listener) {
        this.listener = listener;
    }
}
