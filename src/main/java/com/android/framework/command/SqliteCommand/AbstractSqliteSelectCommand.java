package com.android.framework.command.SqliteCommand;

import android.content.Context;

import com.android.framework.command.Abstract.AbstractCommand;
import com.android.framework.command.SqliteCommand.Interface.IRowMapper;
import com.android.framework.common.Response;

/**
 * Lớp triệu tập hiện thực của lệnh SELECT
 */
public class AbstractSqliteSelectCommand extends AbstractCommand {
	/** Tên của gói package */
	protected String packetName;
	/** Đối tượng context */
	protected Context context;
	/** Câu lệnh truy vấn nếu có đối với lệnh Statement */
	protected String customeQuery;
	/** Tên table trong database mà có liên quan đến câu lệnh SQL */
	protected String table;
	/** Các cột cần truy vấn tới */
	protected String columns;
	/** Câu điều kiện WHERE */
	protected String where;
	/** Thứ tự từ nhỏ tới lớn hoặc lớn tới đến */
	protected String order;
	/** Giới hạn kết quả */
	protected String limit;
	/** Map dữ liệu thành những đối tượng khác */
	protected IRowMapper<?> rowMapper;

	/**
	 * Thực thi hiện thực
	 */
	@Override
	protected final void go() {
		Response response = new Response();
		response.setTag(getRequest().getTag());
		PrepareStatement prepareStatement = new PrepareStatement(context,
				packetName);
		response.setData(customeQuery == null || customeQuery.equals("") ? prepareStatement.select(
				table, columns, where, order, limit, rowMapper)
				: prepareStatement.select(customeQuery, rowMapper));
		setResponse(response);
	}
}
