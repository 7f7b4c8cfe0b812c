/*
 * Runs SelectionBuilder against an in-memory SQLite database to check that chained where clauses
 * combine and keep their arguments in order. The rows are (1, worker 7, Ann), (2, worker 7, Bob)
 * and (3, worker 8, Ann).
 */
package com.dalrolio.android.emobile.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionBuilderTest {

    @Test
    public void uriAndCallerClausesBothApplyWithTheirArguments() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE authenticate (_id INTEGER PRIMARY KEY, worker_id TEXT, name TEXT)");
        db.execSQL("INSERT INTO authenticate VALUES (1, '7', 'Ann'), (2, '7', 'Bob'), (3, '8', 'Ann')");

        // As WorkProvider chains them: the uri's clause first, then the caller's optional selection.
        try (Cursor cursor = new SelectionBuilder().table("authenticate").where("worker_id=?", "7")
                .where("name=?", new String[] {"Ann"}).query(db, new String[] {"_id"}, null)) {
            // Only row 1 has both worker_id 7 and name Ann.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }

        ContentValues values = new ContentValues();
        values.put("name", "Cy");
        // A null clause adds no condition, so both worker-7 rows are renamed to Cy.
        assertEquals(2, new SelectionBuilder().table("authenticate").where("worker_id=?", "7")
                .where(null, (String[]) null).update(db, values));
        // Row 1 is now Cy, so only row 3 still matches Ann.
        assertEquals(1, new SelectionBuilder().table("authenticate").where("name=?", "Ann").delete(db));
    }
}
