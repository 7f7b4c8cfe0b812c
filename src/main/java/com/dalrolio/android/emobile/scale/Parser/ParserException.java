package com.dalrolio.android.emobile.scale.Parser;

/**
 * Generic exception class for Parser errors
 */
public class ParserException extends Exception {	

	/**
	 * Base of DigiSensException and LabrieErrorException, and the type declared by parseStream.
	 */
	public ParserException(String errorMsg) {
		super(errorMsg);
	}	
}
