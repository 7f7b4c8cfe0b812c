package com.dalrolio.android.emobile.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The automatic step from schema 92 to 93 that AppDatabase_Impl lists. The tables of 93 are the
 * ones a 92 file already holds, so the step changes no table; Room then checks the file against
 * the 93 schema as usual.
 */
final class AppDatabase_AutoMigration_92_93_Impl extends Migration {
    public AppDatabase_AutoMigration_92_93_Impl() {
        super(92, 93);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
    }
}
