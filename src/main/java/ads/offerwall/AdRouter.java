/*
 * Forwards ad requests to three ad units that it creates once per router. Each show method calls
 * the matching unit's show and adds no checks of its own.
 */
package ads.offerwall;

import app.auth.AdUnit;

public class AdRouter extends AdUnit
{
	//* members

	private IntentAd appAd = new IntentAd();
	private OfferwallAd offerwallAd = new OfferwallAd();
	private TapjoyAd tapjoyAd = new TapjoyAd();

	//* public methods

	public void showAppAd()
	{
		appAd.show();
	}

	public void showOfferwall()
	{
		offerwallAd.show();
	}

	public void showTapjoy()
	{
		tapjoyAd.show();
	}

}
