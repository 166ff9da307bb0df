package com.ads;

/** The ad networks that the game's config names, and their type codes. */
public class AdTypes {
    public static int getType(String name) {
        if (name == null) {
            return -1;
        }
        switch (name) {
            case "facebook":
                return 2;
            case "admob":
                return 3;
            case "ironsource":
                return 15;
            case "admob_custom":
                return 18;
            default:
                return -1;
        }
    }
}
