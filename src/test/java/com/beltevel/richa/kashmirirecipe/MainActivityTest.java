/*
 * Starts MainActivity under Robolectric and checks that starting alone leaves the database file at
 * DatabaseHelper.DBNAME. It also checks that the grid shows the three indexes of the bundled data
 * in order. setupActivity runs the lifecycle through to resumed, so Tab2 has been added and laid
 * out before the grid is read.
 */
package com.beltevel.richa.kashmirirecipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesTheDatabaseAndShowsEveryIndexInTheGrid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getDatabasePath(DatabaseHelper.DBNAME).exists());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        String[] names = {"Vegetarian", "Mutton and Chicken", "Sweets and Drinks"};
        for (int i = 0; i < names.length; i++) {
            // findViewHolderForAdapterPosition finds only laid-out cells; all three must be on
            // screen, or this lookup fails.
            TextView name = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvRecipeIndex);
            assertEquals(names[i], name.getText().toString());
        }
    }
}
