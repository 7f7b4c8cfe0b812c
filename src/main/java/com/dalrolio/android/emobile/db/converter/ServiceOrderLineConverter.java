package com.dalrolio.android.emobile.db.converter;

import androidx.room.TypeConverter;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ServiceOrderLineConverter {

    /**
     * Gson writes the list as a JSON array, and a null list becomes "null".
     */
    @TypeConverter
    public static String fromArrayListOfStrings(ArrayList<String> values) {
        Gson gson = new Gson();
        return gson.toJson(values);
    }

    @TypeConverter
    public static ArrayList<String> fromArrayListOfObjects(ArrayList<ServiceOrderLineModel> values) {
        Type listType = new TypeToken<ArrayList<ServiceOrderLineModel>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(values), listType);
    }
}
