/*
 * Checked exception for signing and encryption errors, built empty, from a message, or from a
 * Throwable.
 */
package com.norvavel.ule.log.secret;

public class SignEncException extends Exception
{

	private static final long serialVersionUID = 8564389106566648956L;

	public SignEncException()
	{
		super();
	}

	public SignEncException(String detailMessage)
	{
		super(detailMessage);
	}

	public SignEncException(Throwable throwable)
	{
	}
}
