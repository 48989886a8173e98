package com.android.framework.command.SqliteCommand;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that DatabaseConfig names, at its version. The tables belong to the app, which
 * creates them with its own statements.
 */
public class OpenDBHelper extends SQLiteOpenHelper {

	public OpenDBHelper(Context context, DatabaseConfig config) {
		super(context, config.getDatabaseName(), null, config.getDatabaseVersion());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
