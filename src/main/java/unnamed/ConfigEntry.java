package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How one firmware version (key, e.g. 1015 or 2015) writes a setting in config.ini: its name
 * (disp), its section (tab) and its place in that section (order).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigEntry {
    String disp();

    int key();

    int order();

    String tab();
}
