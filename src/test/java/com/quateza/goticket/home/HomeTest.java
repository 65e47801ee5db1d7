/*
 * Shared helpers for home-area tests, built on ServerTest. home() signs in and waits for the feed.
 * page() finds the view of a home-tab page. count, row, rows, texts and tap read and drive screens
 * made of RecyclerViews. row() can also produce a row that is off screen by binding a new holder,
 * so rows() can read a whole list whatever its scroll position. tap idles the main looper after
 * clicking, so work posted by the click has run before the test asserts.
 */
package com.quateza.goticket.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.fragment.AFragment;
import com.quateza.goticket.fragment.second.OneFragment;


import java.util.ArrayList;
import java.util.List;

/** Home-area tests start logged in on the home tab; these helpers follow the screens it opens. */
public abstract class HomeTest extends ServerTest {

    /** Logs in and opens the app's main screen on the home tab, once its feed has arrived. */
    protected MainActivity home() {
        signIn("13800000000");
        MainActivity main = launch(MainActivity.class, null);
        // Waits on both the cinema list and the film list because they load separately; checking
        // only one could let a test race the other.
        waitFor(() -> page(main, OneFragment.class) != null && count(page(main, OneFragment.class), R.id.recyclerview_cinema) > 0
                && count(page(main, OneFragment.class), R.id.recyclerview_movie) > 0);
        return main;
    }

    /** Starts, for real, the screen the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = next(from);
        // The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The view of a page of the home tab (OneFragment, TwoFragment). */
    protected static View page(MainActivity main, Class<? extends Fragment> type) {
        // Looks through the main screen's fragments for AFragment and then through its child
        // fragments. It returns null until the page is attached, which lets home() poll it, and
        // also when the page has no view yet.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return f.getView();
                    }
                }
            }
        }
        return null;
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static int count(Activity a, int listId) {
        return count(root(a), listId);
    }

    protected static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // A list with no adapter set counts as having 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row pos of a list as the list shows it (the laid-out row, or one made and bound the same way). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int pos) {
        // Only rows that are laid out have a holder here; any other position returns null.
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(pos);
        if (shown != null) {
            return shown.itemView;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // For a row off screen, a holder is created and bound apart from the list and is never
        // attached to it. Clicks on its views still run the listeners the adapter set when
        // binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    protected static View row(View root, int listId, int pos) {
        return row((RecyclerView) root.findViewById(listId), pos);
    }

    protected static View row(Activity a, int listId, int pos) {
        return row(root(a), listId, pos);
    }

    /** The texts of a list's rows, each row's texts joined by spaces. */
    protected static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(texts(row(list, i)));
        }
        return texts;
    }

    protected static List<String> rows(View root, int listId) {
        return rows((RecyclerView) root.findViewById(listId));
    }

    protected static List<String> rows(Activity a, int listId) {
        return rows(root(a), listId);
    }

    /**
     * Walks the view tree depth first, collecting the trimmed text of each TextView, skipping
     * empty ones and joining the rest with single spaces; for example a film row reads 熊猫奇遇记 评分
     * 9.0 …. Views that are neither TextViews nor ViewGroups add nothing.
     */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    all.append(all.length() == 0 ? "" : " ").append(t);
                }
            }
        }
        return all.toString();
    }

    protected static void tap(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs the main-looper work the click posted, so the effects are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
