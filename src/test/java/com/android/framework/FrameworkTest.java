/*
 * Robolectric tests of the framework layer. They check that the controller runs a registered
 * command away from the main thread and answers the listener on it, and that a screen shows the
 * spinner only when asked. They also check that a response naming an activity id starts that
 * activity, that the SQLite insert and select commands use the configured database, and that the
 * logger obeys its static switch. Commands are registered by number on the shared controller
 * instance before each go call.
 */
package com.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.android.framework.Controller.AbstractController;
import com.android.framework.View.AbstractActivity;
import com.android.framework.command.Abstract.AbstractCommand;
import com.android.framework.command.SqliteCommand.AbstractSqliteInsertCommand;
import com.android.framework.command.SqliteCommand.AbstractSqliteSelectCommand;
import com.android.framework.command.SqliteCommand.DatabaseConfig;
import com.android.framework.command.SqliteCommand.Interface.IParameterBinder;
import com.android.framework.command.SqliteCommand.Interface.IRowMapper;
import com.android.framework.command.SqliteCommand.PrepareStatement;
import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;
import com.android.framework.common.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** Answers with the name of the thread it ran on; a "open" tag asks for activity 77. */
    public static class ThreadCommand extends AbstractCommand {
        @Override
        protected void go() {
            // The data is the name of the thread the command ran on, so a test can compare it with
            // the main thread's name.
            Response response = new Response(getRequest().getTag(), Thread.currentThread().getName());
            // Any non-null request data is taken as the target activity id, so it must be an
            // Integer or the cast throws.
            if (getRequest().getData() != null) {
                response.setTargetActivityID((Integer) getRequest().getData());
            }
            setResponse(response);
        }
    }

    /**
     * Keeps the last response and the thread it arrived on; errors are recorded the same way, so
     * tests tell them apart by isError().
     */
    private static class Recorder implements IResponseListener {
        Response response;
        String thread;

        public void onSuccess(Response r) {
            response = r;
            thread = Thread.currentThread().getName();
        }

        public void onError(Response r) {
            onSuccess(r);
        }
    }

    /**
     * Runs pending main-looper tasks every 10 ms, so the answer posted from the command's thread
     * gets delivered. It gives up quietly after 10 s, and the test then fails on the null
     * response.
     */
    private static void idleUntil(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (recorder.response == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void goRunsTheCommandOffTheMainThreadAndAnswersTheCallerOnIt() throws Exception {
        AbstractController controller = AbstractController.getInstance();
        controller.registerCommand(1, ThreadCommand.class);
        Recorder recorder = new Recorder();
        controller.go(1, new Request("mine", null), recorder, false, true);
        idleUntil(recorder);

        assertEquals("mine", recorder.response.getTag());
        // The command ran on a thread other than main.
        assertNotEquals(Looper.getMainLooper().getThread().getName(), recorder.response.getData());
        // The callback itself ran on the main thread.
        assertEquals(Looper.getMainLooper().getThread().getName(), recorder.thread);
        assertFalse(recorder.response.isError());

        // an id nobody registered answers an error, still with the caller's tag
        Recorder unknown = new Recorder();
        // Id 2 was never registered.
        controller.go(2, new Request("other", null), unknown, false, true);
        idleUntil(unknown);
        assertTrue(unknown.response.isError());
        assertEquals("other", unknown.response.getTag());

        // a request without a tag is answered too
        Recorder untagged = new Recorder();
        controller.go(1, new Request(null, null), untagged, false, true);
        idleUntil(untagged);
        assertFalse(untagged.response.isError());
    }

    /** A screen on the framework's base activity. */
    public static class Screen extends AbstractActivity {
        @Override
        protected View createContentView() {
            return new View(this);
        }
    }

    @Test
    public void goFromAScreenShowsTheSpinnerOnlyWhenAsked() {
        AbstractController.getInstance().registerCommand(4, ThreadCommand.class);
        // setup() takes the screen through create, start and resume, so it has a window for a
        // dialog.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The third argument is false here and true below; only the second call leaves a showing
        // dialog.
        screen.go(4, new Request("quiet", null), false, true);
        assertNull(ShadowDialog.getLatestDialog());
        screen.go(4, new Request("loud", null), true, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResponseWithATargetIdStartsThatActivity() throws Exception {
        AbstractController controller = AbstractController.getInstance();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller starts activities from the one it last saw resume, so that one must be
        // handed over first.
        controller.onActivityResume(current);
        controller.registerCommand(3, ThreadCommand.class);
        controller.registerActivity(77, ListActivity.class);
        // No listener is given; the request data 77 comes back as the response's target id.
        controller.go(3, new Request("open", 77), null, true, true);
        long end = System.currentTimeMillis() + 10000;
        // Waits until the resumed activity's shadow records a started activity, or 10 s pass.
        while (shadowOf(current).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(ListActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    public static class InsertName extends AbstractSqliteInsertCommand {
        @Override
        public void setRequest(Request request) {
            // Runs the base setup with the request, then fills in the fields the insert command
            // reads.
            super.setRequest(request);
            context = RuntimeEnvironment.getApplication();
            sql = "INSERT INTO people (name) VALUES (?)";
            // The request data is the value bound to the statement.
            object = request.getData();
            parameterBinder = new IParameterBinder() {
                public void bind(android.database.sqlite.SQLiteStatement stmt, Object param) {
                    // SQLite parameter indexes start at 1, so this fills the single placeholder.
                    stmt.bindString(1, (String) param);
                }
            };
        }
    }

    public static class SelectNames extends AbstractSqliteSelectCommand {
        @Override
        public void setRequest(Request request) {
            super.setRequest(request);
            context = RuntimeEnvironment.getApplication();
            table = "people";
            columns = "name";
            // Rows come back sorted by name.
            order = "name";
            rowMapper = new IRowMapper<String>() {
                public String mapRow(Cursor cursor, int rowNum) {
                    return cursor.getString(0);
                }
            };
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sqliteCommandsWriteAndReadRowsOnTheConfiguredDatabase() {
        // The database name is a static field, so it is set before any command runs and every
        // command below uses the same file.
        DatabaseConfig.DB_NAME = "framework-test.rdb";
        assertTrue(new PrepareStatement(RuntimeEnvironment.getApplication(), "p")
                .query("CREATE TABLE people (name TEXT)", null));
        // Inserted out of order, so the ["al", "bo"] result below shows that the select applies
        // its ordering.
        for (String name : new String[] { "bo", "al" }) {
            InsertName insert = new InsertName();
            insert.setRequest(new Request("ins", name));
            insert.execute();
            // Each insert answers TRUE as its data.
            assertEquals(Boolean.TRUE, insert.getResponse().getData());
        }
        SelectNames select = new SelectNames();
        select.setRequest(new Request("sel", null));
        select.execute();
        assertEquals("sel", select.getResponse().getTag());
        assertEquals(List.of("al", "bo"), (List<String>) select.getResponse().getData());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("framework-test.rdb").exists());
    }

    @Test
    public void loggerWritesOnlyWhileShowLoggerIsOn() {
        // With the switch off, Logger.i writes nothing; after it is on, only the WARN entry
        // appears, so the tag holds exactly one entry.
        AbstractController.showLogger = false;
        Logger.i("T", "hidden");
        AbstractController.showLogger = true;
        Logger.write(Log.WARN, "T", "shown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(1, logs.size());
        assertEquals("shown", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(0).type);
    }
}
