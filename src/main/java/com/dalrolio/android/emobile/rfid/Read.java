/*
 * Does one blocking read on the given ThingMagic Reader with a 1000 ms timeout and returns the
 * tags seen; any exception is rethrown unchanged.
 */
package com.dalrolio.android.emobile.rfid;

import com.thingmagic.Reader;
import com.thingmagic.TagReadData;

public class Read
{
	public static TagReadData[] readTag(Reader rdr) throws Exception
	{
        try
        {
            TagReadData[] tagReads;
            tagReads = rdr.read(1000);
            return tagReads;
        }
        catch (Exception ex)
        {
            throw ex;
        }
	}
}
