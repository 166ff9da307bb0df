package core;

import java.util.HashMap;
import java.util.Map;

/** Show limits by ad unit, from the game's limit config. */
public class AdRules {
    public static final Map<String, Rule> rules = new HashMap<>();

    public static class Rule {
        public int maxCount;
        public int minCount;
        public long intervalMillis;
    }
}
