/*
 * Holds one network view's state: whether it is loaded, the owning AdManager and the unit key.
 * Subclasses call notifyLoaded or notifyLoadFailed, which set loaded and forward to the manager;
 * recycle clears both, so later notifications reach no one.
 */
package banner;

import android.content.Context;
import android.text.TextUtils;

import ads.config.AdConfigLoader;

import java.util.Map;

/** One banner network serving one ad unit. */
public abstract class AdView {
    protected final Context mContext;
    private final String unitId;
    private boolean loaded;
    /**
     * Set by AdManager before load; package-private, so only banner classes set it.
     */
    AdManager manager;

    public AdView(Context context, String unitId) {
        this.mContext = context;
        this.unitId = unitId;
    }

    /** The network's ids by ad unit, used where the config gives none. */
    protected abstract Map<String, String> getIdMap();

    public abstract String getName();

    public void load(AdConfig config) {
        // Resets loaded, so isLoaded stays false until notifyLoaded runs again.
        loaded = false;
    }

    public abstract void attach(AdViewHolder holder);

    public abstract void detach(AdViewHolder holder);

    protected void notifyLoaded() {
        loaded = true;
        if (manager != null) {
            manager.onAdViewLoaded(this);
        }
    }

    protected void notifyLoadFailed(int errorCode, String message) {
        loaded = false;
        if (manager != null) {
            manager.onAdViewFailed(this, errorCode, message);
        }
    }

    protected void onAdClicked(AdView adView) {
        if (manager != null) {
            manager.onAdViewClicked(this);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void recycle() {
        loaded = false;
        manager = null;
    }

    /**
     * The unit key given to the constructor, not the network id that getUnitId resolves.
     */
    public String getPlacement() {
        return unitId;
    }

    private String configuredId() {
        return AdConfigLoader.bannerConfigs.bannerIds.get(unitId);
    }

    public boolean isDefault() {
        return TextUtils.isEmpty(configuredId());
    }

    /**
     * A non-empty id in the config wins; without one the subclass map is used, which may give null
     * for an unknown unit.
     */
    public String getUnitId() {
        return isDefault() ? getIdMap().get(unitId) : configuredId();
    }

    public String getSourceName() {
        return getName();
    }
}
