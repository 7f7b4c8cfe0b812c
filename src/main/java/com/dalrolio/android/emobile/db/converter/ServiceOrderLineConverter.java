/*
 * Gson helpers for lists: a list of strings is serialized whole into one JSON text, and a list of
 * ServiceOrderLineModel objects becomes a list holding one JSON string per model. That second
 * result is an ArrayList of String, the same type the first method takes.
 */
package com.dalrolio.android.emobile.db.converter;

import androidx.room.TypeConverter;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ServiceOrderLineConverter {

    @TypeConverter
    public static String fromArrayListOfStrings(ArrayList<String> values) {
        Gson gson = new Gson();
        return gson.toJson(values);
    }

    @TypeConverter
    public static ArrayList<String> fromArrayListOfObjects(ArrayList<ServiceOrderLineModel> values) {
        // The TypeToken carries the generic element type, so Gson serializes each element as a
        // ServiceOrderLineModel.
        Type listType = new TypeToken<ArrayList<ServiceOrderLineModel>>() {
        }.getType();
        // A null list returns null before any Gson work is done.
        if (values == null) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<String> result = new ArrayList<>();
        // Each element's toString yields its own compact JSON object text, so a list of three
        // models gives three strings in the same order.
        for (JsonElement element : gson.toJsonTree(values, listType).getAsJsonArray()) {
            result.add(element.toString());
        }
        return result;
    }
}
