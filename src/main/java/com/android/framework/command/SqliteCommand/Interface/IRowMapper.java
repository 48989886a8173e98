/*
 * Turns the cursor's current row, with its index, into one object.
 */
package com.android.framework.command.SqliteCommand.Interface;

import android.database.Cursor;

public interface IRowMapper<E> {
    E mapRow(Cursor cursor, int rowNum);
}
