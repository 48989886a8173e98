/*
 * Gives CommandExecutor one instance per enqueued call: it creates the command, sets the request
 * and listener, calls execute(), then reads getResponse(). go() must call setResponse before it
 * returns, because the executor checks isError() on that response right away.
 */
package com.android.framework.command.Abstract;

import com.android.framework.command.Interface.ICommand;
import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;

/**
 * Base of every command: holds the request, the response and the listener; execute() runs the
 * subclass's go(), which sets the response.
 */
public abstract class AbstractCommand implements ICommand {
	private Request request;
	private Response response;
	private IResponseListener responseListener;
	private boolean terminated;

	/**
	 * Runs on the executor's single worker thread, not the main thread. An exception thrown here
	 * is caught by the executor and becomes an error response that carries the request's tag.
	 */
	protected abstract void go();

	public void execute() {
		go();
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public IResponseListener getResponseListener() {
		return responseListener;
	}

	public void setResponseListener(IResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public boolean isTerminated() {
		return terminated;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}
}
