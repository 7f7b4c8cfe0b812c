/*
 * A single shared Firebase ObjectEncoder for zzgc values, with four field descriptors named
 * callingSource, supportedFormats, durationMs and errorCode. The static block builds all four
 * while the class initialises, so they are set before any caller can reach INSTANCE. The private
 * constructor leaves INSTANCE as the only object.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzad;
import com.google.android.gms.internal.mlkit_vision_common.zzgc;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class BarcodeEventEncoder implements ObjectEncoder {
    public static final BarcodeEventEncoder INSTANCE = new BarcodeEventEncoder();
    public static final FieldDescriptor CALLING_SOURCE_DESCRIPTOR;
    public static final FieldDescriptor SUPPORTED_FORMATS_DESCRIPTOR;
    public static final FieldDescriptor DURATION_DESCRIPTOR;
    public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

    private BarcodeEventEncoder() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        zzgc event = (zzgc)value;
        ObjectEncoderContext context = (ObjectEncoderContext)encoderContext;
        throw new NullPointerException();
    }
    static {
        // Each descriptor gets its own new zzad, given 1, 2, 3 or 4 through zza in declaration
        // order, and the result of zzb is attached with withProperty before build.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("callingSource");
        zzad property = new zzad();
        property.zza(1);
        CALLING_SOURCE_DESCRIPTOR = builder.withProperty(property.zzb()).build();
        builder = FieldDescriptor.builder("supportedFormats");
        property = new zzad();
        property.zza(2);
        SUPPORTED_FORMATS_DESCRIPTOR = builder.withProperty(property.zzb()).build();
        builder = FieldDescriptor.builder("durationMs");
        property = new zzad();
        property.zza(3);
        DURATION_DESCRIPTOR = builder.withProperty(property.zzb()).build();
        builder = FieldDescriptor.builder("errorCode");
        property = new zzad();
        property.zza(4);
        ERROR_CODE_DESCRIPTOR = builder.withProperty(property.zzb()).build();
    }
}
