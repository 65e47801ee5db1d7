/* Stand-in for the kokozu seat view library (com.kokozu.widget.seatview): small overview of the attached SeatView's map. */
package com.kokozu.widget.seatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SeatThumbnailView extends View {

    private SeatView mSeatView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeatThumbnailView(Context context) {
        this(context, null);
    }

    public SeatThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSeatView(SeatView seatView) {
        mSeatView = seatView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSeatView == null || mSeatView.mCols == 0) {
            return;
        }
        canvas.drawColor(0x99000000);
        float cell = Math.min((float) getWidth() / mSeatView.mCols, (float) getHeight() / mSeatView.mRows);
        float left = (getWidth() - cell * mSeatView.mCols) / 2;
        float top = (getHeight() - cell * mSeatView.mRows) / 2;
        for (SeatData seat : mSeatView.mSeats) {
            mPaint.setColor(SeatView.colorOf(seat, mSeatView.mSelected.contains(seat)));
            float x = left + (seat.point.y - mSeatView.mMinCol) * cell;
            float y = top + (seat.point.x - mSeatView.mMinRow) * cell;
            canvas.drawRect(x + cell / 8, y + cell / 8, x + cell - cell / 8, y + cell - cell / 8, mPaint);
        }
    }
}
