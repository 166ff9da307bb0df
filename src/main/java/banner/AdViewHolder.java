/*
 * Base for the views a banner goes into. initViews runs inside this constructor, before any
 * subclass field initializers, so subclasses find their child views there.
 */
package banner;

import android.view.View;

/** The views that a banner is shown in. */
public abstract class AdViewHolder {
    protected final AdManager adManager;
    protected final View view;
    protected final boolean isTest;

    public AdViewHolder(AdManager adManager, View itemView, boolean isTest) {
        this.adManager = adManager;
        this.view = itemView;
        this.isTest = isTest;
        initViews();
    }

    public abstract void initViews();

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Passes the shown event to the manager, which reports it with its current network view.
     */
    public void onAdShown() {
        adManager.onAdViewShown(view, isTest);
    }

    public void recycle() {
    }
}
