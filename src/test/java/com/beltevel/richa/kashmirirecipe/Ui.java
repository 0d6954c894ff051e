/*
 * Shared steps that reach the screens the way a user does: events go through the window, and the
 * main looper is drained after each one. To get from the start to a recipe list, tapIndex pauses
 * frames and taps a grid cell, afterLoading advances the clock, resumes frames and returns the
 * started intent, and openIndex builds RecipeDataActivity from that intent. afterLoading must
 * follow tapIndex, since only it turns frames back on. waitUntil polls for results that Picasso
 * delivers from other threads.
 */
package com.beltevel.richa.kashmirirecipe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.Activity.RecipeDataActivity;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Touches, waits and the way from the start to a recipe list, for the screen tests. */
class Ui {

    /** Starts the app and taps the grid cell at this position, which shows the "Loading" dialog. */
    static MainActivity tapIndex(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The spots never stop moving: frames run only when the clock is moved on.
        ShadowChoreographer.setPaused(true);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // A cell that is not laid out has no holder and gives null here, so only on-screen
        // positions can be tapped.
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        return main;
    }

    /** Lets the dialog's 600 ms pass and frames run again; returns the intent that the tap started. */
    static Intent afterLoading(MainActivity main) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // setPaused is a static switch, so it is turned off again before later steps need frames
        // to run.
        ShadowChoreographer.setPaused(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(main).getNextStartedActivity();
    }

    static RecipeDataActivity openIndex(int position) {
        return Robolectric.buildActivity(RecipeDataActivity.class, afterLoading(tapIndex(position))).setup().get();
    }

    /** The recipe list, the only view that RecipeDataActivity sets as its content. */
    static RecyclerView list(RecipeDataActivity data) {
        return (RecyclerView) ((ViewGroup) data.findViewById(android.R.id.content)).getChildAt(0);
    }

    static View row(RecipeDataActivity data, int position) {
        return list(data).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as the user makes it: a touch down and up at the middle of the view, sent to its window. */
    static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Coordinates are window-relative: a 200 by 100 view at (40, 300) is tapped at (140, 350).
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, far under the long-press timeout, so the views and
        // GestureDetector see a tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers and whatever they posted before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps share once the recipe's image is shown, with that image out of Picasso's memory cache, so
     * that the share waits for the loader; garbage is collected while it waits.
     */
    static void shareWhileCollecting(final View fab, String imageUrl) throws Exception {
        waitUntil(() -> ((ImageView) fab.getRootView().findViewById(R.id.iv_image)).getDrawable() != null);
        Picasso.with(fab.getContext()).invalidate(imageUrl);
        tap(fab);
        System.gc();
    }

    /** Idles the main looper until the condition holds, as Picasso delivers from its own threads. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each a 10 ms real sleep for Picasso's threads and 50 ms of looper
        // time to deliver their results: about 2 s real and 10 s simulated.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.call());
    }

    /** The first TextView under the view whose text is the given one, or null. */
    static TextView findText(View view, String text) {
        // Depth-first, the view before its children, so the first match in layout order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
