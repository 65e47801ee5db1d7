/*
 * Robolectric tests of the main screen against the stub server. A signed-in user without a card id
 * meets a dialog holding R.id.tv_real, which leads to RealNameActivity. The tests drive that
 * screen, hand its result back to MainActivity with receiveResult, and check whether the dialog
 * returns. Other tests click the four tab layouts and check the visible fragment, label colour and
 * icon. They also check that the text-found guide shows on one launch only, and that recreating
 * the activity does not duplicate tab fragments.
 */
package com.quateza.goticket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.RealNameActivity;
import com.quateza.goticket.fragment.AFragment;
import com.quateza.goticket.fragment.BFragment;
import com.quateza.goticket.fragment.CFragment;
import com.quateza.goticket.fragment.DFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

/** Real-name gate, main tabs. */
public class MainTest extends ServerTest {

    /**
     * The gate is recognised by its content, not by a dialog instance. Any showing dialog that
     * contains R.id.tv_real counts, so a dialog built anew after the result still matches.
     */
    private static boolean gateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_real) != null) {
                return true;
            }
        }
        return false;
    }

    /** Lets the app's pending server answers arrive. */
    private static void settle() {
        // A fixed wait rather than a polled condition, because callers use it before asserting
        // that something did not happen, so there is nothing to wait for.
        waitMillis(1000);
    }

    private static Intent openRealName(MainActivity main) {
        // The gate appears only after the app's own check answers, so the click must wait for it.
        waitFor(MainTest::gateShown);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_real) != null) {
                d.findViewById(R.id.tv_real).performClick();
            }
        }
        // The click must dismiss the gate. The intent it fired is then taken from what
        // MainActivity started, and it must target RealNameActivity.
        assertFalse(gateShown());
        Intent intent = next(main);
        assertEquals(RealNameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void userWithoutCardIdBindsThroughTheGateAndItStaysAway() {
        // The server-side user record is kept so its cardId can be checked once binding is done.
        StubServer.User user = signIn("13800000001");
        MainActivity main = launch(MainActivity.class, null);
        Intent intent = openRealName(main);
        RealNameActivity real = launch(RealNameActivity.class, intent);
        set(real, R.id.edt_name, "张三");
        set(real, R.id.edt_no, "110101199001011234");
        set(real, R.id.edt_phone, "13900000000");
        click(real, R.id.tv_getCode);
        // The verification code is read from the server's codes map, keyed by the phone number, so
        // the test waits until the code request has reached the server.
        waitFor(() -> server.codes.containsKey("13900000000"));
        set(real, R.id.edt_code, server.codes.get("13900000000"));
        click(real, R.id.tv_confirm);
        // Confirming opens a second dialog, and that dialog's own tv_confirm completes the
        // binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(real::isFinishing);
        assertEquals("110101199001011234", user.cardId);

        // The two activities are launched separately, so the result RealNameActivity set is
        // delivered to MainActivity by hand, paired with the intent that opened it.
        shadowOf(main).receiveResult(intent, shadowOf(real).getResultCode(), shadowOf(real).getResultIntent());
        settle();
        // The user now has a card id, so once the answers are in, the gate must stay closed.
        assertFalse(gateShown());
    }

    @Test
    public void leavingRealNameWithBackBringsTheGateBack() {
        signIn("13800000001");
        MainActivity main = launch(MainActivity.class, null);
        Intent intent = openRealName(main);
        RealNameActivity real = launch(RealNameActivity.class, intent);
        // Backing out leaves the card id unset, so whatever result this gives must bring the gate
        // back.
        real.onBackPressed();
        shadowOf(main).receiveResult(intent, shadowOf(real).getResultCode(), shadowOf(real).getResultIntent());
        waitFor(MainTest::gateShown);
    }

    private static boolean guideShown(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // The guide is found by its visible text anywhere in the window's view tree, whatever view
        // holds it.
        a.getWindow().getDecorView().findViewsWithText(found, "欢迎使用", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void fourTabsSwitchFragmentsColoursAndIconsAndTheGuideShowsOnce() {
        // Setting cardId up front keeps the real-name gate away, so only the guide and the tabs
        // are on screen.
        signIn("13800000001").cardId = "110101199001011234";
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(guideShown(main));
        int[] tabs = {R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d};
        int[] labels = {R.id.tv_tab_a, R.id.tv_tab_b, R.id.tv_tab_c, R.id.tv_tab_d};
        int[] icons = {R.id.iv_tab_a, R.id.iv_tab_b, R.id.iv_tab_c, R.id.iv_tab_d};
        int[] on = {R.mipmap.ic_home_a_on, R.mipmap.ic_home_b_on, R.mipmap.ic_home_c_on, R.mipmap.ic_home_d_on};
        int[] off = {R.mipmap.ic_home_a_off, R.mipmap.ic_home_b_off, R.mipmap.ic_home_c_off, R.mipmap.ic_home_d_off};
        Class<?>[] types = {AFragment.class, BFragment.class, CFragment.class, DFragment.class};
        // Ending on index 0 checks the first tab after it has been left, not only in its launch
        // state.
        for (int i : new int[]{1, 2, 3, 0}) {
            click(main, tabs[i]);
            settle();
            for (int j = 0; j < 4; j++) {
                Fragment f = null;
                for (Fragment g : main.getSupportFragmentManager().getFragments()) {
                    // The last fragment of the type wins. A type never added leaves f null, which
                    // counts as not visible.
                    f = types[j].isInstance(g) ? g : f;
                }
                // For i = 2, only CFragment may be visible, tv_tab_c must use R.color.main and
                // iv_tab_c ic_home_c_on. The other three use common_hint and their off icons.
                assertEquals(i == j, f != null && f.isVisible());
                assertEquals(main.getColor(i == j ? R.color.main : R.color.common_hint),
                        ((TextView) main.findViewById(labels[j])).getCurrentTextColor());
                assertEquals(i == j ? on[j] : off[j],
                        shadowOf(((ImageView) main.findViewById(icons[j])).getDrawable()).getCreatedFromResId());
            }
        }
        settle();
        // A second launch must not show the guide again.
        assertFalse(guideShown(launch(MainActivity.class, null)));
    }

    @Test
    public void aRecreatedMainKeepsOneFragmentPerTab() {
        signIn("13800000001").cardId = "110101199001011234";
        // The controller is kept so that recreate can rebuild this same activity from its saved
        // state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.layout_b);
        settle();
        controller.recreate();
        settle();
        MainActivity main = controller.get();
        click(main, R.id.layout_b);
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only tabs A and B were opened, so exactly two tab fragments may exist after
            // recreation. A restored fragment plus a re-added one would push the count past 2.
            tabs += f instanceof AFragment || f instanceof BFragment ? 1 : 0;
            // Every fragment must be visible exactly when it is the BFragment, the tab chosen
            // after recreation.
            assertEquals(f instanceof BFragment, f.isVisible());
        }
        assertEquals(2, tabs);
    }
}
