/*
 * Tests the two modes of SearchItemsActivity that MainActivity's menu opens. tapMenuItem taps the
 * menu text and takes the recorded intent, and open builds the screen from it. type sets the query
 * and drains the main looper so the filtered suggestions are laid out, and recipe reads the detail
 * fragment placed in searchContainer. The tests cover the empty favourites message, the saved
 * recipes with their detail and share, then suggestions, the search result list and the recipe
 * each result opens, with back removing the detail again.
 */
package com.beltevel.richa.kashmirirecipe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.Activity.RecipeDataActivity;
import com.beltevel.richa.kashmirirecipe.Activity.SearchItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** From the grid's menu: the favourites screen and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /** Starts the app and taps the menu item with this title; returns the intent it starts. */
    private static Intent tapMenuItem(String title) {
        // The item is found by its title text among the window's views; the tap then reaches
        // MainActivity.onOptionsItemSelected.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap(Ui.findText(main.getWindow().getDecorView(), title));
        return shadowOf(main).getNextStartedActivity();
    }

    private static SearchItemsActivity open(String title) {
        return Robolectric.buildActivity(SearchItemsActivity.class, tapMenuItem(title)).setup().get();
    }

    /** The names on the rows that the list shows. */
    private static List<String> names(SearchItemsActivity screen, int list) {
        RecyclerView recyclerView = screen.findViewById(list);
        List<String> names = new ArrayList<>();
        // Only rows laid out as children are read, so this is what is on screen, not the whole
        // adapter. A row with no content_name child is taken to be the TextView itself.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView name = recyclerView.getChildAt(i).findViewById(R.id.content_name);
            names.add((name != null ? name : (TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Text typed into the search field, then the suggestions laid out again. */
    private static void type(SearchView field, String text) {
        // false changes the text without submitting it, so only the suggestions filter.
        field.setQuery(text, false);
        // Idling runs what the change posted and lets the list lay out its new rows before they
        // are read.
        shadowOf(getMainLooper()).idle();
    }

    private static void tapRow(SearchItemsActivity screen, int list, int position) {
        Ui.tap(((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The view of the RecipeDescription fragment shown over the lists, or null. */
    private static View recipe(SearchItemsActivity screen) {
        // The detail is a platform Fragment, so it is looked up in getFragmentManager, not the
        // support manager.
        android.app.Fragment shown = screen.getFragmentManager().findFragmentById(R.id.searchContainer);
        return shown == null ? null : shown.getView();
    }

    /**
     * Back, as Android's Activity.onBackPressed does it: it pops the fragments' back stack first,
     * where Robolectric's stand-in for that method only finishes the activity.
     */
    private static void back(SearchItemsActivity screen) {
        // popBackStackImmediate gives false when the stack is empty, so this also checks that
        // opening the recipe added a back-stack entry.
        assertTrue(screen.getFragmentManager().popBackStackImmediate());
    }

    private static String title(View recipe) {
        return ((CollapsingToolbarLayout) recipe.findViewById(R.id.CollapsingToolbarLayout1)).getTitle().toString();
    }

    @Test
    public void theGridMenuOpensSearchAndFavourites() {
        Intent search = tapMenuItem("Search");
        assertEquals(SearchItemsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("clickedSearchActivity", search.getStringExtra("clickedActivity"));
        assertEquals("clickedFavActivity", tapMenuItem("Favourites").getStringExtra("clickedActivity"));
    }

    @Test
    public void favouritesListsTheSavedRecipesAndOpensOne() throws Exception {
        // A fresh database has no favourites, so the empty-state view must show the no_favourites
        // text.
        SearchItemsActivity empty = open("Favourites");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlNoFavItem).getVisibility());
        assertNotNull(Ui.findText(empty.findViewById(R.id.rlNoFavItem), empty.getString(R.string.no_favourites)));

        RecipeDataActivity data = Ui.openIndex(1);
        // Saving rows 0 and 1 of that index makes them the favourites, listed below in the same
        // order.
        Ui.tap(Ui.row(data, 0).findViewById(R.id.save_icon));
        Ui.tap(Ui.row(data, 1).findViewById(R.id.save_icon));

        SearchItemsActivity favourites = open("Favourites");
        assertEquals(View.GONE, favourites.findViewById(R.id.rlNoFavItem).getVisibility());
        assertEquals(Arrays.asList("Rogan Josh", "Mutton Yakhni"), names(favourites, R.id.rvShowFav));

        tapRow(favourites, R.id.rvShowFav, 0);
        View recipe = recipe(favourites);
        assertEquals("Rogan Josh   4/150", title(recipe));
        assertEquals(5, ((LinearLayout) recipe.findViewById(R.id.ingredients_layout)).getChildCount());
        assertEquals("1. Brown the lamb in hot oil with the cloves.\n",
                ((TextView) ((LinearLayout) recipe.findViewById(R.id.decription_layout)).getChildAt(0)).getText().toString());

        // The URL comes from the fragment's arguments, the same value the share has to reload.
        Ui.shareWhileCollecting(recipe.findViewById(R.id.fab),
                favourites.getFragmentManager().findFragmentById(R.id.searchContainer).getArguments().getString("imageUrl"));
        Ui.waitUntil(() -> shadowOf(favourites).peekNextStartedActivity() != null);
        Intent send = shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(RecipeScreensTest.ROGAN_JOSH_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        // Only the stream's presence is checked here; RecipeScreensTest checks the file itself.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        back(favourites);
        assertNull(recipe(favourites));
    }

    @Test
    public void searchFiltersSuggestionsAndOpensTheRecipesFound() {
        SearchItemsActivity screen = open("Search");
        SearchView field = screen.findViewById(R.id.searchview);
        // The search field opens already expanded.
        assertFalse(field.isIconified());
        assertEquals("Search here...", field.getQueryHint().toString());
        // With no query every recipe is a suggestion: nine in the bundled data.
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.recyclerviewSearch)).getAdapter().getItemCount());

        // Matching ignores case, so yAKH finds both Yakhni names.
        type(field, "yAKH");
        assertEquals(Arrays.asList("Mutton Yakhni", "Nadru Yakhni"), names(screen, R.id.recyclerviewSearch));
        type(field, "");
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.recyclerviewSearch)).getAdapter().getItemCount());

        type(field, "yakhni");
        // Suggestion 1 is Nadru Yakhni. The result list holds only that recipe although two names
        // contain yakhni, so the search uses the whole tapped name.
        tapRow(screen, R.id.recyclerviewSearch, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerviewSearch).getVisibility());
        assertEquals(Arrays.asList("Nadru Yakhni"), names(screen, R.id.rvSearch));
        tapRow(screen, R.id.rvSearch, 0);
        assertEquals("Nadru Yakhni   2/150", title(recipe(screen)));
        back(screen);

        // A second search: typing brings the suggestions back, and its result opens its own recipe.
        type(field, "rogan");
        // Typing again brings the suggestions back and hides the previous result list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerviewSearch).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvSearch).getVisibility());
        tapRow(screen, R.id.recyclerviewSearch, 0);
        assertEquals(Arrays.asList("Rogan Josh"), names(screen, R.id.rvSearch));
        tapRow(screen, R.id.rvSearch, 0);
        assertEquals("Rogan Josh   4/150", title(recipe(screen)));
        back(screen);
        // After the second back, no fragment remains over the lists.
        assertNull(recipe(screen));
    }
}
