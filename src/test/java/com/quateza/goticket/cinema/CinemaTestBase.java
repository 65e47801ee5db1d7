/*
 * Holds the steps the cinema tests share: signing in a stub user with a balance and a saved city,
 * reading list sizes and laid-out rows, tapping and reading views, and driving the one-column
 * picker dialogs by searching their view tree.
 */
package com.quateza.goticket.cinema;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.ServerTest;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Shared steps of the cinema and movie-order tests. */
abstract class CinemaTestBase extends ServerTest {

    /** A signed-in user in Shenzhen, with the city id the home page stores. */
    StubServer.User login(double balance) {
        StubServer.User user = signIn("13900000001");
        user.nowMoney = balance;
        UserInfo info = UserManager.getUser(RuntimeEnvironment.getApplication());
        info.setCityId("440300");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        return user;
    }

    static int count(RecyclerView rv) {
        // Counts adapter items rather than child views, so rows off screen are included; a list
        // with no adapter yet counts 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of a list, laid out as on a phone screen. */
    static View row(RecyclerView rv, int i) {
        // Without a measure and a layout the list has no size and binds no rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Scrolling only requests the position; the second layout binds it, so the holder for i
        // exists when it is looked up.
        rv.scrollToPosition(i);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks item i in the open one-column picker and confirms. */
    static void pick(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The picker's value is set directly, then the button with the text 确定 is clicked.
        find(root, NumberPicker.class, null).setValue(i);
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
