/*
 * Registers one fixed unit key at class load and starts the mediation SDK with it. The static
 * block adds that key to unitIdList and unitIdMap and seeds its id into videoConfigs.nativeIds,
 * the map CustomRewardedVideoAdapter reads. startSdk then clears native ads, passes the user id
 * and app key to LifecycleHelper, and loads that key.
 */
package ads.config;

import android.app.Activity;
import android.content.Context;

import com.game.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativead.NativeAdManager;
import mediation.LifecycleHelper;
import strings.StringDecoder;

public class SdkInitializer {

    public static int[] priorityTypes = new int[]{3, 18, 15};
    public static String ad = StringDecoder.decode(new byte[]{}, "");
    public static List<String> unitIdList = new ArrayList<>();
    public static HashMap<String, String> unitNames = new HashMap<>();
    public static HashMap<String, String> unitIdMap = new HashMap<>();
    static {
        unitIdList.add(ad);
        unitIdMap.put(ad, StringDecoder.decode(new byte[]{}, ""));
        AdConfigLoader.videoConfigs.nativeIds.put(ad, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Intentionally left empty; startSdk does the start-up work.
     */
    public static void init(Context context) {
    }

    public static void startSdk(Activity activity) {
        // Native state is cleared before the SDK starts, so the load below begins from an empty
        // manager.
        NativeAdManager.clearAll();

        LifecycleHelper.setUserId(App.userId);
        LifecycleHelper.start(activity, com.game.AppConfig.appKey);

        NativeAdManager.load(ad);
    }
}
