/*
 * Turns raw touches on a RecyclerView into row taps and long presses for a ClickListener. Every
 * intercepted event is fed to the GestureDetector, whose onSingleTapUp returns true only on the up
 * event of a tap. The intercept step then finds the row under that point and skips clickable
 * children before reporting. Long presses are reported from the detector's own callback.
 * Interception always returns false, so the RecyclerView never takes the gesture over and rows
 * keep their own touch handling.
 */
package com.beltevel.richa.kashmirirecipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports a tap or a long press on a row of the RecyclerView, with the row's adapter position,
 * to the ClickListener. Touches still reach the rows' own views, and a tap on a clickable view in
 * a row, such as a save icon, is left to that view alone.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only for the up event of a tap; scrolls and flings leave onTouchEvent false
                // in onInterceptTouchEvent, so they report nothing.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The event coordinates are relative to the RecyclerView, since the detector
                // received them from the intercepted events.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A touch on empty space between or below rows gives null, and nothing is reported.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The point is shifted into the row's own frame: a tap at y=250 on a row whose top is 200
        // is checked at y=50 inside it.
        if (gestureDetector.onTouchEvent(e) && child != null
                && !onClickableView(child, e.getX() - child.getLeft(), e.getY() - child.getTop())) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // The event is never consumed: the down and the up still reach the rows, so a clickable
        // save icon gets its own click.
        return false;
    }

    /** Whether the point, in the view's own coordinates, falls on a clickable view inside it. */
    private static boolean onClickableView(View view, float x, float y) {
        // Walks down from the row, shifting the point into each child's frame. A child counts if
        // it is visible, holds the point (left and top inclusive, right and bottom exclusive), and
        // is clickable or has a clickable descendant there. The row itself is never tested, so a
        // clickable row root still gets reported as a tap.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && (child.isClickable() || onClickableView(child, x - child.getLeft(), y - child.getTop()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Nothing to do: intercept never returns true, so the RecyclerView never hands events here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
