package com.dalrolio.android.emobile.io.model;

/**
 * A test on one element, for util.Predicate.
 */
public interface IPredicate<T> {
    boolean apply(T type);
}
