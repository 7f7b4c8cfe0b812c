/*
 * Holds a camera's settings as annotated fields and moves them between key=value text, a list of
 * HubSetting pairs and a multipart HTTP upload. The firmware version fixed by the constructor
 * picks, for each field, the ConfigEntry whose key matches; that entry gives the field's display
 * name, tab and order. getFieldsByDisplayName serves loading and merging, getFieldsByTab serves
 * the upload, and setFieldValue does every write, so int and String values are converted the same
 * way.
 */
package unnamed;

import com.belberix.video.device.CameraDeviceType;
import com.belberix.video.model.HubSetting;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CameraConfig2 {
    /* Settings */

    @ConfigField(value = {
            @ConfigEntry(disp = "TimeZone", key = 1015, order = 1, tab = "Tab1"),
            @ConfigEntry(disp = "TimeZone", key = 2015, order = 3, tab = "Tab1")
    })
    public int timeZone;
    @ConfigField(value = {
            @ConfigEntry(disp = "Daylight", key = 1015, order = 2, tab = "Tab1"),
            @ConfigEntry(disp = "Daylight", key = 2015, order = 4, tab = "Tab1")
    })
    public int daylightSaving;
    /**
     * Only key 2015 has an entry here and on setTime and gpsSync, so under 1015 these fields are
     * skipped by loading, merging and upload.
     */
    @ConfigField(value = {
            @ConfigEntry(disp = "TimeSet", key = 2015, order = 1, tab = "Tab1")
    })
    public int timeSet;
    @ConfigField(value = {
            @ConfigEntry(disp = "SetTime", key = 2015, order = 2, tab = "Tab1")
    })
    public String setTime;

    @ConfigField(value = {
            @ConfigEntry(disp = "GpsSync", key = 2015, order = 5, tab = "Tab1")
    })
    public int gpsSync;

    @ConfigField(value = {
            @ConfigEntry(disp = "wifimode", key = 1015, order = 1, tab = "Wifi"),
            @ConfigEntry(disp = "wifimode", key = 2015, order = 1, tab = "Wifi")
    })
    public String wifiMode;
    @ConfigField(value = {
            @ConfigEntry(disp = "ap_ssid", key = 1015, order = 2, tab = "Wifi"),
            @ConfigEntry(disp = "ap_ssid", key = 2015, order = 2, tab = "Wifi")
    })
    public String apSsid;
    @ConfigField(value = {
            @ConfigEntry(disp = "ap_pw", key = 1015, order = 3, tab = "Wifi"),
            @ConfigEntry(disp = "ap_pw", key = 2015, order = 3, tab = "Wifi")
    })
    public String apPassword;
    @ConfigField(value = {
            @ConfigEntry(disp = "sta_ssid", key = 1015, order = 4, tab = "Wifi"),
            @ConfigEntry(disp = "sta_ssid", key = 2015, order = 4, tab = "Wifi")
    })
    public String staSsid;
    @ConfigField(value = {
            @ConfigEntry(disp = "sta_pw", key = 1015, order = 5, tab = "Wifi"),
            @ConfigEntry(disp = "sta_pw", key = 2015, order = 5, tab = "Wifi")
    })
    public String staPassword;

    /* END */

    /* Static config */

    public String[] tabNames = new String [] { "Tab1", "Tab2", "Tab3", "Wifi"  };
    /**
     * The constructor sets this to 1015 or 2015 or throws, so no object keeps the 0, which matches
     * no entry key.
     */
    public int firmwareVersion = 0;

    /* END */

    public static int getFirmwareVersion(CameraConfig2 c) {
        return c.firmwareVersion;
    }

    /**
     * Maps each supported camera type to the key that its ConfigEntry annotations use.
     */
    public CameraConfig2(CameraDeviceType type) throws ConfigException {
        switch (type) {
            case BlackVue_DR650S:
                this.firmwareVersion = 1015;
                break;

            case BlackVue_DR750S:
                this.firmwareVersion = 2015;
                break;

            default:
                throw new ConfigException("Config class not set up for camera type: " + type);
        }
    }

    /**
     * Each later line for the same key overwrites the earlier value. The reader is never closed
     * here, so the caller keeps ownership of the stream.
     */
    public void loadFromStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        HashMap<String, Field> view = getFieldsByDisplayName();

        String line;
        while ((line = reader.readLine()) != null) {
            // Everything after the first '=' is kept, so "k=a=b" stores "a=b". For "k=", the empty
            // value is passed as null and becomes int 0 or String "".
            String[] parts = line.split("=", 2);
            // Section headers such as "[Wifi]" are skipped and do not scope keys, since lookup is
            // by display name alone; unknown keys are ignored.
            if (parts[0].isEmpty() || parts[0].matches("\\[.*\\]")) continue;
            Field f = view.get(parts[0]);
            if (f == null) continue;
            setFieldValue(f, parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null);
        }
    }

    /**
     * Returns true if any known setting differed from its field's text form. Values compare as
     * strings, so an int field holding 7 equals "7", and a null field counts as "". Every matching
     * setting is written, even when unchanged.
     */
    public boolean mergeSettings(ArrayList<HubSetting> settings) throws IOException {
        HashMap<String, Field> view = getFieldsByDisplayName();
        boolean anyChanged = false;

        for (HubSetting s : settings) {
            if (!view.containsKey(s.getSettingName())) continue;

            Field f = view.get(s.getSettingName());
            boolean same;
            try {
                Object value = f.get(this);
                if (value == null) value = "";
                same = value.toString().equals(s.getSettingValue());
            } catch (IllegalAccessException e) {
                throw new IOException("Field access error during merging. " + f.getName(), e);
            }

            if (!same) anyChanged = true;
            // Non-numeric text for an int field makes Integer.parseInt throw
            // NumberFormatException, and the settings already applied stay in place.
            setFieldValue(f, s.getSettingValue());
        }

        return anyChanged;
    }

    /**
     * Sends two parts, FileType "config" and a config.ini file, and returns the HTTP status. The
     * headers and setDoOutput must come before getOutputStream opens the body.
     */
    public int uploadConfig(HttpURLConnection uploadConn) throws IOException {
        HashMap<String, ArrayList<Field>> view = getFieldsByTab();
        final String boundary = "ptaboundary";
        final String newline = "\r\n";
        uploadConn.setDoOutput(true);
        uploadConn.setRequestMethod("POST");
        uploadConn.setRequestProperty("Connection", "Keep-Alive");
        uploadConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(uploadConn.getOutputStream())) {
            out.writeBytes("--" + boundary + newline);
            out.writeBytes("Content-Disposition: form-data; name=\"FileType\"" + newline + newline);
            out.writeBytes("config" + newline);

            out.writeBytes("--" + boundary + newline);
            out.writeBytes("Content-Disposition: form-data; name=\"FileData\"; filename=\"config.ini\"" + newline);
            out.writeBytes("Content-Type: application/octet-stream" + newline + newline);

            // Each header is written before the null check, so a tab with no fields for this
            // firmware, such as Tab2, still appears as an empty section.
            for (String tabName : tabNames) {
                out.writeBytes("[" + tabName + "]" + newline);
                ArrayList<Field> fields = view.get(tabName);
                if (fields == null) {
                    // No fields in this tab for the configured firmware version
                    continue;
                }

                // Sorts by order in the entry for this firmware: for 2015, Tab1 comes out as
                // TimeSet, SetTime, TimeZone, Daylight, GpsSync. getFieldsByTab builds new lists
                // on each call, so the sort changes no shared state.
                Collections.sort(fields, new Comparator<Field>() {
                    @Override
                    public int compare(Field f1, Field f2) {
                        ConfigEntry e1 = null, e2 = null;

                        for (ConfigEntry e : f1.getAnnotation(ConfigField.class).value()) {
                            if (e.key() == getFirmwareVersion(CameraConfig2.this)) {
                                e1 = e;
                                break;
                            }
                        }

                        for (ConfigEntry e : f2.getAnnotation(ConfigField.class).value()) {
                            if (e.key() == getFirmwareVersion(CameraConfig2.this)) {
                                e2 = e;
                                break;
                            }
                        }

                        if (e1 == null || e2 == null) {
                            throw new AssertionError("Configured firmware version does not recognize field: " + tabName);
                        }

                        return Integer.compare(e1.order(), e2.order());
                    }
                });

                for (Field f : fields) {
                    ConfigEntry e = null;

                    for (ConfigEntry en : f.getAnnotation(ConfigField.class).value()) {
                        if (en.key() == this.firmwareVersion) {
                            e = en;
                            break;
                        }
                    }

                    if (e == null) {
                        throw new AssertionError("Configured firmware version does not recognize field: " + tabName);
                    }

                    try {
                        // DataOutputStream.writeBytes keeps only the low eight bits of each char.
                        // Any failure reading or converting a value, such as a String field still
                        // null, becomes an IOException naming the field.
                        out.writeBytes(e.disp() + "=" + f.get(this).toString() + newline);
                    } catch (Exception err) {
                        throw new IOException("Field access error during writing. " + f.getName(), err);
                    }
                }
            }

            out.writeBytes("--" + boundary + "--" + newline);
            out.flush();
        }

        // The try block has closed the stream, which finishes the body, before the status is read.
        return uploadConn.getResponseCode();
    }

    /* Helper functions */

    public final HashMap<String, ArrayList<Field>> getFieldsByTab() {
        // Groups fields by the tab of their first entry whose key matches; under 1015, Tab1 holds
        // only timeZone and daylightSaving.
        Field[] fields = CameraConfig2.class.getDeclaredFields();
        // Capacity is 1.5 times the declared field count, rounded: twelve fields give 18.
        HashMap<String, ArrayList<Field>> view = new HashMap<>(Math.round(fields.length * 1.5f));

        for (Field f : fields) {
            if (!f.isAnnotationPresent(ConfigField.class)) continue;

            ConfigEntry e = null;
            for (ConfigEntry en : f.getAnnotation(ConfigField.class).value()) {
                if (en.key() == this.firmwareVersion) {
                    e = en;
                    break;
                }
            }

            if (e == null) continue;

            if (!view.containsKey(e.tab())) {
                view.put(e.tab(), new ArrayList<>());
            }

            view.get(e.tab()).add(f);
        }

        return view;
    }

    /**
     * If two fields shared a display name, the one met later would replace the earlier one.
     */
    public final HashMap<String, Field> getFieldsByDisplayName() {
        Field[] fields = CameraConfig2.class.getDeclaredFields();
        HashMap<String, Field> view = new HashMap<>(Math.round(fields.length * 1.5f));

        for (Field f : fields) {
            if (!f.isAnnotationPresent(ConfigField.class)) continue;
            for (ConfigEntry e : f.getAnnotation(ConfigField.class).value()) {
                if (e.key() != this.firmwareVersion) continue;

                view.put(e.disp(), f);
                break;
            }
        }

        return view;
    }

    /**
     * isAssignableFrom(int.class) holds only for int, not Integer. A null value sets 0 or "". A
     * NumberFormatException from parseInt is outside the catch and reaches the caller unwrapped.
     */
    public final void setFieldValue(Field f, String value) throws IOException{
        try {
            if (f.getType().isAssignableFrom(int.class)) {
                f.set(this, value != null ? Integer.parseInt(value) : 0);
            } else if (f.getType().isAssignableFrom(String.class)) {
                f.set(this, value != null ? value : "");
            } else {
                throw new IOException("Unsupported field type for: " + f.getName());
            }
        } catch (IllegalAccessException e) {
            throw new IOException("Field access error for: " + f.getName());
        }
    }
}
