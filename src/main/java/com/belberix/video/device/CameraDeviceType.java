package com.belberix.video.device;

/**
 * This enumeration encodes the various camera brands and models supported by this library. It also
 * contains various pieces of metadata about each supported model - i.e. the default SSID prefix and password
 * so it can be easily identified before any data is collected from the device via API calls.
 */
public enum CameraDeviceType {

    // Constants
    BlackVue_DR650S("BV-DR650S-2CH", "DR650", "blackvue"),
    BlackVue_DR750S("BV-DR750S-2CH", "DR750", "blackvue"),
    Howen_ME32_4CH("HERO-ME32-04", "ME32-4", "howen1234"),
    Howen_ME31_8CH("HERO-ME31-08", "ME31-8", "howen1234");

    // Properties
    public final String model;
    public final String defaultSSIDPrefix;
    public final String defaultWifiPassword;

    // Constructors

    /**
     * Creates a new instance of the enumeration type with the given parameters.
     *
     * @param model             The format of the fully qualified model name.
     * @param defaultSSIDPrefix The prefix of the default SSID to check for to identify this camera model.
     * @param defaultPassword   The default password a camera of this model might use.
     */
    CameraDeviceType(String model, String defaultSSIDPrefix, String defaultPassword) {
        this.model = model;
        this.defaultSSIDPrefix = defaultSSIDPrefix;
        this.defaultWifiPassword = defaultPassword;
    }

    // Public Methods

    /**
     * Static getter for the specified camera value.
     *
     * @param type The type to look for.
     * @return Returns the enumeration value for the given, matching type.
     */
    public static CameraDeviceType getType(int type) throws CameraDeviceException {
        // The numbers are fixed here, not taken from declaration order, so reordering the
        // constants does not change what 0 to 3 return. Any other value throws.
        switch (type) {
            case 0:
                return BlackVue_DR650S;
            case 1:
                return BlackVue_DR750S;
            case 2:
                return Howen_ME32_4CH;
            case 3:
                return Howen_ME31_8CH;
            default:
                throw new CameraDeviceException("Invalid camera type: " + type);
        }
    }

    /**
     * Static getter to return array of all enumerated values of type.
     * @return Returns all enumerated values of type.
     */
    public static CameraDeviceType[] getAll() {
        // A new array is built on every call, in declaration order, so a caller may change it
        // without affecting later calls.
        return new CameraDeviceType[]{BlackVue_DR650S, BlackVue_DR750S, Howen_ME32_4CH, Howen_ME31_8CH};
    }

    /**
     * @param type The enum type to parse.
     * @return The CameraDeviceType associated with the type string
     * @throws CameraDeviceException If type can't be parsed to a valid CameraDeviceType value.
     */
    public static CameraDeviceType parse(String type) throws CameraDeviceException {
        // This matches the model string that toString returns, not the constant name. For example
        // "BV-DR750S-2CH" gives BlackVue_DR750S, but "BlackVue_DR750S" throws. The match is exact
        // and case-sensitive, and null matches nothing, so it throws.
        if (BlackVue_DR650S.toString().equals(type)) {
            return BlackVue_DR650S;
        } else if (BlackVue_DR750S.toString().equals(type)) {
            return BlackVue_DR750S;
        } else if (Howen_ME32_4CH.toString().equals(type)) {
            return Howen_ME32_4CH;
        } else if (Howen_ME31_8CH.toString().equals(type)) {
            return Howen_ME31_8CH;
        } else {
            throw new CameraDeviceException(String.format("Invalid camera type: %s", type));
        }
    }

    /**
     * Getter for the prefix of the default SSID for the given model of camera.
     *
     * @return The default SSID prefix of the respective model.
     */
    public String getDefaultSSIDPrefix() {
        return this.defaultSSIDPrefix;
    }

    /**
     * Supply the default Wi-Fi password for the given camera model.
     *
     * @return The appropriate password for the model.
     */
    public String getDefaultWifiPassword() {
        return this.defaultWifiPassword;
    }

    /**
     * Since this is the piece shown to users, make the string output sensible.
     *
     * @return The model. NOT the default ssid.
     */
    @Override
    public String toString() {
        // Because this returns the model, valueOf(toString()) does not round-trip. Use parse to
        // turn this string back into a value.
        return model;
    }
}
