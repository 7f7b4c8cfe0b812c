/*
 * Turns raw chunks from a Vulcan-type scale into weight readings. parseStream adds each chunk to a
 * 512-byte buffer that persists across calls. extractWeight then looks for the three sync bytes,
 * cuts a 16-byte frame from that point and decodes it with VulcanWeightObject, which reads ASCII
 * weight and tare digits, a unit byte and a checksum. Bytes that follow a frame, and a frame that
 * is still arriving, stay in the buffer for the next call.
 */
package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class VulcanDataParser extends ScaleDataParser {

    /**
     * Decodes one frame: sync at 0-2, six weight digits at 3-8, the unit at 9, three tare digits
     * at 10-12 and the checksum at 13. Bytes 14 and 15 are not read. Each field falls back to a
     * default when it is missing or unparsable.
     */
    public class VulcanWeightObject {
        public int weight;
        public char unit;
        public int tare;
        public byte checksum;
        public boolean valid;

        public VulcanWeightObject(byte[] bytes){
            // lastIndex marks the next unread byte, so each later field is read from wherever the
            // previous one stopped.
            int lastIndex = -1;
            try {
                byte[] weightBytes = Arrays.copyOfRange(bytes, 3, 9);
                weight = Integer.parseInt(new String(weightBytes));
                lastIndex = 9;
            } catch (Exception e){
                weight = -1;
                // If the weight digits fail to parse, weight is -1 and reading resumes at 3, so
                // the unit and tare come from the bytes where the weight digits were.
                lastIndex = 3;
            }
            try {
                unit = (char)(bytes[lastIndex]&0xFF);
                lastIndex += 1;
            } catch (Exception e){
                // An index past the end of the array gives the fallback unit 'p'.
                unit = 'p';
            }
            try {
                byte[] tareBytes = Arrays.copyOfRange(bytes, lastIndex, lastIndex+3);
                tare = Integer.valueOf(new String(tareBytes));
                lastIndex += 3;
            } catch (Exception e){
                tare = 0;
            }
            try{
                // The sum covers byte 3 up to lastIndex. If the checksum byte lies past the end,
                // the exception leaves valid at its default of false.
                byte[] rest = Arrays.copyOfRange(bytes,3,lastIndex);
                checksum = bytes[lastIndex];
                valid = checksum == computeChecksum(rest);
            } catch (Exception e){
                /*do nothing*/
            }
        }

        /**
         * Sums the unsigned values and keeps the low 8 bits. For example, weight "000123", unit
         * 'k' and tare "000" sum to 294 + 107 + 144 = 545, so the checksum byte must be 33.
         */
        public final byte computeChecksum(byte[] bytes){
            int runningTotal = 0;
            for (byte bin : bytes){
                int x = bin&0xFF;
                runningTotal += x;
            }
            return (byte)runningTotal;
        }

    }

    public final byte[] syncBytes = {(byte) 0xAA, (byte) 0xFF, 0x55};
    public ByteBuffer buffer;

    public VulcanDataParser() {
        super();
        mScaleType = ScaleType.Vulcan;
    }

    /**
     * Returns the first offset where all three sync bytes match, or -1. Input shorter than three
     * bytes skips the loop entirely. For example, {0x01, 0xAA, 0xFF, 0x55} gives 1.
     */
    public final int findSyncIndex(byte[] input){
        for (int index = 0; index <= input.length-syncBytes.length ; index++){
            boolean isIndex = true;
            for (int indexWithinSyncBytes=0; indexWithinSyncBytes<syncBytes.length; indexWithinSyncBytes++){
                if (input[index+indexWithinSyncBytes] != syncBytes[indexWithinSyncBytes]){
                    isIndex=false;
                    break;
                }
            }
            if (isIndex){
                return index;
            }
        }
        return -1;
    }

    public final int extractWeight() throws LabrieErrorException {
        // position() is the count of bytes written so far, so the copy holds only received data
        // and not the unused capacity.
        byte[] bufferAsArray = Arrays.copyOf(buffer.array(), buffer.position());
        int syncIndex = findSyncIndex(bufferAsArray);
        if (syncIndex >= 0 && bufferAsArray.length>= syncIndex+16){
            byte[] weightArray = Arrays.copyOfRange(bufferAsArray,syncIndex,syncIndex+16);
            VulcanWeightObject weightObject = new VulcanWeightObject(weightArray);
            if (weightObject.unit == 'k'){
                // The compound assignment multiplies in float and truncates back to int, so 123
                // becomes 271.
                weightObject.weight *= 2.20462f;
            }
            byte[] leftovers = Arrays.copyOfRange(bufferAsArray, syncIndex+16, bufferAsArray.length);
            ((Buffer) buffer).clear();
            // A tail of 16 or more bytes is discarded rather than kept.
            if (leftovers.length < 16){
                buffer.put(leftovers);
            }
            // A frame that fails its checksum has still been consumed, and the call falls through
            // to -1.
            if (weightObject.valid){
                return weightObject.weight;
            }
        } else if (syncIndex >= 0 && bufferAsArray.length < syncIndex+16){
            //incomplete frame: keep the bytes from the sync marker on
            byte[] leftovers = Arrays.copyOfRange(bufferAsArray, syncIndex, bufferAsArray.length);
            ((Buffer) buffer).clear();
            buffer.put(leftovers);
        }
        //no sync marker found
        else {
            // Without a sync marker the bytes keep accumulating until fewer than 16 bytes of room
            // remain, and then the whole buffer is emptied.
            if (buffer.remaining() < 16){
                ((Buffer) buffer).clear();
            }
        }
        return -1;
    }

    @Override
    public int parseStream(byte[] input) throws ParserException {
        if (input == null || input.length == 0){
            return -1;
        }
        // Allocated lazily on the first non-empty chunk. ByteBuffer.allocate gives a heap buffer,
        // which is what buffer.array() in extractWeight needs.
        if (buffer == null){
            buffer = ByteBuffer.allocate(512);
        }
        // When the chunk does not fit, everything buffered, including any partial frame, is
        // discarded to make room.
        if (buffer.remaining() < input.length){
            ((Buffer) buffer).clear();
        }
        try{
            if (buffer.remaining() < input.length){
                //keep only the last 512 bytes of the input
                byte[] realData = Arrays.copyOfRange(input, input.length-512, input.length);
                buffer.put(realData);
            } else {
                //the buffer is big enough. Gather the input bytes
                buffer.put(input);
            }
        } catch (Exception e){
            ((Buffer) buffer).clear();
        }
        // Returns the decoded weight, or -1 when no valid frame is complete yet.
        return extractWeight();
    }
}
