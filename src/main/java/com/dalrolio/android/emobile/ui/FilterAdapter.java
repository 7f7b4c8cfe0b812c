/*
 * Binds cursor rows to filter list items, each with a name and a color swatch. CursorAdapter calls
 * newView to inflate a row and bindView to fill it. bindView reads columns by the fixed indexes in
 * FilterQuery, so the cursor's column order must match those constants.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.dalrolio.android.emobile.R;

public class FilterAdapter extends CursorAdapter {
    public FilterAdapter(Context context) {
        // Starts with no cursor and with auto-requery off, so no rows appear until a cursor is
        // supplied.
        super(context, null, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_filter, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(cursor.getString(FilterQuery.FILTER_NAME));
        ImageView imageView = view.findViewById(android.R.id.icon1);
        // The color column is read as a packed ARGB int, and ColorDrawable fills the icon with
        // that solid color.
        imageView.setImageDrawable(new ColorDrawable(cursor.getInt(FilterQuery.FILTER_COLOR)));
    }

    /*
    Filter query.
     */
    public interface FilterQuery {
        String[] PROJECTION = {
        };

        /**
         * Column positions in the cursor, read directly by bindView.
         */
        final static int _ID = 0;
        final static int _TOKEN = 1;
        final static int FILTER_NAME = 2;
        final static int FILTER_CODE = 1;
        final static int FILTER_COLOR = 3;
    }
}
