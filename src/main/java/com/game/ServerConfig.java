package com.game;

public class ServerConfig {
    /** The purchase server's base address; the purchase data follows it. A setting: -Dpurchase.server=URL. */
    public static String PORT = System.getProperty("purchase.server", "http://localhost:8080/");
}
