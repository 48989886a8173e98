package com.android.framework.common.log;

import com.android.framework.Controller.AbstractController;

/**
 * <p>
 * A utility class to custom log using the {@link LoggerStrategyDefault} strategy.<br/>
 * Messages are only logged when {@code AbstractController.showLogger} is set.
 * </p>
 *
 */
public class Logger {

    /**
     * the {@link ILoggerStrategy} used for logging messages to console
     */
    private static final ILoggerStrategy logger = new LoggerStrategyDefault();

    /**
     * Send the given message in debug method to the log
     *
     * @param tag
     * @param message
     */
    public static void d(String tag, String message) {
        // The flag is read on every call, so changing it at runtime affects the very next message.
        if (AbstractController.showLogger) {
            logger.d(tag, message);
        }
    }

    /**
     * Send the given message in error method to the log
     *
     * @param tag
     * @param message
     */
    public static void e(String tag, String message) {
        if (AbstractController.showLogger) {
            logger.e(tag, message);
        }
    }

    /**
     * Send the given message in info method to the log
     *
     * @param tag
     * @param message
     */
    public static void i(String tag, String message) {
        if (AbstractController.showLogger) {
            logger.i(tag, message);
        }
    }

    /**
     * Send the given message in verbose method to the log
     *
     * @param tag
     * @param message
     */
    public static void v(String tag, String message) {
        if (AbstractController.showLogger) {
            logger.v(tag, message);
        }
    }

    /**
     * Send the given message in warnning method to the log
     *
     * @param tag
     * @param message
     */
    public static void w(String tag, String message) {
        if (AbstractController.showLogger) {
            logger.w(tag, message);
        }
    }

    /**
     * Send the given message with given priority to the log
     *
     * @param priority
     * @param tag
     * @param message
     */
    public static void write(int priority, String tag, String message) {
        // The priority goes to the strategy unchanged; nothing is logged while the flag is off.
        if (AbstractController.showLogger) {
            logger.write(priority, tag, message);
        }
    }

}
