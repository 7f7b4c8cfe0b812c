/*
 * A zzar list of length values read from a backing array, starting at offset.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzaf;
import com.google.android.gms.internal.mlkit_common.zzar;

public final class ObjectArrayList extends zzar {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ObjectArrayList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        zzaf.zza(index, this.length, "index");
        // Items sit in every other slot, so index 2 with offset 1 reads slot 5. The getClass call
        // makes a null slot throw NullPointerException.
        Object element = this.elements[index + index + this.offset];
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
