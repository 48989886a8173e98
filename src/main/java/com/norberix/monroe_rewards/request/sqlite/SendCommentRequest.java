/*
 * Carries one comment insert: package name, context, a parameter binder and the object whose
 * values it binds, plus the SQL text. The four-argument constructor fixes the SQL to an insert
 * into Comments. The no-argument constructor leaves every field null, so its caller must set the
 * SQL and the rest through setters.
 */
package com.norberix.monroe_rewards.request.sqlite;

import android.content.Context;

import com.android.framework.command.SqliteCommand.Interface.IParameterBinder;

public class SendCommentRequest {

    private Object object;
    private String packetName;
    private String sql;
    private IParameterBinder parameterBinder;
    private Context context;

    public SendCommentRequest() {
        super();
    }

    public SendCommentRequest(String packetName,  Context context, IParameterBinder parameterBinder,  Object object) {
        super();
        this.packetName = packetName;
        this.context = context;
        this.parameterBinder = parameterBinder;
        // The seven positional placeholders take, in order, commentID, ProductID, titleComment,
        // fullName, time, email and detailComment, so the binder must fill positions 1 to 7 in
        // that same order.
        this.sql = "INSERT INTO Comments ('commentID','ProductID','titleComment','fullName','time','email','detailComment') VALUES (?,?,?,?,?,?,?)";
        this.object = object;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IParameterBinder getParameterBinder() {
        return parameterBinder;
    }

    public void setParameterBinder(IParameterBinder parameterBinder) {
        this.parameterBinder = parameterBinder;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
