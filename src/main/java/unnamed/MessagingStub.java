/*
 * Implements zzb with no behaviour; the public constructor ignores its zzc argument.
 */
package unnamed;

import com.google.android.gms.internal.cloudmessaging.zzb;
import com.google.android.gms.internal.cloudmessaging.zzc;

public final class MessagingStub implements zzb {
    private MessagingStub() {
    }

    public MessagingStub(zzc owner) {
    }
}
