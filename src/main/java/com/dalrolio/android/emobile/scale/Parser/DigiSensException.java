/*
 * Parser error type for DigiSens data, carrying only a message.
 */
package com.dalrolio.android.emobile.scale.Parser;

public class DigiSensException extends com.dalrolio.android.emobile.scale.Parser.ParserException {

	public DigiSensException(String errorMsg) {
		super(errorMsg);
	}

}
