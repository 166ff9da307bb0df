/*
 * Requests a Tapjoy placement and shows its content once the request succeeds, but only while the
 * Tapjoy SDK reports a connection. showLoading runs before the asynchronous request, and
 * hideLoading runs on both success and failure, so the indicator is cleared either way. Dismiss
 * and show events are only logged, and the ready, reward and purchase callbacks are left empty.
 */
package ads.offerwall;

import android.util.Log;

import app.auth.AdUnit;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import strings.StringDecoder;

public class TapjoyAd extends AdUnit
{
	public void show()
	{
		// When the SDK is not connected, nothing is requested and showLoading is never called, so
		// there is no indicator to clear.
		if ( Tapjoy.isConnected() )
		{
			showLoading();

			// The request starts only at the chained requestContent call; the SDK calls these
			// listener methods afterwards.
			Tapjoy.getPlacement(StringDecoder.decode(new byte[] {}, ""), new TJPlacementListener()
			{
				@Override
				public void onRequestSuccess(TJPlacement placement)
				{
					// The indicator is hidden before showContent, so it is gone by the time the
					// placement content appears.
					hideLoading();

					placement.showContent();
				}

				@Override
				public void onRequestFailure(TJPlacement placement, TJError error)
				{
					Log.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.message);
					hideLoading();
				}

				@Override
				public void onContentDismiss(TJPlacement placement)
				{
					Log.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
				}

				@Override
				public void onContentShow(TJPlacement placement)
				{
					Log.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + placement.getName());
				}

				@Override
				public void onContentReady(TJPlacement placement)
				{
				}

				@Override
				public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
				{
				}

				@Override
				public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
				{
				}

			}).requestContent();
		}
	}

}
