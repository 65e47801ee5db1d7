/*
 * Base for app tests that run against a stub server in the same JVM. Each test gets a fresh
 * server, and the app's stored network setting is aimed at it before the test body runs. Helpers
 * drive screens on Robolectric's main looper, because server answers arrive on OkHttp threads and
 * only reach the UI once that looper is idled. After each test, teardown waits for calls still in
 * flight, drains the looper, stops the server and clears sticky events, so nothing leaks into the
 * next test.
 */
package com.quateza.goticket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.quateza.goticket.app.NetManager;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.NetInfo;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.model.LoginModel;
import com.quateza.goticket.model.listener.SoftRequestListener;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** Starts the stub server in-process for each test and points the app at it through its own setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The port is passed as 0, and the address actually used is read back from url() below.
        server = StubServer.start(0);
        // Done in @Before, so it comes before every activity launch in the test body.
        NetManager.save(RuntimeEnvironment.getApplication(), new NetInfo(server.url()));
    }

    @After
    public void stopServer() throws Exception {
        // Answers still on their way reach their screens now, not the next test's main looper.
        OkHttpClient client = httpClient();
        // Waits at most 3 seconds for OkHttp's running calls to finish, polling every 5 ms; past
        // the deadline it goes on anyway, so a hung call cannot stall teardown.
        long end = System.currentTimeMillis() + 3000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Idling after the wait delivers the callbacks those calls posted while this test's
        // activities still exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the drain, so calls that were still running got their answers first.
        server.stop();
        // Sticky events (the picked city) would otherwise carry over to the next test in this JVM.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The app's own HTTP client, whose dispatcher knows the requests in flight. */
    public static OkHttpClient httpClient() throws Exception {
        // The client is a private field of the RetrofitManager singleton, read by reflection;
        // renaming that field makes this throw NoSuchFieldException.
        Field field = RetrofitManager.class.getDeclaredField("client");
        field.setAccessible(true);
        return (OkHttpClient) field.get(RetrofitManager.getInstance());
    }

    /**
     * Registers an account on the server and logs in through the app's own LoginModel, then stores the
     * position LoginActivity would store after its location fix (Shenzhen).
     */
    protected StubServer.User signIn(String account) {
        StubServer.User user = server.newUser(account, "123456");
        // A one-element array lets the anonymous listener set a flag that this method can poll.
        boolean[] done = {false};
        new LoginModel(RuntimeEnvironment.getApplication(), null, new SoftRequestListener() {
            @Override
            public void loadSuccess(Object type, Object data) {
                done[0] = true;
            }

            @Override
            public void loadError(Object type, int code, Object msg) {
                // Carries the server's message, so a failed login is reported with its cause
                // instead of as a bare timeout.
                throw new AssertionError("login failed: " + msg);
            }
        }).getLogin(LoginModel.LOGON, account, "123456");
        // Returns once the listener has run on the idled main looper; the user that login stored
        // is then read back and extended.
        waitFor(() -> done[0]);
        UserInfo info = UserManager.getUser(RuntimeEnvironment.getApplication());
        // The position is written directly, so screens that need a city work without any location
        // fix.
        info.setLongitude("113.93");
        info.setLatitude("22.53");
        info.setCityCode("440300");
        info.setCityName("深圳市");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        return user;
    }

    /** Takes the network away: NetUtils.isNetworkAvailable then answers false. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the connectivity shadow reports as having no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * On a paged list (10 a page) that holds the given number of rows, 11 to 20, whose pages come from endpoint:
     * a load-more the server fails leaves the next pull-up asking for the same page, an empty last page marks
     * the end, and the list scrolls while a refresh that emptied it is awaited.
     */
    protected void pagesPastFailures(Activity a, String endpoint, int rows) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        SmartRefreshLayout layout = a.findViewById(R.id.refreshLayouts);
        View header = a.findViewById(R.id.header);
        View footer = a.findViewById(R.id.footer);
        // The first page holds 10 rows, so exactly 10 means the initial load is done.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // With the endpoint answering 500, this load-more fails; the footer hiding marks the
        // attempt as finished.
        server.httpErrors.put(endpoint, 500);
        layout.autoLoadMore();
        waitFor(() -> footer.getVisibility() == View.GONE);
        // With the error cleared, the retry succeeds; reaching rows (11 to 20) proves it asked for
        // page 2 again, not page 3.
        server.httpErrors.clear();
        layout.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // True means the load started; with at most 20 rows, page 3 comes back empty.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> footer.getVisibility() == View.GONE);
        // After the empty page, no further load-more starts.
        assertFalse(layout.autoLoadMore());
        layout.autoRefresh();
        // Scrolls while the refresh is in flight; the refresh must still end with page 1, back to
        // 10 rows.
        list.scrollBy(0, 2000);
        waitFor(() -> header.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 10);
    }

    /** Runs the main looper until the condition holds (server answers come from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds. The condition is checked before each idle, so one that is
        // already true returns after only the final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs posted main-thread work, then sleeps 5 ms to let OkHttp threads make
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, so answers still on their way arrive. */
    public static void waitMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Reuses waitFor with a time-based condition; for millis above 10000, waitFor's own
        // deadline throws first.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; idling then runs the work
        // it posted along the way.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's own API, for setting up and reading the server. */
    public static RequestApi api() {
        return RetrofitManager.getInstance().createReq(RequestApi.class);
    }

    public static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so that work posted by the click handler finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, started for real. */
    public static Intent next(Activity activity) {
        // Each call consumes one entry of Robolectric's started-activity record, so a second call
        // for the same start returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the activity the given one started last. */
    public static String started(Activity activity) {
        // Throws NullPointerException when nothing was started, because next then returns null.
        return next(activity).getComponent().getClassName();
    }
}
