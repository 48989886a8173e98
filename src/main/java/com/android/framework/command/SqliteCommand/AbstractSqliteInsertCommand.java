package com.android.framework.command.SqliteCommand;

import android.content.Context;

import com.android.framework.command.Abstract.AbstractCommand;
import com.android.framework.command.SqliteCommand.Interface.IParameterBinder;
import com.android.framework.common.Response;

public class AbstractSqliteInsertCommand extends AbstractCommand {
	protected String packetName;
	/** Đối tượng Context */
	protected Context context;
	/** Câu lệnh INSERT để tác động vào database */
	protected String sql;
	/** Đối tượng sử dụng cho lệnh insert như trên */
	protected Object object;
	/** Đối tượng gán tham số cho câu lệnh. Xem IParameterBinder để biết thêm chi tiết */
	protected IParameterBinder parameterBinder;


	@Override
	protected void go() {
		Response response = new Response();
		response.setTag(getRequest().getTag());
		PrepareStatement prepareStatement = new PrepareStatement(context, packetName);
		response.setData(prepareStatement.insert(sql, object, parameterBinder));
		setResponse(response);
	}

}
