package app.billing;

public class ApiResponse
{
	//* server

	@de.c_2 ( Oq = "" )
	private int status;

	@de.c_2 ( Oq = "" )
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
