/*
 * The Application that publishes itself, its context, package name and user ids through static
 * fields, and holds one Gson and one OkHttpClient for the process. onCreate fills the statics and
 * registers with BillingService, so they are null until Android creates the application.
 */
package com.game;

import android.app.Application;
import android.content.Context;

import app.billing.BillingService;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class App extends Application {
    public static Context context;
    public static Application application;
    public static String appId;
    /**
     * Empty strings, not null, until something sets them.
     */
    public static String userId = "";
    public static String uid = "";

    private static App instance;
    private static final Gson jsonParser = new Gson();
    private static final OkHttpClient httpClient = new OkHttpClient();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        context = getApplicationContext();
        // The package name serves as the app id.
        appId = getPackageName();
        BillingService.getInstance().register(this);
    }

    public static App getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return jsonParser.toJson(object);
    }

    public static Gson getJsonParser() {
        return jsonParser;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
