/*
 * Data that BillingManager serializes to JSON and attaches as the developer payload when it
 * acknowledges and consumes a purchase.
 */
package app.billing;

import json.JsonName;

class PurchaseRequest
{
	//* server

	@JsonName("")
	public String appId;

	@JsonName("")
	public String purchaseToken;

}
