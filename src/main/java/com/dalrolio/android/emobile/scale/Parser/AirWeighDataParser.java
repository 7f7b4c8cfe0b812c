package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;
import com.dalrolio.android.emobile.util.LogUtil;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Frames are 21 bytes: weight in bytes 5-6, a flag in byte 7, 0xFF in bytes 8-15 and a checksum in
 * byte 20. The buffer holds up to two frames.
 */
public class AirWeighDataParser extends ScaleDataParser {

    public ByteBuffer buffer;

    public AirWeighDataParser() {
        super.mScaleType = ScaleType.AirWeigh;
    }

    /** returns the index of the first of the eight reserved bytes */
    public static int indexOfEightReservedBytes(byte[] data) {
        // Null gives -1, the same as no run. For example, {0x00, followed by eight 0xFF} gives 1.
        if (data == null) {
            return -1;
        }

        int count = 0;
        int startPos = -1;

        for (int i = 0; i < data.length; i++) {
            // if the count is positive and the byte doesn't have the value needed we reset the count
            if (count > 0 && (data[i] & 0xFF) != 0xFF) {
                count = 0;
                startPos = -1;

            } else if (count > 0) {
                // the count is positive and the byte has the correct value
                count++;
                // Stops at the first complete run, so any later run is ignored.
                if (count == 8) {
                    // we found them
                    break;
                }

            } else if (count == 0 && (data[i] & 0xFF) == 0xFF) {
                // we start counting
                startPos = i;
                count++;
            }
        }

        // if the count is 8, the reserved bytes can be found at startPos
        if (count == 8) {
            return startPos;
        }

        // return default
        return -1;
    }

    // gets the next 21 bytes of the array starting at an offset
    public final byte[] extractFrame(byte[] input, int offset) {
        // An offset past the input length throws ArrayIndexOutOfBoundsException, which parseStream
        // catches. Fewer than 21 bytes from the offset give null.
        byte[] result = Arrays.copyOfRange(input, offset, offset + 21);

        if (input.length - offset < 21) {
            return null;
        }

        return result;
    }

    @Override
    public int parseStream(byte[] data) throws ParserException {
        // looking for a 21 byte packet with eight consecutive 0xFF bytes starting at the 9th position

        if (this.buffer == null) {
            // Allocated lazily with room for two frames, so one full frame plus a partial one fit.
            this.buffer = ByteBuffer.allocate(42);
        }

        // Null input also discards the bytes gathered so far.
        if (data == null) {
            // reset and bail
            this.buffer.clear();
            return -1;
        }

        byte[] frame = null;

        try {

            if (data.length > this.buffer.remaining()) {
                // Overflow protection
                int newLength = data.length;
                // A chunk of exactly 21 bytes, or a full buffer, replaces what was held.
                if (newLength == 21 || this.buffer.remaining() == 0) {
                    // potential expected packet length
                    this.buffer.clear();
                } else if (newLength < 21) {
                    // shift leftover bytes
                    int startIndex = this.buffer.capacity() - newLength - 1;
                    // Keeps the buffer tail so that tail plus chunk make one frame. For example, a
                    // 10-byte chunk keeps indexes 31-41 (11 bytes), giving 21.
                    byte[] shiftedData = Arrays.copyOfRange(this.buffer.array(), startIndex, this.buffer.capacity());
                    this.buffer.clear();
                    this.buffer.put(shiftedData);
                } else if (newLength > this.buffer.capacity()) {
                    // trim extra bytes (not enough room in packet)
                    byte[] trimmedData = Arrays.copyOfRange(data, newLength - 21 - 1, newLength);
                    // Keeps the last 22 bytes. For example, a 50-byte chunk keeps indexes 28-49.
                    data = trimmedData;
                    this.buffer.clear();
                } else {
                    // clear buffer for overflow protection
                    this.buffer.clear();
                }
            }

            this.buffer.put(data);

            // Count of bytes written so far, which equals the buffer position.
            int remaining = this.buffer.capacity() - this.buffer.remaining();
            frame = new byte[remaining];

            // get bytes currently in the buffer
            this.buffer.rewind();
            // After this get, the position is back where the last put left it, so the next chunk
            // appends.
            this.buffer.get(frame);

            if (frame.length < 21) {
                // haven't read enough yet
                return -1;
            }

            // Exactly 21 bytes is taken as a frame as is and left to the checks below.
            if (frame.length != 21) {
                // we know its longer than 21 at this point, so check for eight consecutive 0xFF's
                int ff = indexOfEightReservedBytes(frame);
                // A run at 8 already lines up with byte 0. No run (-1) or an earlier run means a
                // partial frame, so skip to the next frame at ff + 13 (ff - 8 + 21). For example,
                // a run at 2 gives 15.
                if (ff < 8) {
                    if (frame.length - ff < 21) {
                        this.buffer.clear();
                        return -1;
                    }
                    // enough bytes for valid packet, offset to the start of the following packet
                    frame = extractFrame(frame, ff + 13);
                    if (frame == null) {
                        this.buffer.clear();
                        return -1;
                    }
                } else if (ff > 8) {
                    // enough bytes for valid packet
                    frame = extractFrame(frame, ff - 8);
                    if (frame == null) {
                        this.buffer.clear();
                        return -1;
                    }
                }
            }


        } catch (BufferOverflowException e) {
            LogUtil.e("AirWeighDataParser", e);
            this.buffer.clear();
            return -1;
        } catch (ArrayIndexOutOfBoundsException e) {
            this.buffer.clear();
            return -1;
        }

        // Validate that we have a full payload by comparing checksum in byte 20 with the sum of bytes 0-19%256
        int weight = -1;
        try {
            int checksum = 0;
            for (int i = 0; i < 21; i++) {
                if (i == 6) {
                    // Little-endian: frame[5]=0x10 and frame[6]=0x27 give 0x2710, which is 10000.
                    // A weight that is not a multiple of 10 rejects the frame.
                    weight = ((frame[6] & 0xFF) << 8) | (frame[5] & 0xFF);
                    if (weight % 10 != 0) {
                        // invalid
                        this.buffer.clear();
                        return -1;
                    }
                }

                if (i >= 8 && i <= 15 && (frame[i] & 0xFF) != 0xFF) {
                    this.buffer.clear();
                    return -1;
                }

                // Checked before byte 20 is added, so only bytes 0-19 are summed.
                if (i == 20 && (frame[i] & 0xFF) != (checksum % 256)) {
                    this.buffer.clear();
                    return -1;
                }

                checksum += (frame[i] & 0xFF);
            }

            // A nonzero byte 7 reports 0 instead of the weight.
            if ((frame[7] & 0xFF) > 0) {
                this.buffer.clear();
                return 0;
            }

            // The buffer is cleared after every decode attempt, so the next frame starts from
            // empty.
            this.buffer.clear();
            return weight;

        } catch (BufferOverflowException e) {
            LogUtil.e("AirWeighDataParser", e);
            this.buffer.clear();
            return weight;
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        this.buffer.clear();
        return weight;
    }
}
