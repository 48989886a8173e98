package com.android.framework.common.log;

/**
 * ILoggerStrategy - Interface for log
 *
 */
public interface ILoggerStrategy {
    /**
     * Send the given message in error method to the log
     *
     * @param tag
     * @param message
     */
    public void e(String tag, String message);

    /**
     * Send the given message in debug method to the log
     *
     * @param tag
     * @param message
     */
    public void d(String tag, String message);

    /**
     * Send the given message in info method to the log
     *
     * @param tag
     * @param message
     */
    public void i(String tag, String message);

    /**
     * Send the given message in verbose method to the log
     *
     * @param tag
     * @param message
     */
    public void v(String tag, String message);

    /**
     * Send the given message in warnning method to the log
     *
     * @param tag
     * @param message
     */
    public void w(String tag, String message);

    /**
     * Send the given message with given priority to the log
     *
     * @param priority
     * @param tag
     * @param message
     */
    public void write(int priority, String tag, String message);
}
