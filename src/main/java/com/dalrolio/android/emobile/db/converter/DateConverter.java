/*
 * Room type converters that map a Date to its epoch-millisecond Long and back, passing null
 * through both ways so nullable columns stay null.
 */
package com.dalrolio.android.emobile.db.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
