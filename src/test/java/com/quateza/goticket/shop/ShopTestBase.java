/*
 * Shared helpers for the shop tests, on top of ServerTest's sign-in, launch, next and waitFor.
 * Some drive the main looper or wait for server answers. Some read Robolectric's shown dialogs or
 * search the view tree for a view or a text. Two place addresses and orders through the app's
 * Retrofit API, so each test starts from a known server state. Every lookup works on what is
 * currently laid out, so callers wait for lists to fill first.
 */
package com.quateza.goticket.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.Predicate;

/** What the shop tests share: the app's own API for setting up and reading the server, and finding texts on screen. */
abstract class ShopTestBase extends ServerTest {

    /**
     * Runs only the main-thread work already due; it does not wait for network answers, which
     * settle is for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending server answers arrive. */
    static void settle() {
        waitMillis(500);
    }

    /** The window of the dialog shown last. */
    static View dialog() {
        // Throws a NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Whether a loading dialog is still shown. */
    static boolean loading() {
        // Dismissed dialogs stay in the shown list, so isShowing is also checked.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MiniLoadingDialog && d.isShowing());
    }

    /** Set once the adapter of the list reports a change. */
    static boolean[] watch(View root, int listId) {
        // A one-element array lets the anonymous observer set a flag the caller reads; only
        // onChanged sets it, not the range notifications.
        boolean[] changed = {false};
        ((RecyclerView) root.findViewById(listId)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        return changed;
    }

    /** The first view in the tree (depth first) that matches. */
    static View first(View v, Predicate<View> match) {
        // Preorder search: the root itself is tested before its children, and children in index
        // order.
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view whose text is exactly the given one, or null. */
    static TextView find(View root, String text) {
        // isShown skips texts in hidden tabs or pages, so a duplicate text elsewhere is not
        // matched.
        return (TextView) first(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** The view of a main tab's fragment. */
    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, or null when none is attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Clicks the text, or the row holding it when the text itself takes no clicks. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        // Climbs to the nearest ancestor with a click listener; the text must be shown and have
        // such an ancestor, otherwise the walk ends in an exception.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Row i of a list on screen. */
    static View row(View root, int listId, int i) {
        // Uses the child index among laid-out rows, not the adapter position, so it only matches
        // while the list is scrolled to the top; it returns null past the last laid-out row.
        return ((RecyclerView) root.findViewById(listId)).getChildAt(i);
    }

    static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // Counts adapter items rather than laid-out rows, and reports 0 before any adapter is set,
        // so waitFor can poll a list that has not loaded yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void addAddress(String name, String detail, boolean isDefault) throws IOException {
        // The default flag is sent as "1" or "0".
        api().getAdd("广东省", "深圳市", "南山区", null, detail, isDefault ? "1" : "0", name, "13900000000").execute();
    }

    /**
     * An order placed through the API: points pay it all (paid at once) when points covers the price, else it waits
     * unpaid for billing (Alipay).
     */
    static String order(String productId, String unique, double price, double postage, double points)
            throws IOException {
        // The amount due is price + postage − points. For example, 49.9 + 6 − 0 gives 55.9 with
        // pay type "1", and 15.9 + 0 − 15.9 gives exactly 0 with pay type "0"; the order number
        // comes from the response body.
        AlipayBean bean = api().getSubmitOrder(points, postage, price + postage - points, unique, productId, "张三", "1",
                postage, price, price + postage - points == 0 ? "0" : "1", "广东省深圳市南山区科技园路1号", "13900000000", 1, "")
                .execute().body();
        return bean.getData().getOrderNum();
    }
}
