package banner;

/** What a banner view is asked to load. */
public class AdConfig {
    public final String unitId;
    public final boolean isTest;

    public AdConfig(String unitId, boolean isTest) {
        this.unitId = unitId;
        this.isTest = isTest;
    }
}
