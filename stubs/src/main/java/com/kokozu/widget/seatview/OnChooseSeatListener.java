/* Stand-in for the kokozu seat view library (com.kokozu.widget.seatview): callbacks of the seat map. */
package com.kokozu.widget.seatview;

import java.util.List;

public interface OnChooseSeatListener {

    /** The chosen seats after each change, in the order they were chosen. */
    void onSelectedSeatChanged(List<SeatData> selectedSeats);

    /** A sold seat was tapped. */
    void onSelectedSeatSold();

    /** A single seat was tapped while the maximum number of seats is already chosen. */
    void onSelectedSeatOverMaxCount(int maxSelectCount);

    /** A lover pair was tapped but choosing both seats would pass the maximum. */
    void onPickLoverSeatOverMaxCount(int maxSelectCount);

    /** After a change the choice leaves a single free seat between a chosen seat and a taken one. */
    void onSelectSeatNotMatchRegular();
}
