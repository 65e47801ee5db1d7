/* Stand-in for the kokozu seat view library (com.kokozu.widget.seatview): the seat map of a hall.
 * Draws the seats given (screen band on top, one square per seat placed by SeatData.point), lets taps choose and
 * unchoose free seats (a lover seat together with its partner), refuses sold seats and more than
 * MAX_SELECT_COUNT seats, and reports through OnChooseSeatListener. */
package com.kokozu.widget.seatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatView extends View {

    /** Most seats that can be chosen at once. */
    public static final int MAX_SELECT_COUNT = 6;
    /** The state in which seats can be chosen. */
    public static final int STATE_NORMAL = 1;

    static final int COLOR_FREE = Color.WHITE;
    static final int COLOR_LOVER = 0xFFFFD6E7;
    static final int COLOR_SOLD = 0xFFBDBDBD;
    static final int COLOR_SELECTED = 0xFF43A047;

    final List<SeatData> mSeats = new ArrayList<>();
    final List<SeatData> mSelected = new ArrayList<>();
    private final Map<Point, SeatData> mByPoint = new HashMap<>();
    int mMinRow, mMinCol, mRows, mCols;
    private int mState;
    private OnChooseSeatListener mListener;
    private SeatThumbnailView mThumbnail;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void attachThumbnailView(SeatThumbnailView thumbnailView) {
        mThumbnail = thumbnailView;
        thumbnailView.setSeatView(this);
    }

    public void setOnChooseSeatListener(OnChooseSeatListener listener) {
        mListener = listener;
    }

    /** STATE_NORMAL lets seats be chosen; any other state only shows them. */
    public void setSeatState(int state) {
        mState = state;
    }

    /** Replaces the map; the choice starts empty. */
    public void setSeatData(List<SeatData> seats) {
        mSeats.clear();
        mSelected.clear();
        mByPoint.clear();
        int maxRow = -1, maxCol = -1;
        mMinRow = Integer.MAX_VALUE;
        mMinCol = Integer.MAX_VALUE;
        for (SeatData seat : seats) {
            mSeats.add(seat);
            mByPoint.put(seat.point, seat);
            mMinRow = Math.min(mMinRow, seat.point.x);
            mMinCol = Math.min(mMinCol, seat.point.y);
            maxRow = Math.max(maxRow, seat.point.x);
            maxCol = Math.max(maxCol, seat.point.y);
        }
        mRows = mSeats.isEmpty() ? 0 : maxRow - mMinRow + 1;
        mCols = mSeats.isEmpty() ? 0 : maxCol - mMinCol + 1;
        requestLayout();
        changed();
    }

    public List<SeatData> getSelectedSeat() {
        return new ArrayList<>(mSelected);
    }

    public int getSelectedSeatCount() {
        return mSelected.size();
    }

    /** False when a free seat is left alone between a chosen seat and a sold or chosen one in its row. */
    public boolean isSelectedSeatLegal() {
        for (SeatData seat : mSelected) {
            for (int d = -1; d <= 1; d += 2) {
                SeatData next = seatAt(seat.point.x, seat.point.y + d);
                SeatData after = seatAt(seat.point.x, seat.point.y + 2 * d);
                if (next != null && next.state == 0 && !mSelected.contains(next)
                        && after != null && (after.state != 0 || mSelected.contains(after))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Taps the seat at the given row and column (SeatData.point), as a finger would. False if there is none. */
    public boolean performSeatClick(int row, int col) {
        SeatData seat = seatAt(row, col);
        if (seat != null) {
            choose(seat);
        }
        return seat != null;
    }

    /** Where the seat is drawn, in this view's coordinates. */
    public RectF getSeatRect(SeatData seat) {
        float cell = cellSize(getWidth());
        float left = (getWidth() - mCols * cell) / 2 + (seat.point.y - mMinCol) * cell;
        float top = screenBand() + (seat.point.x - mMinRow) * cell;
        float gap = cell / 8;
        return new RectF(left + gap, top + gap, left + cell - gap, top + cell - gap);
    }

    SeatData seatAt(int row, int col) {
        return mByPoint.get(new Point(row, col));
    }

    private void choose(SeatData seat) {
        if (mState != STATE_NORMAL) {
            return;
        }
        if (seat.state != 0) {
            if (mListener != null) {
                mListener.onSelectedSeatSold();
            }
            return;
        }
        List<SeatData> group = new ArrayList<>();
        group.add(seat);
        SeatData partner = seat.type == 1 ? seatAt(seat.point.x, seat.point.y + 1)
                : seat.type == 2 ? seatAt(seat.point.x, seat.point.y - 1) : null;
        if (partner != null && partner.state == 0 && partner.type != 0 && partner.type != seat.type) {
            group.add(partner);
        }
        if (mSelected.contains(seat)) {
            mSelected.removeAll(group);
        } else {
            group.removeAll(mSelected);
            if (mSelected.size() + group.size() > MAX_SELECT_COUNT) {
                if (mListener != null) {
                    if (group.size() > 1) {
                        mListener.onPickLoverSeatOverMaxCount(MAX_SELECT_COUNT);
                    } else {
                        mListener.onSelectedSeatOverMaxCount(MAX_SELECT_COUNT);
                    }
                }
                return;
            }
            mSelected.addAll(group);
        }
        changed();
        if (mListener != null) {
            mListener.onSelectedSeatChanged(getSelectedSeat());
            if (!isSelectedSeatLegal()) {
                mListener.onSelectSeatNotMatchRegular();
            }
        }
    }

    private void changed() {
        invalidate();
        if (mThumbnail != null) {
            mThumbnail.invalidate();
        }
    }

    private float screenBand() {
        return 32 * mDensity;
    }

    private float cellSize(int width) {
        float max = 36 * mDensity;
        return mCols == 0 ? max : Math.min(max, (width - 16 * mDensity) / mCols);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (screenBand() + mRows * cellSize(width) + 16 * mDensity);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawRect(w / 4, 4 * mDensity, w * 3 / 4, 20 * mDensity, mPaint);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("银幕", w / 2, 16 * mDensity, mPaint);
        for (SeatData seat : mSeats) {
            RectF r = getSeatRect(seat);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colorOf(seat, mSelected.contains(seat)));
            canvas.drawRoundRect(r, r.width() / 6, r.width() / 6, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawRoundRect(r, r.width() / 6, r.width() / 6, mPaint);
        }
    }

    static int colorOf(SeatData seat, boolean selected) {
        return selected ? COLOR_SELECTED : seat.state != 0 ? COLOR_SOLD : seat.type != 0 ? COLOR_LOVER : COLOR_FREE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (SeatData seat : mSeats) {
                if (getSeatRect(seat).contains(event.getX(), event.getY())) {
                    choose(seat);
                    break;
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
