/*
 * Base for scale parsers: subclasses set mScaleType in their constructors and turn raw chunks into
 * a weight.
 */
package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;

public abstract class ScaleDataParser {
	protected ScaleType mScaleType;
	
	public ScaleType getScaleType() {
		return mScaleType;
	}
	
	public abstract int parseStream(byte[] payload) throws com.dalrolio.android.emobile.scale.Parser.ParserException;	
}
