/*
 * Process-wide singleton that, once registered for activity lifecycle callbacks, creates a
 * BillingManager for a matching activity. It refreshes purchase history when such an activity
 * resumes and ends billing when the Unity activity is destroyed. Each purchase the manager reports
 * is sent to a backend as an HTTP GET whose URL carries the purchase's original JSON and
 * signature. A 200 reply with a token removes the string stored under that token key.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.util.AppUtils;
import analytics.util.Logger;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.game.App;
import com.game.ServerConfig;
import com.game.UnityPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

public class BillingService implements Application.ActivityLifecycleCallbacks, BillingManager.BillingListener
{
	//* constants

	private static String TAG;
	static
	{
		TAG = "";
		TAG = StringDecoder.decode(new byte[] {}, "");
	}

	//* members

	private BillingManager billingManager;
	private boolean purchasing;
	private final List<SkuDetails> pendingSkus;

	//** singleton

	private BillingService()
	{
		pendingSkus = new ArrayList<>();
	}

	/**
	 * The JVM initializes this holder class only once, on the first getInstance call, even when
	 * that call is made from several threads at once.
	 */
	private static final class Holder
	{
		static final BillingService INSTANCE = new BillingService();
	}

	public static BillingService getInstance()
	{
		return Holder.INSTANCE;
	}

	//** static methods

	public synchronized void register(final Application application)
	{
		// Must be called before the matching activity is created, or onActivityCreated never sees
		// it and no manager exists.
		application.registerActivityLifecycleCallbacks(this);
	}

	//** public methods

	public void buyProduct(final String skuId)
	{
		// Does nothing until a matching activity has created a manager.
		if ( billingManager != null )
		{
			final String defaultString = StringDecoder.decode(new byte[] {}, "");
			billingManager.purchaseProduct(skuId, defaultString);
		}
	}

	//** overrides

	@Override
	public void onActivityPaused(Activity activity)
	{

	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		// Matches the Unity activity, or any activity whose intent action equals a fixed string.
		// Each match builds a new BillingManager and replaces the previous reference.
		if ( activity instanceof UnityPlayerActivity || activity.getIntent() != null && TextUtils.equals(activity.getIntent().getAction(), StringDecoder.decode(new byte[] {}, "")) )
		{
			billingManager = new BillingManager(activity, this);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		// Only the Unity activity triggers destroy. Activities matched by intent action do not,
		// and the manager reference stays set after destroy.
		if ( activity instanceof UnityPlayerActivity )
		{
			if ( billingManager != null )
			{
				billingManager.destroy();
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}


	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onBillingReady()
	{
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		// Uses the same match as onActivityCreated, so only activities that can own the manager
		// trigger a refresh.
		if ( activity instanceof UnityPlayerActivity || activity.getIntent() != null && TextUtils.equals(activity.getIntent().getAction(), StringDecoder.decode(new byte[] {}, "")) )
		{
			refreshPurchases();
		}
	}

	@Override
	public void onPurchasesChanged(List<Purchase> purchases)
	{
		purchasing = false;

		// Report each purchase to the backend
		for ( Purchase purchase : purchases )
		{
			Logger.d(TAG, StringDecoder.decode(new byte[] {}, "") + purchase.toString());

			postPurchase(purchase);
		}

	}

	private void postPurchase(final Purchase purchase)
	{
		// The original JSON and signature are joined between fixed separators and appended to the
		// URL as they are.
		String clientData = StringDecoder.decode(new byte[] {}, "") + purchase.getOriginalJson()
				+ StringDecoder.decode(new byte[] {}, "")
				+ purchase.getSignature();

		sendPurchaseRequest(clientData);
	}

	private void sendPurchaseRequest(final String b2Data)
	{
		String port = ServerConfig.PORT;

		// The URL is a fixed prefix, then ServerConfig.PORT, a fixed middle part and the purchase
		// data.
		String url = StringDecoder.decode(new byte[] {}, "") + port + StringDecoder.decode(new byte[] {}, "") + b2Data;

		Request request = new Request.Builder().url(url).build();

		Call call = App.getHttpClient().newCall(request);
		// enqueue runs the call asynchronously, and OkHttp delivers these callbacks on its own
		// worker threads, not the main thread.
		call.enqueue(new Callback()
		{
			@Override
			public void onResponse(final Call call, final Response response) throws IOException
			{
				try
				{
					// Reads the whole body. A parse failure or any other exception here is caught
					// and printed, and the reply is dropped.
					String string = response.body().string();
					ApiResponse apiResponse = App.getJsonParser().fromJson(string, ApiResponse.class);

					if ( apiResponse != null && apiResponse.getStatus() == 200 )
					{
						// The returned token is used as a storage key. The entry is removed only
						// if it holds a non-empty string.
						String appPurchasesTokens = AppUtils.getString(App.context, apiResponse.getToken(), "");
						if ( !TextUtils.isEmpty(appPurchasesTokens) )
						{
							AppUtils.removeString(App.context, apiResponse.getToken());
						}
					}
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(final Call call, final IOException e)
			{
			}

		});
	}

	public void refreshPurchases()
	{
		// Does nothing while the last setup code is not 0, including the -1 before the first setup
		// finishes; the manager's own initial query covers that first connection.
		if (billingManager != null && billingManager.getBillingResponseCode() == 0)
		{
			billingManager.queryPurchases(StringDecoder.decode(new byte[] {}, ""));
		}
	}

}
