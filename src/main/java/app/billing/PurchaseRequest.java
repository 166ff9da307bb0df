package app.billing;

class PurchaseRequest
{
	//* server

	@de.c_2 ( Oq = "" )
	public String appId;

	@de.c_2 ( Oq = "" )
	public String purchaseToken;

}
