package com.quateza.goticket.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.MainActivity;

import org.junit.Test;

public class HomeTabTest extends ServerTest {

    @Test
    public void explore() {
        signIn("13800000011");
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView cinemas = main.findViewById(R.id.recyclerview_cinema);
        System.out.println("cinemas view " + cinemas);
        waitFor(() -> cinemas.getAdapter().getItemCount() > 0);
        System.out.println("children " + cinemas.getChildCount() + " h=" + cinemas.getHeight());
        View first = cinemas.getChildAt(0);
        if (first != null) System.out.println(((TextView) first.findViewById(R.id.tv_name)).getText() + " " + ((TextView) first.findViewById(R.id.tv_distance)).getText());
        System.out.println("loc " + text(main, R.id.tv_location));
    }
}
