/*
 * Room entity pairing a code with a quantity that starts at zero.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.room.Entity;

@Entity
public class WorkSummary {
    public String code;
    public int quantity = 0;
}
