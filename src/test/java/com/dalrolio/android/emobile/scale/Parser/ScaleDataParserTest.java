/*
 * Feeds byte arrays straight to the Vulcan, Loadman and DigiSens parsers and checks the weight
 * each parseStream call returns; -1 means no complete valid frame yet. A parser keeps unread bytes
 * between calls, so a frame split across reads comes out on the call that completes it.
 */
package com.dalrolio.android.emobile.scale.Parser;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleDataParserTest {

    /** AA FF 55, six weight digits, unit, three tare digits, checksum of bytes 3..12, two padding bytes. */
    static byte[] vulcanFrame(String weight, char unit, boolean goodChecksum) {
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xFF;
        frame[2] = 0x55;
        byte[] text = (weight + unit + "000").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, frame, 3, text.length);
        // For "001230" with unit 'l', bytes 3..12 sum to 546, stored as the byte 0x22 (546 mod
        // 256). A bad frame stores 0x23 instead.
        int sum = 0;
        for (int i = 3; i < 13; i++) sum += frame[i] & 0xFF;
        frame[13] = (byte) (goodChecksum ? sum : sum + 1);
        return frame;
    }

    @Test
    public void vulcanAndLoadmanFramesGiveTheirWeights() throws Exception {
        assertEquals(1230, new VulcanDataParser().parseStream(vulcanFrame("001230", 'l', true)));
        assertEquals(4560, new LoadmanDataParser().parseStream("LOAD    004560\r\n".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void vulcanFrameSplitOverTwoReadsGivesItsWeight() throws Exception {
        byte[] frame = vulcanFrame("002470", 'l', true);
        VulcanDataParser parser = new VulcanDataParser();
        // The same parser instance is used for both calls. The first seven bytes alone are
        // incomplete, and the rest completes the buffered frame.
        assertEquals(-1, parser.parseStream(Arrays.copyOfRange(frame, 0, 7)));
        assertEquals(2470, parser.parseStream(Arrays.copyOfRange(frame, 7, frame.length)));
    }

    @Test
    public void vulcanReadEndingInTheNextFramesStartGivesBothWeights() throws Exception {
        byte[] first = vulcanFrame("001230", 'l', true);
        byte[] next = vulcanFrame("002470", 'l', true);
        // 23 bytes: one whole frame, then the first seven bytes of the next. The first call
        // returns 1230 and keeps those seven.
        byte[] read = Arrays.copyOf(first, 16 + 7);
        System.arraycopy(next, 0, read, 16, 7);
        VulcanDataParser parser = new VulcanDataParser();
        assertEquals(1230, parser.parseStream(read));
        assertEquals(2470, parser.parseStream(Arrays.copyOfRange(next, 7, next.length)));
    }

    @Test
    public void digiSensReadEndingInTheNextLinesStartGivesBothWeights() throws Exception {
        DigiSensDataParser parser = new DigiSensDataParser();
        // The text after the first line's CRLF is held, and the second call finishes it.
        assertEquals(2500, parser.parseStream("ST,GS,1,2500,lb,ok,\r\nST,GS".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(2600, parser.parseStream(",1,2600,lb,ok,\r\n".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void malformedFramesGiveNoWeight() throws Exception {
        assertEquals(-1, new VulcanDataParser().parseStream(vulcanFrame("001230", 'l', false)));
        // The x among the digits makes the Loadman weight unreadable.
        assertEquals(-1, new LoadmanDataParser().parseStream("LOAD   12x4560\r\n".getBytes(StandardCharsets.US_ASCII)));
    }
}
