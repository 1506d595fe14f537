package com.garvonix.shared.database;

import com.garvonix.database.DBProcessor;

/**
 * Entry point to the app's SQLite data: hands out the one {@link DBProcessor}.
 */
public final class DBWrapper {

  private DBWrapper() {
  }

  public static DBProcessor getInstance() {
    return DBProcessor.getInstance();
  }
}
