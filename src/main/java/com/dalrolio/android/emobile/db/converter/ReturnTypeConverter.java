/*
 * Room type converters that store a ReturnType as its enum constant name and rebuild it through
 * ReturnType.getReturnTypeByName, with null mapped to null in both directions.
 */
package com.dalrolio.android.emobile.db.converter;

import androidx.room.TypeConverter;

import com.dalrolio.android.emobile.provider.WorkContract.WorkDetails.ReturnType;

public class ReturnTypeConverter {

    @TypeConverter
    public static ReturnType toReturnType(String returntype) {
        return returntype == null ? null : ReturnType.getReturnTypeByName(returntype);
    }

    @TypeConverter
    public static String toString(ReturnType returnType) {
        return returnType == null ? null : String.valueOf(returnType.name());
    }
}
