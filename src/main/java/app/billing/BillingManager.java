/*
 * Wraps a Play Billing client for one activity. The constructor builds the client, connects, tells
 * the listener that billing is ready and then queries purchase history. Updates from the purchase
 * flow, and history records rebuilt into Purchase objects, both go through onPurchasesUpdated. It
 * acknowledges and consumes each purchase and adds it to a shared set when either call succeeds.
 * Each change hands a copy of that set to BillingListener.onPurchasesChanged. Buying takes two
 * asynchronous steps: a SKU details query, then a billing flow launched with the first result.
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

import analytics.util.Logger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.game.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import strings.StringDecoder;

public class BillingManager implements PurchasesUpdatedListener
{
	//* constants

	private static String TAG;
	private static final String defaultString;

	static
	{
		TAG = "";
		TAG = StringDecoder.decode(new byte[] {}, "");

		defaultString = StringDecoder.decode(new byte[] {}, "");
	}

	//* members

	private final Activity mActivity;
	/**
	 * Receives the readiness and purchase-set callbacks; the connection callback and the record
	 * methods call it directly.
	 */
	private final BillingListener listener;
	/**
	 * Cleared by destroy, but only after it ends a connection that was ready.
	 */
	private BillingClient billingClient;
	/**
	 * Written from the connection listener: true after a successful setup and false on disconnect.
	 * runWhenConnected reads it to decide whether to reconnect first.
	 */
	private boolean connected;

	/**
	 * Purchases confirmed by a successful acknowledge or consume; handlePurchaseResult empties it
	 * before each history-based refresh.
	 */
	private final Set<Purchase> purchases = new HashSet<>();
	/**
	 * Stays -1 until the first setup finishes, then holds the latest setup response code.
	 * BillingService refreshes purchases only when it is 0.
	 */
	private int billingResponseCode = -1;

	//* large blocks

	public interface BillingListener
	{
		void onPurchasesChanged(List<Purchase> purchases);
		void onBillingReady();
	}

	public BillingManager(final Activity activity, final BillingListener listener)
	{
		Logger.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));

		mActivity = activity;
		this.listener = listener;
		// The builder requires enablePendingPurchases, and setListener routes purchase-flow
		// results to onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(BillingManager.this).build();

		Logger.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));

		// The connection is asynchronous. onBillingReady and the initial purchase query run only
		// if setup returns 0, so after a failed setup the listener is never told that billing is
		// ready.
		startConnection(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onBillingReady();
				Logger.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));

				queryPurchases(StringDecoder.decode(new byte[] {}, ""));
			}
		});
	}

	@Override
	public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases)
	{
		// 0 is BillingResponseCode.OK and 1 is USER_CANCELED. Any other code is shown in a toast
		// and logged along with the debug message.
		final int responseCode = billingResult.getResponseCode();
		if ( responseCode == 0 )
		{
			// Each purchase is verified on its own. The same path handles fresh purchases and the
			// history replay from handlePurchaseResult.
			for ( final Purchase purchase : purchases )
			{
				verifyPurchase(purchase);
			}
		}
		else if ( responseCode == 1 )
		{
			Logger.d(TAG, StringDecoder.decode(new byte[] {}, ""));

			Toast.makeText(mActivity, StringDecoder.decode(new byte[] {}, "") + responseCode  +  billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(mActivity, StringDecoder.decode(new byte[] {}, "") + responseCode  +  billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

			Logger.d(TAG, StringDecoder.decode(new byte[] {}, "") + responseCode  +  billingResult.getDebugMessage());
		}
	}

	//** public methods

	public void purchaseProduct(String skuType, final String defaultString)
	{
		final String sku = skuType;

		// Passes no list; querySkuDetails queries only the single sku.
		querySkuDetails(sku, null, defaultString);
	}

	/**
	 * skuList is ignored. The query asks for exactly one SKU, and the third argument is used as
	 * the SKU type, not as a default.
	 */
	public void querySkuDetails(final String sku, final ArrayList < String > skuList, final String defaultString)
	{
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(Collections.singletonList(sku));

		params.setType(defaultString);
		final BillingManager self = this;

		// Perform the real query
		billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) ->
		{
			self.launchBillingFlow(billingResult, skuDetailsList);
		});
	}

	private void launchBillingFlow(BillingResult billingResult, final List skuDetailsList)
	{

		// The flow launches only when the query returned OK and at least one SKU; otherwise the
		// purchase request is dropped without notice. Element 0 is used because only one SKU was
		// asked for.
		if ( billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty() )
		{
			BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
			billingClient.launchBillingFlow(mActivity, flowParams);
		}
	}

	public void destroy()
	{
		Logger.d(TAG, StringDecoder.decode(new byte[] {}, ""));

		// A client that is not ready is neither ended nor cleared.
		if ( billingClient != null && billingClient.isReady() )
		{
			billingClient.endConnection();
			billingClient = null;
		}
	}

	public int getBillingResponseCode()
	{
		return billingResponseCode;
	}

	//private

	private void verifyPurchase(final Purchase purchase)
	{
		PurchaseRequest purchaseRequest = new PurchaseRequest();
		purchaseRequest.appId = App.appId;
		purchaseRequest.purchaseToken = purchase.getPurchaseToken();

		AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(App.getJsonParser().toJson(purchaseRequest)).build();

		final BillingManager self = this;
		billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> self.recordPurchase(purchase, billingResult));

		ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
		.setDeveloperPayload(App.getJsonParser().toJson(purchaseRequest)).build();

		final BillingManager self0 = this;
		billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> self0.recordPurchaseWithToken(purchase, billingResult, outToken));

		String purchaseLabel = StringDecoder.decode(new byte[] {}, "");
		String purchaseText = purchase.toString();
		String signatureLabel = StringDecoder.decode(new byte[] {}, "");
		String signature = purchase.getSignature();

		Logger.d(TAG, purchaseLabel + purchaseText + signatureLabel + signature + purchase.getSku());

	}

	/**
	 * Ignores a null or non-OK result. On success it hands the listener a new ArrayList copy
	 * rather than the set itself.
	 */
	private void recordPurchase(final Purchase purchase, BillingResult billingResult)
	{
		if ( billingResult == null || billingResult.getResponseCode() != 0 )
		{
			return;
		}

		purchases.add(purchase);
		listener.onPurchasesChanged(new ArrayList<>(purchases));
	}

	/**
	 * Applies the same rule as recordPurchase, for the consume callback.
	 */
	private void recordPurchaseWithToken(final Purchase purchase, BillingResult billingResult, String newToken)
	{
		if ( billingResult == null || billingResult.getResponseCode() != 0 )
		{
			return;
		}

		purchases.add(purchase);
		listener.onPurchasesChanged(new ArrayList<>(purchases));
	}

	/**
	 * When the client still exists and the result is OK, it empties the set and replays the list
	 * through onPurchasesUpdated with a built OK result. Every history purchase then goes through
	 * acknowledge and consume again. Any other outcome is only logged with its code.
	 */
	private void handlePurchaseResult(final Purchase.PurchasesResult purchasesResult)
	{
		if ( billingClient != null && purchasesResult.getResponseCode() == 0 )
		{
			Logger.d(TAG, StringDecoder.decode(new byte[] {}, ""));

			purchases.clear();

			BillingResult.Builder builder = BillingResult.newBuilder().setResponseCode(0);
			onPurchasesUpdated(builder.build(), purchasesResult.getPurchasesList());
		}
		else
		{
			Logger.d(TAG, StringDecoder.decode(new byte[] {}, "") + purchasesResult.getResponseCode() + StringDecoder.decode(new byte[] {}, ""));
		}
	}

	/**
	 * Returns true only for response code 0; any other code is logged first.
	 */
	public boolean isSubscriptionSupported()
	{
		BillingResult billingResult = billingClient.isFeatureSupported(StringDecoder.decode(new byte[] {}, ""));
		final int responseCode = billingResult.getResponseCode();

		if ( responseCode != 0 )
		{
			Logger.d(TAG, StringDecoder.decode(new byte[] {}, "") + responseCode);
		}

		return responseCode == 0;
	}

	public void queryPurchases(final String skuType)
	{
		final BillingManager self = this;
		// The fetch is deferred until a connection exists; see runWhenConnected.
		runWhenConnected(() -> self.fetchPurchases(skuType));
	}

	private void fetchPurchases(final String skuType)
	{
		// For this one type string, the history query is skipped when the feature check fails.
		if ( skuType.equals(StringDecoder.decode(new byte[] {}, "")) )
		{
			if ( !isSubscriptionSupported() ) return;
		}

		final BillingManager self = this;
		billingClient.queryPurchaseHistoryAsync(skuType, (billingResult, purchases) -> self.handleQueryResult(billingResult, purchases));
	}

	/**
	 * Rebuilds each PurchaseHistoryRecord as a Purchase from its JSON and signature, then wraps
	 * the list with the original billing result. Any exception, such as JSON that fails to parse,
	 * is caught and printed, and the whole batch is dropped. For example, if the third of five
	 * records fails to parse, none of the five reach handlePurchaseResult.
	 */
	private void handleQueryResult(final BillingResult billingResult, final List purchases)
	{
		try
		{
			List < Purchase > purchaseList = new ArrayList();

			for ( PurchaseHistoryRecord purchase : (List<PurchaseHistoryRecord>) purchases )
			{
				String originalJson = purchase.getOriginalJson();
				String signature = purchase.getSignature();

				purchaseList.add(new Purchase(originalJson, signature));
			}

			final Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult(billingResult, purchaseList);

			Logger.d(TAG, StringDecoder.decode(new byte[] {}, "") + billingResult + StringDecoder.decode(new byte[] {}, "") + purchasesResult.getPurchasesList());

			handlePurchaseResult(purchasesResult);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * onConnected runs only on code 0. billingResponseCode is set after the runnable returns, so
	 * inside onConnected getBillingResponseCode still gives the previous value, which is -1 on the
	 * first connect.
	 */
	public void startConnection(final Runnable onConnected)
	{
		billingClient.startConnection(new BillingClientStateListener()
		{
			@Override
			public void onBillingServiceDisconnected() {
				// Try to restart the connection on the next request to
				// Google Play by calling the startConnection() method.

				connected = false;
			}

			@Override
			public void onBillingSetupFinished(BillingResult billingResult)
			{
				final int responseCode = billingResult.getResponseCode();

				Logger.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + responseCode);

				if ( responseCode == 0 )
				{
					// The BillingClient is ready. You can query purchases here.

					connected = true;
					if ( onConnected != null )
					{
						onConnected.run();
					}
				}

				billingResponseCode = responseCode;
			}
		});
	}

	/**
	 * When the flag is false, the task becomes the onConnected runnable of a new connection. It
	 * then runs only if that setup returns 0; otherwise it never runs.
	 */
	private void runWhenConnected(Runnable task)
	{
		if ( connected )
		{
			task.run();
		}
		else
		{
			// Connect first, then run the task.
			startConnection(task);
		}
	}

}
