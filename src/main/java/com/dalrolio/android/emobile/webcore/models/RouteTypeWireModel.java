/*
 * Route type with id, name and category id, all as strings.
 */
package com.dalrolio.android.emobile.webcore.models;

public class RouteTypeWireModel {
    public String id;

    public String name;

    public String categoryId;
}
