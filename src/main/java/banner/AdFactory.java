/*
 * Creates the network view for a type code and the holder that shows it; AdManager treats a null
 * view as that type being unavailable and moves on.
 */
package banner;

import android.content.Context;
import android.view.View;

public abstract class AdFactory {
    public abstract AdView createAdView(Context context, int type, String param, boolean isTest);

    public abstract AdViewHolder createViewHolder(AdManager adManager, View itemView, boolean isTest);
}
