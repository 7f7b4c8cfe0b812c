package com.dalrolio.android.emobile.io.model;

/**
 * Answer of api/work/listAvailable: the routes the driver can download. exception is set instead
 * when the request failed.
 */
public class WorkOptionList {

    public WorkListItem[] Items;

    public transient Exception exception;
}
