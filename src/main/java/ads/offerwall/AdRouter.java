package ads.offerwall;

import app.auth.AdUnit;

public class AdRouter extends AdUnit
{
	//* members

	private IntentAd appAd;
	private OfferwallAd offerwallAd;
	private TapjoyAd tapjoyAd;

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
