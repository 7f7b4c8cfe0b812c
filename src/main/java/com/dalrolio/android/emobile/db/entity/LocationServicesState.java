/*
 * Room entity with no fields, so it declares no columns and no key.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.room.Entity;

@Entity
public class LocationServicesState {

}
