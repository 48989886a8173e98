/*
 * Holds the inputs for one SQLite select: the package name and context, plus either a table,
 * column list, where clause, order and limit, or a single custom query string, together with the
 * row mapper for the results. The two structured constructors set customeQuery to an empty string.
 * The custom-query constructor leaves the structured fields null. Every field stays mutable
 * through its setter after construction.
 */
package com.norberix.monroe_rewards.request.sqlite;

import android.content.Context;

import com.android.framework.command.SqliteCommand.Interface.IRowMapper;

public class SelectSQLiteRequest {

    private String packetName;
    private String table;
    private String columns;
    private String where;
    private String order;
    private String limit;
    private Context context;
    private IRowMapper<?> rowMapper;
    /**
     * An empty string on the structured constructors, otherwise the full query text supplied by
     * the caller.
     */
    private String customeQuery;

    public SelectSQLiteRequest(String packetname, Context context, String table, String columns, String where, String order, String limit,
                               IRowMapper<?> rowMapper) {
        super();
        this.packetName = packetname;
        this.context = context;
        this.table = table;
        this.columns = columns;
        this.where = where;
        this.order = order;
        this.limit = limit;
        this.customeQuery = "";
        this.rowMapper = rowMapper;
    }

    /**
     * Defaults order and limit to empty strings rather than null, so code reading them gets a
     * non-null value.
     */
    public SelectSQLiteRequest(String packetname, Context context, String table, String columns, String where, IRowMapper<?> rowMapper) {
        super();
        this.packetName = packetname;
        this.context = context;
        this.table = table;
        this.columns = columns;
        this.where = where;
        this.order = "";
        this.limit = "";
        this.customeQuery = "";
        this.rowMapper = rowMapper;
    }

    /**
     * Only the package name, context, query and mapper are set; table, columns, where, order and
     * limit stay null until their setters are called.
     */
    public SelectSQLiteRequest(String packetname, Context context, String customeQuery, IRowMapper<?> rowMapper) {
        super();
        this.packetName = packetname;
        this.context = context;
        this.customeQuery = customeQuery;
        this.rowMapper = rowMapper;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public IRowMapper<?> getRowMapper() {
        return rowMapper;
    }

    public void setRowMapper(IRowMapper<?> rowMapper) {
        this.rowMapper = rowMapper;
    }

    public String getCustomeQuery() {
        return customeQuery;
    }

    public void setCustomeQuery(String customeQuery) {
        this.customeQuery = customeQuery;
    }

    @Override
    public String toString() {
        // Leaves out the context, the row mapper and the custom query, so a request built from a
        // custom query prints with null structured fields.
        return "SelectSQLiteRequest [packetName=" + packetName + ", table=" + table + ", columns=" + columns + ", where=" + where
                + ", order=" + order + ", limit=" + limit + "]";
    }


}
