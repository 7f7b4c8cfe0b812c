/*
 * Turns streamed Labrie scale text into a net weight. parseStream appends each chunk to input and
 * calls extractWeight. extractWeight waits for a message marker followed by a CRLF, then cuts out
 * the latest such message and keeps the rest for later calls. LabrieDigiloadObject decodes that
 * message by reading fixed-width fields at set positions. A legacy message with a positive error
 * code becomes a LabrieErrorException instead of a weight. Because all partial text lives in input
 * between calls, chunks must be fed in arrival order.
 */
package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;
import com.dalrolio.android.emobile.util.LogUtil;

/**
 * Class that processes data streams from the Labrie scales.  
 *
 */
public class LabrieDataParser extends ScaleDataParser {

    /**
     * Characters received but not yet consumed. A taken message is cut off at the last CRLF, and
     * that CRLF stays at the front.
     */
    public String input;

    public LabrieDataParser() {
        super.mScaleType = ScaleType.Labrie;
    }

    /**
     * Returns the net weight of the latest complete message, or -1 until the marker and a later
     * CRLF are both buffered, or when the net weight cannot be read. Without any marker, more
     * than 128 chars are dropped.
     */
    public final int extractWeight() throws com.dalrolio.android.emobile.scale.Parser.LabrieErrorException {
        if (input.contains("LBFF55;") || input.contains("LBFF56")) {
            // The last LBFF55; before the last CRLF wins; LBFF56 is searched for only when no such LBFF55; exists.
            int start = input.lastIndexOf("LBFF55;");
            if (start == -1)
                start = input.lastIndexOf("LBFF56");

            if (input.contains("\r\n")) {
                int end = input.lastIndexOf("\r\n");
                // lastIndexOf with end as its start finds only a marker at or before the CRLF. For
                // example, in LBFF55;…\r\nLBFF55;12 start moves to the first marker, and the
                // partial second message stays buffered.
                int before = input.lastIndexOf("LBFF55;", end);
                if (before == -1)
                    before = input.lastIndexOf("LBFF56", end);
                if (before != -1)
                    start = before;
                if (end > start) {
                    String substr = input.substring(start, end);
                    // Keeping the CRLF means a following message must wait for its own CRLF. Until
                    // then, end lies before that message's marker and the else branch below runs
                    // instead.
                    input = input.substring(end);

                    LabrieDigiloadObject digilod = new LabrieDigiloadObject(substr);
                    if (digilod.errorCode > 0) {
                        String errorMessage = digilod.getErrorMessage();
                        LogUtil.elt("LabrieDataParser", "Labrie error: " + errorMessage);
                        throw new LabrieErrorException(errorMessage);
                    } else if (digilod.units == 'K') {
                        LogUtil.ilt("LabrieDataParser", "Labrie error: data units is K. weight string is " + substr);
                    }

                    // A legacy message with error code 000 returns 0, because the constructor
                    // returns before reading a net weight. A net field that fails to parse returns
                    // -1.
                    return digilod.netWeight;
                } else if (input.length() >= 64) {
                    // Reached only when every marker lies after the last CRLF. Once 64 chars are
                    // held, text through the first CR is dropped and its LF is kept.
                    input = input.substring(input.indexOf("\r\n") + 1);
                }
            }
        }else if(input.length() > 128){
            input = "";
        }
        // didn't find a full message yet
        return -1;
    }

    @Override
    public int parseStream(byte[] data) throws ParserException {
        // Null or empty chunks return -1 without touching the buffered input.
        if (data == null) {
            return -1;
        } else if (data.length == 0) {

            return -1;

        } else {

            if (input == null)
                input = "";

            if (data.length > 0)
                input += new String(data);

            return extractWeight();
        }
    }

    /**
     * One message decoded by position: each field is read at its fixed width, then one separator
     * char is skipped.
     */
    public class LabrieDigiloadObject {
        public boolean legacyFormat;
        public String truckId;
        public int errorCode;
        public int liftCount;
        public int netWeight;
        public char units;
        public String rfid;
        public float longitude;
        public float latitude;
        public byte[] checksum;

