/*
 * Reads a JSON object keyed by ad tag and stores one AdRules.Rule per tag holding an upper count,
 * a lower count and an interval. Fields missing from a tag's object keep the Rule's defaults. An
 * existing rule for the same tag is replaced. A JSONException, such as a tag whose value is not an
 * object, stops the loop and is only printed, so tags handled earlier stay stored.
 */
package ads.config;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import core.AdRules;
import strings.StringDecoder;

public class ConfigParser {

    public static void parseConfig(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String adTag = it.next();

                AdRules.Rule config = new AdRules.Rule();

                JSONObject tagJson = json.getJSONObject(adTag);

                if (tagJson.has(StringDecoder.decode(new byte[]{}, ""))) {
                    config.maxCount = tagJson.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (tagJson.has(StringDecoder.decode(new byte[]{}, ""))) {
                    config.minCount = tagJson.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                // The multiply is int arithmetic, so 30 seconds becomes 30000, and only values up
                // to 2147483 seconds stay exact.
                if (tagJson.has(StringDecoder.decode(new byte[]{}, ""))) {
                    // Configured in seconds, stored in milliseconds.
                    config.intervalMillis = tagJson.getInt(StringDecoder.decode(new byte[]{}, "")) * 1000;
                }

                AdRules.rules.put(adTag, config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
