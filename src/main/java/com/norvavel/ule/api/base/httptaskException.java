/*
 * Checked exception for HTTP task failures, optionally carrying message text.
 */
package com.norvavel.ule.api.base;

public class httptaskException extends Exception {

	private static final long serialVersionUID = 1L;

	public httptaskException(){
		
	}
	

	public httptaskException(String message) {
		super(message);
	}

}
