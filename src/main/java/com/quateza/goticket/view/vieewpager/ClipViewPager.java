/*
 * Extends a paged view so that lifting a finger on a partly visible neighbouring page jumps to
 * that page. On ACTION_UP, dispatchTouchEvent asks viewOfClickOnScreen which child holds the raw
 * touch point. It turns that child's offset into a page index and calls setCurrentItem when the
 * index differs from the current one. The event is then passed on unchanged, so normal swiping and
 * child clicks still run.
 */
package com.quateza.goticket.view.vieewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.angmarch.utils.LogUtils;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*解决点击viewpager左右两边，手指离开屏幕之后，没有滑动到指定的position*/
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = viewOfClickOnScreen(ev);
            if (view != null) {
                // Children are not kept in adapter order, so the page is counted from the current
                // one by the child's distance from it.
                int index = getCurrentItem() + Math.round((float) (view.getLeft() - getScrollX() - getPaddingLeft())
                        / (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin()));
                LogUtils.d("mido_data","viewOfClickOnScreen--"+ getCurrentItem()+","+index);
                // Example: width 1000 with 100 padding on each side and a page margin of 20 gives
                // a stride of 820; with scrollX 1000, a child at left 1920 gives round(820/820) =
                // 1, so this check switches to the current item + 1.
                if (getCurrentItem() != index) {
                    setCurrentItem(index);
                }
            }
        }
        // Runs for every action, including an ACTION_UP that just caused a jump, so the pager
        // still finishes its own touch handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回点击位置所在的子View，没有则返回null
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int[] location = new int[2];
        LogUtils.d("mido_data","location---1-------->"+ location[0]+","+location[1]);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Screen coordinates are used because getRawX and getRawY are screen-based too. The
            // bounds are strict, so a touch exactly on an edge matches no child and null is
            // returned.
            child.getLocationOnScreen(location);
            LogUtils.d("mido_data","location---for----"+i+"---->"+ location[0]+","+location[1]);
            int viewmin = location[0];
            int viewmax = location[0] + child.getWidth();
            int min = location[1];
            int max = location[1] + child.getHeight();
            LogUtils.d("mido_data","location---view的位置-min---->"+viewmin+","+min+","+getLeft());
            LogUtils.d("mido_data","location---view的位置-max---->"+viewmax+","+max+","+getRight());
            float rawx=ev.getRawX();
            float rawy=ev.getRawY();
            LogUtils.d("mido_data","location---view的位置--"+rawx+","+rawy);
            // 如果点击的坐标在viewpaper 显示的children 中则获取到被点击的View
            if (  rawx  > viewmin && rawx < viewmax && rawy>min && rawy < max) {
                return child;
            }
        }

        return null;
    }

}
