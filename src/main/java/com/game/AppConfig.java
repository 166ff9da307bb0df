/*
 * Three keys produced by StringDecoder once, when the class loads, and shared as constants.
 */
package com.game;

import strings.StringDecoder;

public class AppConfig {
    public static final String appKey = StringDecoder.decode(new byte[]{}, "");
    public static final String loginKey = StringDecoder.decode(new byte[]{}, "");
    public static final String tapjoyKey = StringDecoder.decode(new byte[]{}, "");
}
