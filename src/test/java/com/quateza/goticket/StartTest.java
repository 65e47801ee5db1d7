/*
 * Drives the launcher activity through its first-run flow with Robolectric alone and no server.
 * The consent dialog is found by its fragment tag, and each click idles the main looper so the
 * dialog's handlers finish before the assertions.
 */
package com.quateza.goticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.activity.GuidePageActivity;
import com.quateza.goticket.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First start shows the consent dialog, then the guide, then login; a later start goes to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Dialog consent(GuidePageActivity activity) {
        // Throws NullPointerException when no fragment is tagged policy.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy")).getDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeShowsTheGuideWhoseLastPageLeadsToLoginOnce() {
        GuidePageActivity first = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        Dialog dialog = consent(first);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.user_agree);
        assertFalse(dialog.isShowing());

        ((ViewPager) first.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Consumed here, so the later assertNull sees only starts made after this point.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Further scroll callbacks on the last page start nothing more.
        ViewPager pager = first.findViewById(R.id.viewPager);
        // A 10 px fake drag fires scroll callbacks on the last page again.
        pager.beginFakeDrag();
        pager.fakeDragBy(-10);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(first).getNextStartedActivity());

        // Preferences persist within the test, so the agreement given by the first launch sends
        // this launch straight to login.
        GuidePageActivity second = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeTwiceClosesTheApp() {
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        Dialog dialog = consent(activity);
        // The first disagree only relabels the button and keeps the activity open; the second one
        // finishes it.
        click(dialog, R.id.user_disagree);
        assertEquals("不同意并退出", ((TextView) dialog.findViewById(R.id.user_disagree)).getText().toString());
        assertFalse(activity.isFinishing());
        click(dialog, R.id.user_disagree);
        assertTrue(activity.isFinishing());
    }
}
