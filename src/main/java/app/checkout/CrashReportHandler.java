package app.checkout;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Logs and reports an uncaught exception and saves buffered events, then chains to the handler
 * installed before it.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    // callback to the previous un caught exception handler
    // in case you need to chain the execution
    public Thread.UncaughtExceptionHandler prevUncaughtExceptionHandler;

    public Context context;

    public CrashReportHandler(Context context, Thread.UncaughtExceptionHandler prevUncaughtExceptionHandler)
    {
        this.prevUncaughtExceptionHandler = prevUncaughtExceptionHandler;
        this.context = context;
    }

    /**
     * performs actions to be performed upon an uncaught exception occurring in the app:
     * 1. Sends a log event of type EventName.ERROR_LOGGED with details about the exception.
     * 2. Writes buffered events to storage.
     *
     * @param t the thread that threw
     * @param throwable the uncaught exception
     */
    @Override
    public void uncaughtException(Thread t, final Throwable throwable) {

        // The report is written on a fresh thread (the crashed one may be out of stack) and awaited,
        // so that it is saved before the previous handler, which may end the process, runs.
        Thread report = new Thread() {
            @Override
            public void run() {

                /* Fetching the stacktrace */
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw, true);
                // Printing into a StringWriter gives the full trace, including causes, as one
                // string for both the log and the event.
                throwable.printStackTrace(pw);
                String stackTrace = sw.getBuffer().toString();
                Log.d("com.razorpay.checkout", stackTrace);

                AnalyticsUtil.trackEvent(EventName.ERROR_LOGGED, AnalyticsUtil.buildProperties("uncaught", stackTrace));

                // Save the buffered events
                synchronized (EventBuffer.savedEvents) {
                    JSONObject savedEvents = EventBuffer.savedEvents;
                    EventBuffer.prepareForSave(savedEvents);
                    PrefsStore.putValue(
                            context,
                            "SavedEventsData",
                            savedEvents.toString(),
                            EventBuffer.storageOption
                    );
                }
            }
        };
        report.start();
        try {
            report.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // With no previous handler, handling of the exception ends here.
        if (prevUncaughtExceptionHandler != null)
        {
            // pass the exception on to the previous handler
            prevUncaughtExceptionHandler.uncaughtException(t, throwable);
        }
    }
}
