/*
 * Reads a Loadman weight from a single chunk with no buffering between calls. It finds the last
 * LOAD marker and parses the ten characters after it, trimmed, as an integer.
 */
package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;

public class LoadmanDataParser extends ScaleDataParser {

	public final String marker = "LOAD";
	public final int valueLength = 14;	

	public LoadmanDataParser() {
		super.mScaleType = ScaleType.Loadman;	
	}
	
	@Override
	public int parseStream(byte[] data) throws com.dalrolio.android.emobile.scale.Parser.ParserException{
		int result = -1;
		// Chunks of 14 bytes or fewer are refused, even one that holds exactly LOAD plus its ten
		// value chars.
		if (data == null || data.length <= valueLength) {
			// bail
			return -1;
		} 
		
		String dataStream = new String(data);
		
		if (!dataStream.contains(marker)) {
			return -1;
		}
		else {			
			int lastLoadIndex = dataStream.lastIndexOf(marker);
			if (lastLoadIndex + valueLength <= dataStream.length()) {
				String weightValue = dataStream.substring(lastLoadIndex + marker.length(), lastLoadIndex + valueLength).trim();
				try {
					// A non-numeric value leaves result at -1. For example, LOAD followed by "
					// 1234" trims to 1234.
					result = Integer.parseInt(weightValue);
				} catch (NumberFormatException e) {
				}
			} else {
				return -1;
			}			
		}			
		return result;
	}
	
}
