/*
 * Holds the server's reply to a purchase report, filled in by the JSON parser. BillingService
 * treats a status of 200 as success and uses the token as the key of a stored string.
 */
package app.billing;

import json.JsonName;

public class ApiResponse
{
	//* server

	@JsonName("")
	private int status;

	@JsonName("")
	private String token;

	//* public methods

	public int getStatus()
	{
		return status;
	}

	public String getToken()
	{
		return token;
	}
}
