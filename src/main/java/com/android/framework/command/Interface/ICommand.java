package com.android.framework.command.Interface;

import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;

/**
 * The Interface ICommand.
 */
public interface ICommand {

	/**
	 * Gets the response.
	 * 
	 * @return the response
	 */
	public Response getResponse();

	/**
	 * Sets the response.
	 * 
	 * @param response
	 *            the new response
	 */
	public void setResponse(Response response);

	/**
	 * Gets the request.
	 * 
	 * @return the request
	 */
	public Request getRequest();

	/**
	 * Sets the request.
	 * 
	 * @param request
	 *            the new request
	 */
	public void setRequest(Request request);

	/**
	 * Execute.
	 */
	public void execute();

	/**
	 * Gets the response listener.
	 * 
	 * @return the response listener
	 */
	public IResponseListener getResponseListener();

	/**
	 * Sets the response listener.
	 * 
	 * @param responseListener
	 *            the new response listener
	 */
	public void setResponseListener(IResponseListener responseListener);

	/**
	 * Checks if is terminated.
	 * 
	 * @return true, if is terminated
	 */
	public boolean isTerminated();

	/**
	 * Sets the terminated.
	 * 
	 * @param terminated
	 *            the new terminated
	 */
	public void setTerminated(boolean terminated);
}
