package com.belberix.video.device.io.mjpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 *  MjpegInputStream subclass of {@link DataInputStream} that converts raw stream data
 *  into Bitmaps.
 *
 */

public class MjpegInputStream extends DataInputStream {
    public final byte[] SOI_MARKER = { (byte) 0xFF, (byte) 0xD8 };
    public final byte[] EOF_MARKER = { (byte) 0xFF, (byte) 0xD9 };
    public final String CONTENT_LENGTH = "Content-Length";
    /**
     * Sets the buffer size, the marker scan limit and the largest accepted frame; the mark limit is twice it.
     * A frame over 40000 bytes is rejected.
     */
    private final static int FRAME_MAX_LENGTH = 40000;


    public MjpegInputStream(InputStream in) throws IOException {
        // Discards up to the first FRAME_MAX_LENGTH bytes before any frame is read.
        super(new BufferedInputStream(in, FRAME_MAX_LENGTH));
        // Skip ahead in the input stream
        Log.d("MJpgStream","Bytes skipped: " + Integer.valueOf(skipBytes(FRAME_MAX_LENGTH)).toString());
    }

    /**
     * Reads until the sequence has been found.
     * @return the number of bytes read up to and including the sequence, or -1 if not found
     */
    public final int getEndOfSeqeunce(byte[] sequence) throws IOException {
        int seqIndex = 0;
        byte c;
        // Scans at most FRAME_MAX_LENGTH bytes, so the header read plus this scan stay within
        // readFrame's mark limit of twice that.
        for(int i=0; i < FRAME_MAX_LENGTH; i++) {
            c = (byte) readUnsignedByte();
            if(c == sequence[seqIndex]) {
                seqIndex++;
                if(seqIndex == sequence.length) return i + 1;
            } else seqIndex = (c == sequence[0]) ? 1 : 0;
        }
        return -1;
    }

    /**
     * Reads until the sequence has been found.
     * @return the number of bytes read before the sequence, or -1 if not found
     */
    public final int getStartOfSequence(byte[] sequence) throws IOException {
        int end = getEndOfSeqeunce(sequence);
        // For example, with the marker at bytes 10 and 11, end is 12 and the start is 10.
        return end < 0 ? -1 : end - sequence.length;
    }

    /**
     * Read the content length header
     * @param length the header bytes
     * @return the content length from the header
     */
    public final int parseContentLength(byte[] length) throws IOException, NumberFormatException {
        // The header is parsed as properties, so "Content-Length: 5120" yields 5120. A missing key
        // makes parseInt throw.
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(length));
        return Integer.parseInt(props.getProperty(CONTENT_LENGTH));
    }

    public Bitmap readFrame() throws IOException {
        // Marks the frame start so the header scan can be rewound. The limit covers a header scan
        // followed by an end marker scan.
        mark(FRAME_MAX_LENGTH * 2);
        int contentIndex = getStartOfSequence(SOI_MARKER);
        reset();
        int contentLength;
        try {
            // Any failure here, including a missing or unparsable Content-Length, falls back to
            // measuring up to the JPEG end marker.
            byte[] headerBytes = new byte[contentIndex];
            readFully(headerBytes);
            contentLength = parseContentLength(headerBytes);
            if (contentLength < 0 || contentLength > FRAME_MAX_LENGTH) {
                throw new NumberFormatException("Content length out of range: " + contentLength);
            }
        } catch (Exception e) {
            contentLength = getEndOfSeqeunce(EOF_MARKER);
        }
        // Rewinds to the frame start again, so the header is skipped and exactly contentLength
        // bytes are read.
        reset();
        if (contentLength < 0 || contentLength > FRAME_MAX_LENGTH) {
            throw new IOException("Invalid frame length: " + contentLength);
        }
        byte[] frameData = new byte[contentLength];
        skipBytes(contentIndex);
        readFully(frameData);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(frameData));
    }



}
