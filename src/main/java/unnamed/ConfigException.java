package unnamed;

/**
 * The BlackVue config.ini model does not support the camera.
 */
public class ConfigException extends DeviceException {

    public ConfigException(String message) {
        super(message);
    }
}
