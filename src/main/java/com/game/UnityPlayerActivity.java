/*
 * Hosts the Unity game view and acts as the Java side of a Unity bridge. onCreate sets up
 * analytics, splash, social and phone login, push topics, referral forwarding, ads and Facebook
 * events around creating the UnityPlayer. Each lifecycle callback both drives the player and
 * reports a status string to Unity through UnitySendMessage, and input events are injected
 * straight into the player. The many public slidey_ methods expose device data, analytics, login,
 * billing, ads, offerwalls and store links; those that touch UI or SDK views hop to the UI thread
 * with runOnUiThread. Results reach Unity asynchronously through UnitySendMessage from the login,
 * phone, referral and ad callbacks, while shared values live in static App fields and AppUtils
 * storage.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import ads.banner.AdController;
import ads.banner.BottomBannerAd;

import ads.config.AdConfigLoader;
import ads.config.ConfigParser;
import ads.config.SdkInit;
import ads.config.SdkInitializer;
import ads.config.ViewAdInitializer;

import ads.offerwall.AdRouter;

import app.auth.LoginCallback;
import app.auth.PhoneCallback;
import app.auth.PhoneLoginManager;
import app.auth.SocialLoginManager;

import app.billing.BillingService;

import app.bridge.DeviceHelper;
import app.bridge.SdkContext;

import analytics.util.Analytics;
import analytics.util.AppUtils;
import analytics.util.EventLogger;
import analytics.util.IntentHelper;
import analytics.util.PendingMessageStore;

import app.model.UserInfo;

import com.google.android.gms.tasks.OnSuccessListener;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.game.free.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.game.sdk.adwords.ReferralListener;
import com.google.gson.Gson;
import com.tapjoy.Tapjoy;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import mediation.LifecycleHelper;

import splash.SplashPage;

import strings.StringDecoder;

import java.util.Map;

/**
 * mUnityPlayer stays null until onCreate assigns it, so every lifecycle and input override below
 * assumes onCreate has already run.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Phone login manager built in initAccountCheck; onActivityResult null-checks it, while
     * slidey_accountKitTokenCheck calls it directly.
     */
    public PhoneLoginManager accountKitModule = null;

    /**
     * Video ad controller; resetAdConfig recycles and replaces it whenever a new ad configuration
     * arrives, so other code should not hold on to an old reference.
     */
    private AdController videoAdModule;
    private AdRouter mOfferWall;
    /**
     * Bottom banner, recreated on every slidey_showBannerAdView and destroyed by
     * slidey_hideBannerAdView; it is null until the first show.
     */
    private BottomBannerAd bannerAdModule;
    /**
     * Social login manager created in initLogin; it also receives activity results so the provider
     * flows can finish.
     */
    public SocialLoginManager mLoginModule;
    /**
     * Created in initNetWork; onDestroy unregisters it only when it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;

    /**
     * Log tag used by every Log call in this class, produced once by StringDecoder when the
     * activity is constructed.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call precedes both
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        UMGameAgent.init(this);
        //监控app打开方式
        calculateLauncherPage();
        //设置闪屏
        SplashPage.show(this, StringDecoder.decode(new byte[]{}, ""));
        //Context
        SdkContext.setActivity(this);
        //登录检查
        initLogin();
        // Both login managers are built here, before any activity result can arrive, so
        // onActivityResult has managers to forward results to.
        initAccountCheck();
        //监听push消息
        receiverPushMessage(getIntent());
        //监听网络变化
        initNetWork();
        initFireBase();

        //Unity view
        mUnityPlayer = new UnityPlayer(this);
        // The UnityPlayer view becomes the entire content view, and it requests focus so that key
        // events reach it.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Seeds App.uid from AppUtils storage, defaulting to an empty string when nothing has been
        // saved.
        App.uid = AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");
        initAd();
        // The launch screen overlays the player. The delayed runnable below dismisses it after
        // 10000 ms (10 s) even if slidey_hideSplashPage is never called.
        LaunchScreen.getInstance().attach(this, mUnityPlayer);
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LaunchScreen.getInstance().dismiss();
            }
        }, 10000);
        statisticsOsArch();
        initFBEvent();
    }

    private void initFBEvent() {
        // The Facebook SDK is initialised with the application context and automatic event logging
        // is enabled before activateApp records the launch.
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(App.application);
    }

    private void initAd() {
        // The ad SDKs are initialised before the AdController is created with SdkInit.key; Tapjoy
        // connects separately with its own key from AppConfig.
        ViewAdInitializer.init(this);
        SdkInit.initialize(this);
        videoAdModule = new AdController(this, SdkInit.key);
        // The offerwall router is created once here, although the slidey_open* methods still
        // null-check it.
        mOfferWall = new AdRouter();
        Tapjoy.connect(getApplicationContext(), AppConfig.tapjoyKey);
    }

    private void initFireBase() {
        // Enables automatic FCM initialisation, subscribes to a topic, and then fetches the
        // instance ID token asynchronously.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().subscribeToTopic(StringDecoder.decode(new byte[]{}, ""));
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult result) {
                onTokenResult(result);
            }

            // Logs the token and stores it through AppUtils. Only the success listener is
            // attached, so nothing is stored if the fetch fails.
            public void onTokenResult(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + newToken);
                AppUtils.saveString(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), newToken);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent() pointing at the newest intent; its push extra is then read
        // the same way onCreate reads the launch intent.
        setIntent(intent);
        receiverPushMessage(intent);
    }


    /**
     * 统计设备的cpu架构
     */
    private void statisticsOsArch() {
        String osArch = StringDecoder.decode(new byte[]{}, "");
        try {
            // SUPPORTED_64_BIT_ABIS exists only from API 21, hence the version guard; a non-empty
            // array means the device can run 64-bit code.
            if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                osArch = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            // Any exception swaps in a separate label, so the event is still sent.
            osArch = StringDecoder.decode(new byte[]{}, "");
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // The empty literal adds nothing, so the label is the architecture label directly
            // followed by Build.MODEL; an empty model leaves the label unchanged.
            osArch = osArch + "" + Build.MODEL;
        }
        Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""), osArch);
    }

    /**
     * 接受推送内容
     *
     * @param intent
     */
    private void receiverPushMessage(Intent intent) {
        // Reads a single string extra. A null result, meaning no push payload, is ignored, and a
        // present one is only logged.
        String message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));

        if (message != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + message);
        }
    }

    /**
     * 初始化网络监听，并将推广来源转发给Unity
     */
    private void initNetWork() {
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // Each referral string reported to the tracker is forwarded to a fixed Unity object and
        // method as the message argument.
        SdkContext.setAdwordsTracker(new ReferralListener() {
            @Override
            public void onReferralReceived(String referral) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), referral);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unity is notified before quit() tears the player down, and the network receiver is
        // unregistered only after super.onDestroy.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
        super.onDestroy();
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }
    }

    @Override
    protected void onPause() {
        // Pause order is super first, then the Unity status, the player pause, and the
        // LifecycleHelper and Umeng pauses. onResume mirrors it, resuming LifecycleHelper and the
        // player before notifying Unity.
        super.onPause();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();
        LifecycleHelper.onPause(this);
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleHelper.onResume(this);
        mUnityPlayer.resume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        UMGameAgent.onResume(this);
        // Can log a first-run event on resume, using the same stored-flag pattern as
        // calculateLauncherPage.
        calculateOnResume();
        // When a message is pending, Unity receives the string "true" (the value just checked) and
        // the store is recycled, so each pending state is reported once.
        if (PendingMessageStore.hasPending()) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(PendingMessageStore.hasPending()));
            PendingMessageStore.recycle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded to the player; other trim levels reach only
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE 直接交给 Unity
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        // All other key actions go through normal dispatch, which ends in onKeyDown or onKeyUp
        // below and from there in the player.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key and motion events are injected into Unity, and the player's return value decides
        // whether the event counts as consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void calculateLauncherPage() {
        // The flag defaults to true when it has never been stored. A fresh install therefore logs
        // the first-run event once and saves false, and every later launch logs the other event.
        boolean firstRun = AppUtils.getBoolean(this, StringDecoder.decode(new byte[]{}, ""), true);
        if (firstRun) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            AppUtils.saveBoolean(this, StringDecoder.decode(new byte[]{}, ""), false);
        } else {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void calculateOnResume() {
        // Same pattern on resume: the event is logged only while its stored flag is still true,
        // and the flag is then cleared.
        boolean firstRun = AppUtils.getBoolean(this, StringDecoder.decode(new byte[]{}, ""), true);
        if (firstRun) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            AppUtils.saveBoolean(this, StringDecoder.decode(new byte[]{}, ""), false);
        }
    }

    public void unityOnLifecycle(String status) {
        // Sends the lifecycle status string to a fixed Unity object and method; each lifecycle
        // override reports through here.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), status);
    }

    private void initLogin() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        mLoginModule = new SocialLoginManager(this, AppConfig.loginKey);
        mLoginModule.setListener(new LoginCallback() {
            @Override
            public void onLoginSuccess(final String type, final String thirdPartyUserId) {
                // A null or empty login type is dropped, and nothing is sent to Unity.
                if (!TextUtils.isEmpty(type)) {
                    // The work moves to the UI thread before FirebaseAuth is read and Unity is
                    // messaged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String data = "";
                            UserInfo userInfo = new UserInfo();
                            userInfo.setType(type);
                            userInfo.setId(thirdPartyUserId);
                            userInfo.setVerified(true);
                            // Without a signed-in Firebase user the payload stays the empty
                            // string, so Unity receives "" rather than JSON even though the
                            // provider reported success.
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if (user != null) {
                                userInfo.setFirstName(user.getDisplayName());
                                userInfo.setEmail(user.getEmail());
                                if (user.getPhotoUrl() != null) {
                                    // The photo URL string is stored through setLastName; with no
                                    // photo URL that field is left unset.
                                    userInfo.setLastName(user.getPhotoUrl().toString());
                                }
                                // Gson serialises the type, id, verified=true, display name, email
                                // and photo URL into a single JSON string for Unity.
                                data = new Gson().toJson(userInfo);
                            }
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + data);
                            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), data);
                        }
                    });
                }
            }

            @Override
            public void onLoginFailed(String type, final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure sends a UserInfo carrying only verified=false; the error
                        // message goes to the log but not to Unity.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setVerified(false);
                        String data = new Gson().toJson(userInfo);
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + data + StringDecoder.decode(new byte[]{}, "") + errorMessage);
                        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), data);
                    }
                });
            }
        });
    }

    private void initAccountCheck() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        accountKitModule = new PhoneLoginManager(this);
        accountKitModule.setListener(new PhoneCallback() {
            @Override
            public void onPhoneReceived(String phone) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + phone);
                // The received phone string is passed to Unity unchanged.
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), phone);
            }

            @Override
            public void onPhoneFailed(String errorMessage) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                // On failure the error is shown as a toast and Unity receives an empty string.
                DeviceHelper.showToast(errorMessage);
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to both login managers, and each one is null-checked first.
        super.onActivityResult(requestCode, resultCode, data);
        if (mLoginModule != null) {
            mLoginModule.onActivityResult(requestCode, resultCode, data);
        }
        if (accountKitModule != null) {
            accountKitModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void resetAdConfig() {
        // The old controller is recycled and dropped, then a new one is built with the current
        // SdkInit.key and immediately starts loading for that key.
        if (videoAdModule != null) {
            videoAdModule.recycle();
            videoAdModule = null;
        }

        videoAdModule = new AdController(this, SdkInit.key);
        videoAdModule.requestLoad(SdkInit.key);
    }

    /**
     * The getters from here on mostly delegate to DeviceHelper and return synchronously on the
     * caller's thread.
     */
    public int slidey_ver_code() {
        return DeviceHelper.getVersionCode();
    }

    public String slidey_pg() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public boolean slidey_debug() {
        return DeviceHelper.isDebug();
    }

    public String slidey_lang() {
        return DeviceHelper.getLocale();
    }

    public String slidey_ver() {
        // Logs the version name, then calls DeviceHelper a second time for the returned value.
        Log.e(TAG, DeviceHelper.getVersionName());
        return DeviceHelper.getVersionName();
    }

    public String slidey_dev_fac() {
        return DeviceHelper.getManufacturer();
    }

    public String slidey_channel() {
        return DeviceHelper.getChannel();
    }

    public int slidey_sdk_int() {
        return DeviceHelper.getSdkVersion();
    }

    public String slidey_dev_model() {
        return DeviceHelper.getModel();
    }

    public String slidey_network() {
        return DeviceHelper.getNetworkName();
    }

    public boolean slidey_isRoot() {
        return DeviceHelper.isEmulator();
    }

    public String slidey_os_ver() {
        return DeviceHelper.getOsVersion();
    }

    public boolean slidey_isProxy() {
        return DeviceHelper.isProxy();
    }

    public boolean slidey_isVPN() {
        return DeviceHelper.isVpn();
    }

    public String slidey_umid() {
        return DeviceHelper.getUtdid();
    }

    public String slidey_aid() {
        return DeviceHelper.getSecureAndroidId();
    }

    public String slidey_hash() {
        return DeviceHelper.getSignatureHash();
    }

    public boolean slidey_firebaseIsLogin() {
        // Logged in means a current Firebase user exists; slidey_firebaseSignOut clears that user.
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public void slidey_firebaseSignOut() {
        FirebaseAuth.getInstance().signOut();
    }

    public void slidey_accountKitTokenCheck(String phone) {
        // Starts phone verification; the outcome arrives through the PhoneCallback set in
        // initAccountCheck.
        accountKitModule.login(phone);
    }

    public void slidey_facebookLogin() {
        // Results come back through onActivityResult and the LoginCallback set in initLogin.
        mLoginModule.loginWithFacebook();
    }

    public void slidey_googleLogin() {
        mLoginModule.loginWithGoogle();
    }

    public String slidey_getFirebaseToken() {
        // Returns the stored string, or "" when nothing was saved.
        return AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String slidey_getAdWords() {
        return AppUtils.getString(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void slidey_clearAdWords() {
        AppUtils.saveString(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public void slidey_feedback(final String feedbackContent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a feedback email from string resources plus App.userId, which
                // slidey_onProfileSignIn sets.
                DeviceHelper.sendFeedbackEmail(UnityPlayerActivity.this, getString(R.string.feedback_email), R.string.feedback_subject, getString(R.string.feedback_text), App.userId, feedbackContent);
            }
        });
    }

    public void slidey_copy(String label, String value) {
        DeviceHelper.copy(label, value);
    }

    public void slidey_share(String url) {
        DeviceHelper.share(url);
    }

    public void slidey_toast(String msg) {
        DeviceHelper.showToast(msg);
    }

    public void slidey_startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public void slidey_finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    public void slidey_failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    public void slidey_onProfileSignIn(String userId) {
        App.userId = userId;
        // App.userId keeps the raw id for feedback emails, while Umeng receives only the decimal
        // String.hashCode; for example, "abc" becomes "96354". A null userId throws at hashCode()
        // after App.userId has already been assigned.
        UMGameAgent.onProfileSignIn(String.valueOf(userId.hashCode()));
    }

    public void slidey_setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    public void slidey_onEvent(String eventId) {
        Analytics.onEvent(this, eventId);
    }

    public void slidey_onEventParam(String eventId, String eventLabel) {
        Analytics.onEvent(this, eventId, eventLabel);
    }

    public void slidey_onEvent(String eventId, Map<String, String> map) {
        Analytics.onEvent(this, eventId, map);
    }

    public void slidey_onEventValue(String eventId, int value) {
        // The label argument is passed as null, so only the event id and the numeric value are
        // recorded.
        Analytics.onEventValue(this, eventId, null, value);
    }

    public void slidey_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.openMarketPage(getPackageName());
            }
        });
    }

    public void slidey_updateApp(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.update(url);
            }
        });
    }

    /**
     * Opens this package's market page, exactly as slidey_openAppInGooglePlay does.
     */
    public void slidey_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.openMarketPage(getPackageName());
            }
        });
    }

    public void slidey_setAdConfig(final String adConfig) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty config is ignored. Otherwise the JSON is loaded, the SDK is
                // started, and resetAdConfig then builds a fresh video controller.
                if (adConfig != null && adConfig.length() > 0) {
                    AdConfigLoader.loadFromJson(adConfig);
                    SdkInitializer.startSdk(UnityPlayerActivity.this);
                    resetAdConfig();
                }
            }
        });
    }

    public void slidey_setAdLimitConfig(final String adLimitConfig) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adLimitConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and passes the string to ConfigParser exactly as received.
                ConfigParser.parseConfig(adLimitConfig);
            }
        });
    }

    public void slidey_preLoadVideoAd(final String adKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAdModule.requestLoad(adKey);
            }
        });
    }

    public boolean slidey_isPreLoadVideoAdSuccess(String adKey) {
        // Returns false when no controller exists, instead of dereferencing it.
        return videoAdModule != null && videoAdModule.isAdReady(adKey);
    }

    public void slidey_preLoadInterstitialAd(String adKey) {

    }

    public boolean slidey_isPreLoadIntersititialAd(String adKey) {
        return false;
    }

    public void slidey_showVideoAd(final String adKey) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adKey);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread. If no ad is ready for this key, Unity
                // receives the key back instead of an ad being shown.
                if (videoAdModule.isAdReady(adKey)) {
                    videoAdModule.showAd(adKey);
                } else {
                    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adKey);
                }
            }
        });
    }

    public void slidey_showInterstitialAd(String adKey) {

    }

    public void slidey_setIntstitlAdInterval(int interval) {

    }

    public void slidey_directorInitSuccess() {

    }

    public void slidey_sendUID(String uid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        runOnUiThread(() -> {
            // Updates the in-memory uid and persists it through AppUtils, on the UI thread.
            App.uid = uid;
            AppUtils.saveString(this, StringDecoder.decode(new byte[]{}, ""), uid);
        });
    }


    /**
     * The three offerwall openers share one shape: on the UI thread, skip if the router is
     * missing, otherwise log and call one display method of AdRouter.
     */
    public void slidey_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showAppAd();
                }
            }
        });
    }

    public void slidey_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showOfferwall();
                }
            }
        });
    }

    public void slidey_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showTapjoy();
                }
            }
        });
    }

    public void slidey_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because this already runs on the UI thread, the runOnUiThread inside
                // slidey_hideBannerAdView executes at once, so the old banner is destroyed before
                // the new one is created and resumed.
                slidey_hideBannerAdView();
                bannerAdModule = new BottomBannerAd(UnityPlayerActivity.this, mUnityPlayer);
                bannerAdModule.onResume();
            }
        });
    }

    public void slidey_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAdModule != null) {
                    bannerAdModule.onDestroy();
                }
            }
        });
    }

    public void slidey_hideSplashPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides both the splash page and the launch screen, which otherwise closes on the
                // 10-second timer set in onCreate.
                SplashPage.hide(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                LaunchScreen.getInstance().dismiss();
            }
        });
    }

    public void slidey_clickSubscribeBtn(String sku) {
        runOnUiThread(() -> {

        });
    }

    public void slidey_clickInAppBtn(String sku) {
        // Purchases and purchase-history refreshes go through the BillingService singleton on the
        // UI thread.
        runOnUiThread(() -> BillingService.getInstance().buyProduct(sku));
    }

    public void slidey_queryPurchaseHistory() {
        runOnUiThread(() -> BillingService.getInstance().refreshPurchases());
    }

    public void slidey_openAppInGooglePlayByPg(String packageName) {
        runOnUiThread(() -> DeviceHelper.openMarketPage(packageName));
    }

    public void slidey_openWebPage(String url) {
        runOnUiThread(() -> DeviceHelper.openUri(url));
    }

    public boolean slidey_checkAppInstalled(String packageName) {
        return DeviceHelper.isPackageAvailable(packageName);
    }


    public void slidey_openApp(String packageName) {
        runOnUiThread(() -> DeviceHelper.openApp(packageName));
    }

    //是否有网络
    public boolean slidey_isNetworkAvailable() {
        return IntentHelper.isNetworkAvailable(this);
    }

    /**
     * The four overloads differ only in which EventLogger call they make (plain, with a value,
     * with a parameter, or with both), and each posts to the UI thread.
     */
    public void slidey_onFBEvent(String key) {
        runOnUiThread(() -> EventLogger.logEvent(this, key));
    }

    public void slidey_onFBEvent(String key, double value) {
        runOnUiThread(() -> EventLogger.logValueEvent(this, key, value));
    }

    public void slidey_onFBEvent(String key, String param) {
        runOnUiThread(() -> EventLogger.logParamEvent(this, key, param));
    }

    public void slidey_onFBEvent(String key, double value, String param) {
        runOnUiThread(() -> EventLogger.logValueParamEvent(this, key, value, param));
    }

    public String slidey_imsi() {
        return "";
    }
}
