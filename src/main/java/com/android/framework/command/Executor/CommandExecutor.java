package com.android.framework.command.Executor;

import com.android.framework.command.Interface.ICommand;
import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;
import com.android.framework.common.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs registered commands one at a time on a worker thread, in the order they were enqueued, and
 * hands each response to the listener from that thread.
 */
public class CommandExecutor {
	private static final String TAG = "CommandExecutor";
	private static final CommandExecutor instance = new CommandExecutor();
	private final Map<Integer, Class<? extends ICommand>> commands = new ConcurrentHashMap<Integer, Class<? extends ICommand>>();
	private ExecutorService worker;

	public static CommandExecutor getInstance() {
		return instance;
	}

	public synchronized void ensureInitialized() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	public void registerCommand(int commandId, Class<? extends ICommand> clazz) {
		commands.put(commandId, clazz);
	}

	public void enqueueCommand(final int commandId, final Request request, final IResponseListener listener) {
		worker.execute(new Runnable() {

			@Override
			public void run() {
				Response response;
				try {
					ICommand command = commands.get(commandId).newInstance();
					command.setRequest(request);
					command.setResponseListener(listener);
					command.execute();
					response = command.getResponse();
				} catch (Exception e) {
					// An unknown id or a failed command answers an error that still carries the tag.
					Logger.e(TAG, "Command " + commandId + " failed: " + e);
					response = new Response(request.getTag(), null);
					response.setError(true);
				}
				if (response.isError()) {
					listener.onError(response);
				} else {
					listener.onSuccess(response);
				}
			}
		});
	}
}
