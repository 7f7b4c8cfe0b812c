/*
 * Room type converters that store double, float and int arrays as bracketed, comma-separated text
 * and read that text back with Gson as a JSON array of numbers.
 */
package com.dalrolio.android.emobile.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.Arrays;

public class ArrayConverter {

    @TypeConverter
    public static String toJson(double[] value) {
        return Arrays.toString(value);
    }

    @TypeConverter
    public static String toJson(float[] value) {
        return Arrays.toString(value);
    }

    @TypeConverter
    public static String toJson(int[] value) {
        return Arrays.toString(value);
    }

    /**
     * A new Gson is built on each call, and the text must be a JSON array of numbers or Gson
     * throws.
     */
    @TypeConverter
    public static double[] toDoubleArray(String jsonString) {
        return (new Gson()).fromJson( jsonString, double[].class );
    }

    @TypeConverter
    public static float[] toFloatArray(String jsonString) {
        return (new Gson()).fromJson( jsonString, float[].class );
    }

    @TypeConverter
    public static int[] toIntArray(String jsonString) {
        return (new Gson()).fromJson( jsonString, int[].class );
    }
}
