/* Stand-in for the kokozu seat view library (com.kokozu.widget.seatview): one seat of the seat map. */
package com.kokozu.widget.seatview;

import android.graphics.Point;

public class SeatData {

    /** 0: free; any other value: sold (cannot be chosen). */
    public int state;
    public String seatId;
    public String seatNo;
    public String seatCol;
    public String seatRow;
    /** Place on the map: x is the row, y the column (both counted from the smallest one given). */
    public Point point;
    /** 0: single seat; 1: left seat of a lover pair (its partner is one column right); 2: right seat (partner one column left). */
    public int type;

    public String getSeatNo() {
        return seatNo;
    }
}
