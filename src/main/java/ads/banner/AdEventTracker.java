/*
 * Packs one ad event into a ProfileData, sends it to Unity as JSON, and logs it to analytics under
 * a key built from source and adType. For two specific adType values it also logs one extra event
 * whose bundle carries the source.
 */
package ads.banner;

import android.os.Bundle;

import analytics.util.Analytics;
import analytics.util.EventLogger;

import com.game.App;
import com.unity3d.player.UnityPlayer;

import app.model.ProfileData;

import strings.StringDecoder;

public class AdEventTracker {
    public static void reportAdEvent(String eventName, String source, String slotType, String sceneName, String adType) {
        ProfileData data = new ProfileData();
        // Fields are mapped onto ProfileData setters: sceneName to name, source to type, slotType
        // to id, eventName to nickname, and adType to avatarUrl. The receiver must read them under
        // those keys.
        data.setName(sceneName);
        data.setType(source);
        data.setId(slotType);
        data.setNickname(eventName);
        data.setAvatarUrl(adType);

        String msg = App.getInstance().toJson(data);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), msg);
        Analytics.onEvent(App.context, source + StringDecoder.decode(new byte[]{}, "") + adType, eventName);
        // A null adType skips the extra event, although string concatenation above has already
        // turned it into "null" in the analytics key.
        if (adType != null) {
            Bundle params = new Bundle();
            // Picks the extra analytics event by matching adType's hash code and value
            int eventIndex = -1;
            // The hash comparison is a quick filter, and equals confirms the match because
            // distinct strings can share a hash. Any other value leaves eventIndex at -1, so the
            // default case logs nothing.
            int hashCode = adType.hashCode();
            if (hashCode != 94750088) {
                if (hashCode == 120623625
                        && adType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    eventIndex = 1;
                }
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                eventIndex = 0;
            }
            switch (eventIndex) {
                case 0:
                    params.putString(StringDecoder.decode(new byte[]{}, ""), source);
                    EventLogger.logEvent(App.context, StringDecoder.decode(new byte[]{}, ""), params);
                    break;
                case 1:
                    params.putString(StringDecoder.decode(new byte[]{}, ""), source);
                    EventLogger.logEvent(App.context, StringDecoder.decode(new byte[]{}, ""), params);
                    break;
                default:
                    break;
            }
        }
    }
}
