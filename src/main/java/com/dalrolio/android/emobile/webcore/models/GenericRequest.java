/*
 * Signed body for auth/requestToken. The caller sets DeviceIdentifier and timestamp, then
 * buildHMAC computes an HMAC-SHA256 of their concatenation with the given key and stores it as
 * uppercase hex in hmac. A null field is concatenated as the text "null". The date helpers give
 * millisecond timestamps with a numeric offset.
 */
package com.dalrolio.android.emobile.webcore.models;

import static com.dalrolio.android.emobile.webcore.Settings.ENCODING;
import static com.dalrolio.android.emobile.webcore.Settings.HMAC_TYPE;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenericRequest {
    public String DeviceIdentifier;
    public String hmac;
    public String timestamp;

    public GenericRequest () {
    }

    /**
     * The signed message: DeviceIdentifier followed by timestamp, as buildHMAC signs it.
     */
    public String getMessage() {
        return DeviceIdentifier + timestamp;
    }

    public void buildHMAC (String key) {
        String outputHex = "";

        try {
            // Dashes are stripped before the key's UTF-8 bytes are used, so the key signs the same
            // with or without dashes.
            key = key.replace("-", "");
            String message = DeviceIdentifier + timestamp;
            byte[] keyBytes = key.getBytes(ENCODING);
            byte[] messageBytes = message.getBytes(ENCODING);
            Mac hmac = Mac.getInstance(HMAC_TYPE);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, HMAC_TYPE);
            hmac.init(secretKeySpec);
            byte[] digest = hmac.doFinal(messageBytes);
            outputHex = ByteToString(digest);
        } catch (Exception e) {
            outputHex = "";
        }

        this.hmac =  outputHex;
    }

    public static String ByteToString(byte[] bytes) {
        String outputHex = "";

        for(byte digest : bytes) {
            // Each byte, negative ones included, becomes two uppercase hex digits, so a 32-byte
            // digest gives 64 characters.
            outputHex += String.format("%02X", digest);
        }

        return outputHex;
    }

    public static String getFormattedDate(final Date date) {
        Date outgoingDate = (date == null) ? new Date() : date;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // In UTC the Z pattern prints +0000, whereas getFormattedDateLocalTz prints the device's
        // own offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(outgoingDate);
    }

    public static String getFormattedDateLocalTz(Date date) {
        Date d = (date == null) ? new Date() : date;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return format.format(d);
    }
}
