package com.dalrolio.android.emobile.io;

import android.content.ContentProviderOperation;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that converts a JSON {@link InputStream} in to a set of {@link ContentProviderOperation}s.
 */
public interface JSONStreamHandler {
    /**
     * Implementations turn a stream into batch operations, or through deserializeStream into the
     * work headers it describes.
     */
    public ArrayList<ContentProviderOperation> parse(InputStream input) throws IOException;

    public List<WorkHeader> deserializeStream(InputStream inputStream) throws IOException;
}
