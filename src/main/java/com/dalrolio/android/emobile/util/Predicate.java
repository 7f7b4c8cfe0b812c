/*
 * Generic filter and first-match helpers over any Collection, driven by an IPredicate. They walk
 * the collection in its iteration order.
 */
package com.dalrolio.android.emobile.util;

import com.dalrolio.android.emobile.io.model.IPredicate;

import java.util.ArrayList;
import java.util.Collection;

public class Predicate {
    public static <T> ArrayList<T> filter(Collection<T> source, IPredicate<T> predicate) {
        // Returns a new list, which is empty when nothing matches; the source is only read.
        ArrayList<T> result = new ArrayList<T>();

        for (T element: source) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }

        return result;
    }

    public static <T> T select(Collection<T> source, IPredicate<T> predicate, T defaultValue) {
        T result = defaultValue;

        for (T element: source) {
            if (predicate.apply(element)) {
                result = element;
                break;
            }
        }

        return result;
    }

    /**
     * Returns null when nothing matches, so a matching null element looks the same as no match.
     */
    public static <T> T select(Collection<T> source, IPredicate<T> predicate) {
        for (T element : source) {
            if (predicate.apply(element)) {
                return element;
            }
        }

        return null;
    }
}
