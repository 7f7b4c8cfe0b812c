/*
 * Enumerates the hub's configuration file categories. Each category is tied to the numeric file
 * code sent in config requests, a version string and a flag saying whether its current file can be
 * downloaded from the hub; HowenDevice reads these when loading and writing settings.
 */
package com.belberix.video.device.howen;

/**
 *
 * Enum of hub config file categories with their file id, version and load support.
 *
 */
public enum ConfigFile {
    /**
     * DEPENDENT is the only constant with a negative code and an empty version, and no constant
     * uses code 26.
     */
    DEPENDENT(-1, "", true),
    JTBASE(0, "1.0.1.3", true),
    OSD(1, "1.0.1.4", true),
    STORE(2, "1.0.1.3", true),
    SERVER(3, "1.0.1.1", true),
    DIALUP(4, "1.0.1.1", true),
    LOCAL(5, "1.0.1.1", true),
    CLOCK(6, "1.0.1.4", true),
    RSBASE(7, "1.0.1.1", true),
    POWER(8, "1.0.1.4", true),
    VIDEOOUT(9, "1.0.1.5", true),
    IOSET(10, "1.0.1.1", true),
    UPGRADE(11, "1.0.1.1", true),
    SPEED(12, "1.0.1.2", true),
    GSENSOR(13, "1.0.1.3", true),
    VOLTAGE(14, "1.0.1.1", true),
    TEMP(15, "1.0.1.1", true),
    WIFI(16, "1.0.1.1", true),
    DISPLAY(17, "1.0.1.2", true),
    PTZ(18, "1.0.1.1", true),
    DST(19, "1.0.1.1", true),
    MOTIONDETECT(20, "1.0.1.2", true),
    /**
     * RECORD is the only category with loading unsupported, so applyConfiguration starts it from
     * HowenConfigMapper.defaultConfig instead of fetching it from the hub.
     */
    RECORD(21, "1.0.1.2", false),
    LANGUAGE(22, "1.0.1.2", true),
    VideoLostAlm(23, "1.0.1.1", true),
    DiskAbnormal(24, "1.0.1.2", true),
    VERSIONINFO(25, "1.0.0.0", true),
    TTX(27, "1.0.1.1", true),
    ACCOUNTINFO(28, "1.0.1.3", true);

    public final int fileCode;
    public final String versionText;
    public final boolean loadSupported;

    ConfigFile(int fileCode, String versionText, boolean loadSupported) {
        this.fileCode = fileCode;
        this.versionText = versionText;
        this.loadSupported = loadSupported;
    }

    /**
     * Returns a new array on each call, listing every constant in declaration order, so callers
     * may modify it without affecting the enum.
     */
    public static ConfigFile[] allFiles() {
        return new ConfigFile[] {
                DEPENDENT,
                JTBASE,
                OSD,
                STORE,
                SERVER,
                DIALUP,
                LOCAL,
                CLOCK,
                RSBASE,
                POWER,
                VIDEOOUT,
                IOSET,
                UPGRADE,
                SPEED,
                GSENSOR,
                VOLTAGE,
                TEMP,
                WIFI,
                DISPLAY,
                PTZ,
                DST,
                MOTIONDETECT,
                RECORD,
                LANGUAGE,
                VideoLostAlm,
                DiskAbnormal,
                VERSIONINFO,
                TTX,
                ACCOUNTINFO
        };
    }

    /**
     * Returns fileCode, the value placed in the 'type' element of config requests, which is not
     * ordinal(): for example JTBASE has ordinal 1 but code 0.
     */
    public int fileOrdinal() {
        return this.fileCode;
    }
    public boolean isLoadSupported() { return this.loadSupported; }
    public String version() {
        return this.versionText;
    }
}
