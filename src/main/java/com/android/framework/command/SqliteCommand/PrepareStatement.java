package com.android.framework.command.SqliteCommand;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.framework.command.SqliteCommand.Interface.IParameterBinder;
import com.android.framework.command.SqliteCommand.Interface.IRowMapper;
import com.android.framework.common.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrepareStatement {

	private static final String TAG = "PrepareStatement";
	private static final String MESSAGE_LINE = "============================";
	private static final String MESSAGE_INSERT_A_LIST_OBJECT_SUCCESSFULLY = "INSERT A LIST OBJECT SUCCESSFULLY";
	private static final String MESSAGE_INSERT_AN_OBJECT_SUCCESSFULLY = "INSERT AN OBJECT SUCCESSFULLY";
	private static final String MESSAGE_NO_OBJECT_INSERT = "NO OBJECT INSERT";
	private static final String MESSAGE_ERROR_WHEN_IMPLEMENT_QUERY = "ERROR WHEN IMPLEMENT QUERY";

	private Context context = null;
	private SQLiteDatabase db = null;
	private String packetName;

	public PrepareStatement(Context context, String packetName) {
		this.context = context;
		this.packetName = packetName;
	}

	/**
	 * The method <b>query</b>.
	 * 
	 * <p>
	 * Implement an insert, update or delete query
	 * </p>
	 * 
	 * @param sql
	 *            the sql
	 * @param params
	 *            the params include parameters for query
	 * @return true, if successful
	 */
	public boolean query(String sql, Object params[]) {

		db = openDatabaseConnection();
		SQLiteStatement statement = null;
		if (db != null) {

			try {
				statement = db.compileStatement(sql);
				if (params != null) {
					for (int i = 0; i < params.length; i++)
						statement.bindString(i + 1, params[i].toString());
				}
				statement.execute();
				return true;
			} catch (Exception ex) {
				Logger.e(TAG, "Error when implement query: " + sql);
				ex.printStackTrace();
			} finally {
				if (statement != null)
					statement.close();
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * The method <b>select</b>.
	 * 
	 * <p>
	 * Implement query select list data form SQLite
	 * </p>
	 * 
	 * @param table
	 *            table for query
	 * @param columns
	 *            columns for select
	 * @param selection
	 *            where condition
	 * @param order
	 *            order by clause
	 * @param limit
	 *            limit for query
	 * @param mapper
	 *            Specification for mapping a row in <code>Cursor</code> to a result object
	 * @return List<T> object list
	 */
	@SuppressWarnings("rawtypes")
	public <T> List<T> select(String table, String columns, String selection, String order, String limit, IRowMapper<T> mapper) {
		List<T> lstObject = null;
		lstObject = new ArrayList<T>();
		db = openDatabaseConnection();
		if (db != null) {
			Cursor cursor = null;
			try {
				cursor = execSelect(db, table, columns, selection, order, limit);
				int rowCount = 0;
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					lstObject.add(mapper.mapRow(cursor, rowCount++));
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null)
					cursor.close();
				closeDatabaseConnection();
			}
		}
		return lstObject;
	}

	/**
	 * The method <b>select</b>.
	 * 
	 * <p>
	 * Implement query select list data form SQL Statement
	 * </p>
	 * 
	 * @param sql
	 *            the full select query
	 * @param mapper
	 *            Specification for mapping a row in <code>Cursor</code> to a result object
	 * @return List<T> object list
	 */
	@SuppressWarnings("rawtypes")
	public <T> List<T> select(String sql, IRowMapper<T> mapper) {
		List<T> lstObject = null;
		lstObject = new ArrayList<T>();
		db = openDatabaseConnection();

		if (db != null) {
			Cursor cursor = null;
			try {
				cursor = customeExecSelect(db, sql);
				int rowCount = 0;
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					lstObject.add(mapper.mapRow(cursor, rowCount++));
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null)
					cursor.close();
				closeDatabaseConnection();
			}
		}
		return lstObject;
	}

	/**
	 * The method <b>insert</b>.
	 * 
	 * <p>
	 * This method insert a list of entity into SQLite
	 * </p>
	 * 
	 * @param sql
	 *            the sql string include the content need for insert
	 * @param lstObjectIn
	 *            a list of entity
	 * @param parameterBinder
	 *            IParameterBinder
	 * @return true, if successful
	 */
	public boolean insert(String sql, List<Object> lstObjectIn, IParameterBinder parameterBinder) {
		SQLiteStatement statement = null;
		if (lstObjectIn == null || lstObjectIn.size() == 0) {
			Logger.e(TAG, MESSAGE_NO_OBJECT_INSERT + MESSAGE_LINE);
			return false;
		}

		db = openDatabaseConnection();
		if (db != null) {
			db.beginTransaction();
			try {
				statement = db.compileStatement(sql);
				for (int i = 0; i < lstObjectIn.size(); i++) {
					parameterBinder.bind(statement, lstObjectIn.get(i));
					statement.execute();
				}
				db.setTransactionSuccessful();
				Logger.e(TAG, MESSAGE_INSERT_A_LIST_OBJECT_SUCCESSFULLY + MESSAGE_LINE);

				return true;
			} catch (Exception ex) {
				Logger.e(TAG, MESSAGE_ERROR_WHEN_IMPLEMENT_QUERY + sql);
				ex.printStackTrace();
				return false;
			} finally {
				db.endTransaction();
				if (statement != null)
					statement.close();
				closeDatabaseConnection();
			}
		}
		return false;
	}

	/**
	 * The method <b>insert</b>.
	 * 
	 * <p>
	 * This method insert an entity into SQLite
	 * </p>
	 * 
	 * @param sql
	 *            the sql string include the content need for insert
	 * @param objectIn
	 *            the entity for insert
	 * @param parameterBinder
	 *            IParameterBinder
	 * @return true, if successful
	 */
	public boolean insert(String sql, Object objectIn, IParameterBinder parameterBinder) {

		SQLiteStatement statement = null;

		if (objectIn == null) {
			Logger.e(TAG, MESSAGE_NO_OBJECT_INSERT + MESSAGE_LINE);
			return false;
		}
		db = openDatabaseConnection();
		if (db != null) {
			try {
				statement = db.compileStatement(sql);
				parameterBinder.bind(statement, objectIn);
				statement.execute();
				Logger.e(TAG, MESSAGE_INSERT_AN_OBJECT_SUCCESSFULLY + MESSAGE_LINE);
				return true;
			} catch (Exception ex) {
				Logger.e(TAG, MESSAGE_ERROR_WHEN_IMPLEMENT_QUERY + sql);
				ex.printStackTrace();
			} finally {
				if (statement != null)
					statement.close();
				closeDatabaseConnection();
			}
		}
		return false;
	}

	protected Cursor execSelect(SQLiteDatabase db, String table, String columns, String selection, String order, String limit) {
		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT DISTINCT ");
		if ((columns == null) || columns.equals("") || columns.trim().equalsIgnoreCase("*")) {
			buffer.append("*");
		} else {
			String[] tmp = columns.split(" ");
			String[] cols = new String[tmp.length];
			int i = 0;
			for (String s : tmp) {
				if (!"".equals(s)) {
					cols[i++] = s;
				}
			}

			// only the filled slots hold column names
			String result = stringJoin(Arrays.copyOf(cols, i), ", ");
			buffer.append(result);
		}

		buffer.append(" FROM ");
		buffer.append(table);

		if ((selection != null) && !selection.equalsIgnoreCase("")) {
			buffer.append(" WHERE ");
			buffer.append(selection);
		}

		if ((order != null) && !order.equalsIgnoreCase("")) {
			buffer.append(" ORDER BY ");
			buffer.append(order);
		}

		if ((limit != null) && !limit.equalsIgnoreCase("")) {
			buffer.append(" LIMIT ");
			buffer.append(limit);

		}

		String full_query = buffer.toString();
		Logger.e(TAG, "SQL Query = " + full_query);
		return db.rawQuery(full_query, null);
	}

	protected Cursor customeExecSelect(SQLiteDatabase db, String sql) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(sql);

		String full_query = buffer.toString();
		Logger.e(TAG, "SQL Query = " + full_query);
		return db.rawQuery(full_query, null);
	}

	/**
	 * The method <b>openDatabaseConnection</b>.
	 * 
	 * <p>
	 * This method open connection to SQLite database
	 * </p>
	 * 
	 * @return SQLiteDatabase database
	 */
	private SQLiteDatabase openDatabaseConnection() {
		return (new OpenDBHelper(context, DatabaseConfig.getInstance(packetName))).getWritableDatabase();
	}

	/**
	 * The method <b>closeDatabaseConnection</b>.
	 * 
	 * <p>
	 * This method close and release an exist connection
	 * </p>
	 */
	private void closeDatabaseConnection() {

		if (db != null)
			db.close();
	}

	/**
	 * The method <b>stringJoin</b>.
	 * 
	 * <p>
	 * This method join string into a string with delimiter
	 * </p>
	 * 
	 * @param l
	 *            the array list string
	 * @param delemiter
	 *            the delimiter
	 * @return String the string result
	 */

	private String stringJoin(String[] l, String delemiter) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0, l_size = l.length; i < l_size; i++) {
			if (i != 0)
				buffer.append(delemiter);
			buffer.append(l[i]);
		}

		return buffer.toString();
	}
}
