/*
 * Asks IntentProvider for an Intent and starts it from the inherited activity when one arrives. On
 * error it only logs the error description, so nothing is shown and the request is not retried.
 */
package ads.offerwall;

import android.content.Intent;
import android.util.Log;

import app.auth.AdUnit;

import intents.IntentCallback;
import intents.IntentError;
import intents.IntentProvider;

import strings.StringDecoder;

public class IntentAd extends AdUnit
{
	public void show()
	{
		IntentProvider.create(new IntentCallback()
		{
			@Override
			public void onIntent(final Intent intent)
			{
				Log.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
				activity.startActivity(intent);
			}

			@Override
			public void onError(final IntentError error)
			{
				Log.d(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getDescription());
			}

		}).request(activity);
	}

}
