/*
 * Shows the offerwall through LifecycleHelper only when it reports one available, calling
 * showLoading first; otherwise it does nothing.
 */
package ads.offerwall;

import app.auth.AdUnit;

import mediation.LifecycleHelper;

public class OfferwallAd extends AdUnit
{
	public void show()
	{
		if ( LifecycleHelper.isOfferwallAvailable() )
		{
			showLoading();
			LifecycleHelper.showOfferwall();
		}
	}
}
