/*
 * Implements zzbu with no members of its own; the public constructor ignores its zzbv.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbu;
import com.google.android.gms.internal.measurement.zzbv;

public final class MeasurementEventBridge implements zzbu {
    private MeasurementEventBridge() {
    }

    public MeasurementEventBridge(zzbv owner) {
    }
}
