package com.quateza.goticket.charter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.HandPickenActivity;

import org.junit.Test;

/** M15: the points shop lists its categories, the goods of the chosen one, and opens a goods row in points mode. */
public class PointsShopTest extends ServerTest {

    @Test
    public void categoryGoodsAndDetail() {
        signIn("13800001501");
        HandPickenActivity a = launch(HandPickenActivity.class, null);
        RecyclerView titles = a.findViewById(R.id.recyclerview_title);
        RecyclerView goods = a.findViewById(R.id.recyclerview_good);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals("积分好物", ((TextView) titles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, goods.getAdapter().getItemCount());

        titles.getChildAt(1).performClick();
        waitFor(() -> goods.getChildCount() > 0
                && ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("抽纸"));

        goods.getChildAt(0).performClick();
        Intent next = next(a);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));
        assertEquals("handpick", next.getStringExtra("handpick"));
    }
}
