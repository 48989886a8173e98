/*
 * Binds a parameter object's values onto a compiled SQLite statement.
 */
package com.android.framework.command.SqliteCommand.Interface;

import android.database.sqlite.SQLiteStatement;

public interface IParameterBinder {
    void bind(SQLiteStatement stmt, Object param);
}
