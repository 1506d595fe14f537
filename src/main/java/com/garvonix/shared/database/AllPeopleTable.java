/*
 * Defines the SQLite table for all-people rows, keyed by an integer _id with user, sort and query
 * text columns, and hands its create statement and name to the DBTable parent.
 */
package com.garvonix.shared.database;

import android.database.sqlite.SQLiteDatabase;

public class AllPeopleTable extends DBTable {

  public static final String TABLE_NAME = "all_people";
  public static final String USER = "user";
  public static final String SORT_KEY = "sort_key";
  public static final String QUERY_KEY = "query_key";

  /**
   * Qualified with the table name so the clause stays unambiguous when joined; NOCASE makes "b"
   * and "B" sort together.
   */
  public static final String SORT_ORDER_ALPHABETICAL = TABLE_NAME + "." + SORT_KEY + " COLLATE NOCASE";

  private static final String CREATE_SQL =
      "CREATE TABLE " + TABLE_NAME + " (" + "_id" + " INTEGER NOT NULL, " +
          USER + " TEXT, " +
          SORT_KEY + " TEXT, " +
          QUERY_KEY + " TEXT, " +
          "PRIMARY KEY (" + "_id" + ") )";

  @Override
  public void createTable(SQLiteDatabase db) {
    db.execSQL(CREATE_SQL);
  }

  @Override
  protected String getTableName() {
    return TABLE_NAME;
  }
}
