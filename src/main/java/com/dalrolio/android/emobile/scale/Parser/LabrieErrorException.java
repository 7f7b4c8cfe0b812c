/*
 * Thrown by extractWeight when a Labrie message carries an error code.
 */
package com.dalrolio.android.emobile.scale.Parser;

public class LabrieErrorException extends com.dalrolio.android.emobile.scale.Parser.ParserException {
	
	public LabrieErrorException(String errorMsg) {
		super(errorMsg);
	}

}
