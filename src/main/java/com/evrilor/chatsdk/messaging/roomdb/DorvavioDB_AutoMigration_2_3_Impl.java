/*
 * Moves version 2 to version 3 by running the same guarded CREATE statements as the version 1
 * step, so both paths end with identical tables.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The AutoMigration(from = 2, to = 3) that DorvavioDB declares; like the step from version 1 it
 * creates the version 3 tables and index the file lacks.
 */
final class DorvavioDB_AutoMigration_2_3_Impl extends Migration {
  public DorvavioDB_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    DorvavioDB_AutoMigration_1_3_Impl.createMissingTables(db);
  }
}
