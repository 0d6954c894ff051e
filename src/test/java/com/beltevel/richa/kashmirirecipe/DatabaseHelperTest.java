/*
 * Checks DatabaseHelper's name search against the bundled recipe data. Before each test the helper
 * opens a readable database, and copyDatabase must then report success, so every test starts from
 * the same known rows. The assertions fix both the order, highest content id first, and the cap of
 * five results.
 */
package com.beltevel.richa.kashmirirecipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The queries the screens rest on, over the bundled database copied into place as Tab2 does it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper database;

    @Before
    public void copyBundledDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        database = new DatabaseHelper(context);
        database.getReadableDatabase();
        assertTrue(database.copyDatabase(context));
    }

    /**
     * Reduces rows to their content ids so a whole result list compares in one assertEquals.
     */
    private static List<Integer> ids(List<RecipeIndexItems> items) {
        List<Integer> ids = new ArrayList<>();
        for (RecipeIndexItems item : items) {
            ids.add(item.getContentId());
        }
        return ids;
    }

    @Test
    public void findListByNameGivesAtMostFiveNewestFirst() {
        // Eight names hold an "a"; the case of the text does not matter.
        assertEquals(Arrays.asList(9, 7, 6, 5, 4), ids(database.findListByName("a")));
        // Only two names match, so fewer than five come back, still with the higher id first.
        assertEquals(Arrays.asList(5, 2), ids(database.findListByName("YAKHNI")));
    }
}
