/*
 * Drives the address book from the profile tab through the add and edit forms and back. It checks
 * rows, the default mark, deletion and paging against what the server keeps. Forms are launched
 * from the intents the book starts, and returnTo hands their result back, since Robolectric does
 * not route a finished activity's result on its own. addAddress seeds the server directly, so some
 * tests start with a filled book. Assertions wait on row counts because list reloads finish
 * asynchronously.
 */
package com.quateza.goticket.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.AddAddressActivity;
import com.quateza.goticket.activity.EditAddressActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MeAddressActivity;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.fragment.DFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** Address book: add with the region picker, edit, delete, pick; paging. */
public class AddressTest extends ShopTestBase {

    /**
     * Reads the text of the view with the given id inside list row i.
     */
    private static String field(View root, int i, int id) {
        return ((TextView) row(root, R.id.recyclerview, i).findViewById(id)).getText().toString();
    }

    /** Lets the address book see the result of the add or edit screen it started. */
    private static void returnTo(MeAddressActivity book, Intent started, Activity form) {
        // The form's result is final only once the form is finishing.
        waitFor(form::isFinishing);
        // Delivers the form's result code and intent to the book as the answer to the started
        // request.
        shadowOf(book).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void addressAddedWithTheRegionPickerAsDefaultIsPickedForCheckout() {
        signIn("13800000001").cardId = "110101199001011234";
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.layout_d);
        View menu = tab(main, DFragment.class);
        waitFor(() -> find(menu, "地址管理") != null);
        clickText(menu, "地址管理");
        MeAddressActivity book = launch(MeAddressActivity.class, next(main));
        // A new user has no addresses, so the empty picture shows first.
        waitFor(() -> book.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        click(book, R.id.tv_add);
        Intent started = next(book);
        AddAddressActivity add = launch(AddAddressActivity.class, started);
        ((EditText) add.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.edt_address_detail)).setText("软件大道1号");
        click(add, R.id.tv_address);
        // Confirming the region picker without changes keeps its initial region, shown with spaces
        // between the parts.
        clickText(dialog(), "确定");
        assertEquals("江苏省 南京市 雨花台区", text(add, R.id.tv_address));
        // iv_select marks the new address as the default.
        click(add, R.id.iv_select);
        click(add, R.id.tv_confirm);
        returnTo(book, started, add);
        View root = book.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        // The row joins the region parts without spaces and appends the detail line.
        assertEquals("江苏省南京市雨花台区软件大道1号", field(root, 0, R.id.tv_address));
        assertEquals(View.VISIBLE, row(root, R.id.recyclerview, 0).findViewById(R.id.tv_default).getVisibility());

        // Tapping a row's content picks it: the book sets RESULT_OK with the address bean under
        // the "address" key.
        row(root, R.id.recyclerview, 0).findViewById(R.id.layout_content).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        assertEquals("张三", ((AddressBean.DataBean) shadowOf(book).getResultIntent().getSerializableExtra("address")).getRealName());
    }

    @Test
    public void editingKeepsTheDefaultDeleteAsksFirstAndPagingRestartsAtTheFirstPage() throws Exception {
        signIn("13800000001");
        // Although the default address is added later, it is expected as row 0 below.
        addAddress("李四", "福田路2号", false);
        addAddress("张三", "科技园路1号", true);
        MeAddressActivity book = launch(MeAddressActivity.class, null);
        View root = book.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 2);
        ((SmartRefreshLayout) book.findViewById(R.id.refreshLayouts)).autoLoadMore();
        // Both addresses fit the first page, so load-more adds nothing, the count stays 2 and no
        // further load can start.
        settle();
        assertEquals(2, rows(root, R.id.recyclerview));
        assertFalse(((SmartRefreshLayout) book.findViewById(R.id.refreshLayouts)).autoLoadMore());

        row(root, R.id.recyclerview, 0).findViewById(R.id.tv_edit).performClick();
        Intent started = next(book);
        EditAddressActivity edit = launch(EditAddressActivity.class, started);
        ((EditText) edit.findViewById(R.id.edt_address_detail)).setText("科技园路9号");
        click(edit, R.id.tv_confirm);
        returnTo(book, started, edit);
        // Waiting on the edited text, not just the count, makes sure the reload after the edit has
        // arrived.
        waitFor(() -> rows(root, R.id.recyclerview) == 2 && field(root, 0, R.id.tv_address).endsWith("科技园路9号"));
        assertEquals(View.VISIBLE, row(root, R.id.recyclerview, 0).findViewById(R.id.tv_default).getVisibility());

        row(root, R.id.recyclerview, 1).findViewById(R.id.tv_delete).performClick();
        // Delete only opens a confirmation; nothing is removed until its confirm is clicked.
        View ask = dialog();
        assertEquals("确认删除该收货地址?", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        assertEquals("张三", field(root, 0, R.id.tv_name));
        // The server must agree: its first page of ten also holds a single address.
        assertEquals(1, api().getAddressList(1, 10).execute().body().getData().size());
    }

    @Test
    public void anOfflineRefreshStopsAndTellsTheListItWasEmptied() throws Exception {
        signIn("13800000001");
        addAddress("张三", "科技园路1号", true);
        MeAddressActivity book = launch(MeAddressActivity.class, null);
        View root = book.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.recyclerview) == 1);
        // watch returns a flag that is set when the list reports a change.
        boolean[] changed = watch(root, R.id.recyclerview);
        offline();
        ((SmartRefreshLayout) book.findViewById(R.id.refreshLayouts)).autoRefresh();
        // The offline refresh must notify the list it was emptied and close its header, all
        // without waiting.
        assertTrue(changed[0]);
        assertEquals(View.GONE, book.findViewById(R.id.header).getVisibility());
    }
}