        public LabrieDigiloadObject(String inputline) {

            // Only the marker at the very start decides the layout, and extractWeight always cuts
            // messages to begin at a marker.
            legacyFormat = inputline.startsWith("LBFF56");

            LogUtil.i("LabrieObject", "LabrieObject - " + inputline);

            // both legacy (LBFF56) and current (LBFF55;) read the truck id starting at position 7
            int startIndex = 7;

            try {
                truckId = inputline.substring(startIndex, startIndex + 5);
                LogUtil.ist("LabrieObject", "LabrieObject - " + truckId);
                // When a field fails to parse, startIndex stays where it was, so every later field
                // is read from a shifted offset.
                startIndex += +6;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse truck id: " + e.getLocalizedMessage());
            }

            // get the current lift count or a legacy error code
            try {
                if (legacyFormat) {
                    // Legacy layout: a three-digit code at 13..15, then the constructor returns
                    // with netWeight left at 0 and units unset. If the code fails to parse, the
                    // catch below lets parsing go on to read a net weight at 13.
                    String errCode = inputline.substring(startIndex, startIndex + 3);
                    errorCode = Integer.parseInt(errCode);
                    LogUtil.elt("LabrieObject", "Labrie Error code : " + errorCode);

                    return;
                }

                // only present on the current format
                String liftCountStr = inputline.substring(startIndex, startIndex + 4);
                LogUtil.ist("LabrieObject", "LabrieObject - lift count: " + liftCountStr);
                liftCount = Integer.parseInt(liftCountStr);
                startIndex += +5;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse lift count: " + e.getLocalizedMessage());
            }

            // get the current lift net
            try {
                // Current layout offsets when every field parses: lift count 13..16, net weight
                // 18..23, units 25, RFID 27..42, longitude 44..54, latitude 56..66, checksum
                // 68..69.
                String netWeightStr = inputline.substring(startIndex, startIndex + 6);
                LogUtil.ist("LabrieObject", "LabrieObject - lift net: " + netWeightStr);
                // parseInt accepts no padding spaces, so a field such as " 12345" fails and
                // netWeight becomes -1.
                netWeight = Integer.parseInt(netWeightStr);
                startIndex += +7;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse lift net weight: " + e.getLocalizedMessage());
                netWeight = -1;
            }

            // get the current lift units
            try {
                String unitsStr = "" + inputline.charAt(startIndex);
                LogUtil.ist("LabrieObject", "LabrieObject - lift units: " + unitsStr);
                // extractWeight compares this char with 'K' only to log it.
                units = inputline.charAt(startIndex);
                startIndex += +2;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse units: " + e.getLocalizedMessage());
            }

            // get the current lift rfid
            try {
                rfid = inputline.substring(startIndex, startIndex + 16);
                LogUtil.ist("LabrieObject", "LabrieObject - lift RFID: " + rfid);
                startIndex += 17;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse rfid: " + e.getLocalizedMessage());
            }

            // get the current lift longitude
            try {
                String longitudeStr = inputline.substring(startIndex, startIndex + 11);
                LogUtil.ist("LabrieObject", "LabrieObject - lift lng: " + longitudeStr);
                longitude = Float.parseFloat(longitudeStr);
                startIndex += 12;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse longitude: " + e.getLocalizedMessage());
            }

            // get the current lift latitude
            try {
                String latitudeStr = inputline.substring(startIndex, startIndex + 11);
                LogUtil.ist("LabrieObject", "LabrieObject - lift lat: " + latitudeStr);
                latitude = Float.parseFloat(latitudeStr);
                startIndex += +12;
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse latitude: " + e.getLocalizedMessage());
            }

            // get the current lift checksum
            try {
                String checksumStr = inputline.substring(startIndex, startIndex + 2);
                LogUtil.ist("LabrieObject", "LabrieObject - lift chk: " + checksumStr);
                // The checksum chars are stored as bytes in the default charset, and nothing in
                // this class compares them.
                checksum = checksumStr.getBytes();
            } catch (Exception e) {
                LogUtil.elt("LabrieObject", "Labrie error: parse checksum: " + e.getLocalizedMessage());

            }
        }

        /**
         * errorCode is set only in the legacy branch, so these texts apply only to LBFF56
         * messages. Codes 13 to 99, codes above 101, and 0 all get the generic text.
         */
        public String getErrorMessage() {
            switch (errorCode) {
                case 1:
                    return "DAMAGED CONTAINER";
                case 2:
                    return "LOCKED CONTAINER";
                case 3:
                    return "BLOCKED ACCESS";
                case 4:
                    return "EMPTY CONTAINER";
                case 5:
                    return "OVERFILLED CONTAINER";
                case 6:
                    return "EXTRA CHARGE";
                case 7:
                    return "DAMAGED RFID TAG";
                case 8:
                    return "EXCEPTION #8";
                case 9:
                    return "EXCEPTION #9";
                case 10:
                    return "EXCEPTION #10";
                case 11:
                    return "EXCEPTION #11";
                case 12:
                    return "EXCEPTION #12";
                case 100:
                    return "WEIGHT NOT VALID";
                case 101:
                    return "DUMP PAYLOAD";
                default:
                    return "Error received with unknown code.";
            }
        }
    }
}
