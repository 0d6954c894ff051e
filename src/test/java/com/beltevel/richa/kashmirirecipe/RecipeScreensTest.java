/*
 * Drives the recipe screens with real taps from the main grid: the loading dialog and index list,
 * the recipe detail built from intent extras, sharing it, and the save icon that toggles a
 * favourite in the database. Robolectric records started intents instead of launching them, so
 * each step builds the next activity from the intent the previous screen recorded. Ui supplies the
 * taps and the polling waits that Picasso's image loads need. Expected names and counts are the
 * rows of the index in the grid's second cell.
 */
package com.beltevel.richa.kashmirirecipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.Activity.RecipeDataActivity;
import com.beltevel.richa.kashmirirecipe.Activity.RecipeDescriptionActivity;
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import dmax.dialog.SpotsDialog;

/** From the grid of MainActivity: open an index, read a recipe, share it, save it. */
@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {

    /**
     * The full text the share sends for row 0 of that index: the name, a blank line, the five
     * ingredient lines, two blank lines, then the four directions as stored, without the space
     * after the number that the detail screen adds.
     */
    static final String ROGAN_JOSH_TEXT = "Rogan Josh\n\n"
            + "750 g lamb on the bone\n1 cup yoghurt\n2 tsp mild red chilli powder\n1 tsp fennel powder\n4 cloves\n\n\n"
            + "1.Brown the lamb in hot oil with the cloves.\n2.Add the chilli powder mixed in a little water.\n"
            + "3.Stir in the yoghurt and fennel.\n4.Cook covered until the meat is tender.\n";

    /**
     * index is the grid cell and position the row in that index's list; tapping the row records an
     * intent, and the detail activity is built from it.
     */
    private static RecipeDescriptionActivity openRecipe(int index, int position) {
        RecipeDataActivity data = Ui.openIndex(index);
        Ui.tap(Ui.row(data, position));
        Intent intent = shadowOf(data).getNextStartedActivity();
        return Robolectric.buildActivity(RecipeDescriptionActivity.class, intent).setup().get();
    }

    /**
     * The resource id Robolectric records for the drawable, so icons are compared by resource
     * rather than by bitmap.
     */
    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingACellShowsLoadingAndListsThatIndexsRecipes() throws Exception {
        // Grid position 1 must lead to indexId "2", as asserted below.
        MainActivity main = Ui.tapIndex(1);

        // The dialog is already showing right after the tap, before any time passes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpotsDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(Ui.findText(dialog.getWindow().getDecorView(), "Loading"));
        // Reads the spot colour from the dialog's theme, which must be a custom style giving holo
        // orange spots.
        TypedArray custom = dialog.getContext().obtainStyledAttributes(new int[]{dmax.dialog.R.attr.DialogSpotColor});
        assertEquals(main.getResources().getColor(android.R.color.holo_orange_dark), custom.getColor(0, 0));
        // After the loading delay the dialog must be gone and the list screen's intent recorded.
        Intent intent = Ui.afterLoading(main);
        assertFalse(dialog.isShowing());
        assertEquals(RecipeDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("indexId"));
        RecipeDataActivity data = Robolectric.buildActivity(RecipeDataActivity.class, intent).setup().get();
        // The rows of that index in list order: the name, then the short line under it.
        String[][] rows = {{"Rogan Josh", "Lamb in red chilli gravy"}, {"Mutton Yakhni", "Mutton in yoghurt gravy"},
                {"Chicken Kanti", "Spiced chicken fry"}};
        assertEquals(rows.length, Ui.list(data).getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            final View row = Ui.row(data, i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.content_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.recipe_author_or_tip_tv)).getText().toString());
            // Each test starts from a freshly copied database, so no row is saved yet and every
            // icon shows save_3.
            assertEquals(R.drawable.save_3, drawableRes((ImageView) row.findViewById(R.id.save_icon)));
            // Picasso loads images off the main thread, so this polls instead of checking once.
            Ui.waitUntil(() -> ((ImageView) row.findViewById(R.id.recipe_img)).getDrawable() != null);
        }
    }

    @Test
    public void tappingARecipeRowShowsTheRecipe() throws Exception {
        final RecipeDescriptionActivity recipe = openRecipe(1, 0);

        CollapsingToolbarLayout title = recipe.findViewById(R.id.CollapsingToolbarLayout1);
        // The number before the slash matches the recipe's content id: 4 here, the id
        // checkFavOrNot uses for this row below.
        assertEquals("Rogan Josh   4/150", title.getTitle().toString());
        Ui.waitUntil(() -> ((ImageView) recipe.findViewById(R.id.iv_image)).getDrawable() != null);

        LinearLayout ingredients = recipe.findViewById(R.id.ingredients_layout);
        // One row per ingredient line: the five stored lines give five TextViews.
        assertEquals(5, ingredients.getChildCount());
        TextView first = (TextView) ingredients.getChildAt(0);
        assertEquals("750 g lamb on the bone", first.getText().toString());
        // Each ingredient carries the bullet drawable on its left and a typeface other than the
        // default.
        assertEquals(R.drawable.touch_details_icon_bg, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
        assertNotSame(Typeface.DEFAULT, first.getTypeface());

        LinearLayout directions = recipe.findViewById(R.id.decription_layout);
        assertEquals(4, directions.getChildCount());
        // Directions gain a space after the number and keep a trailing newline, so the stored
        // "1.Brown..." shows as "1. Brown..." plus a newline.
        assertEquals("1. Brown the lamb in hot oil with the cloves.\n", ((TextView) directions.getChildAt(0)).getText().toString());
        assertEquals("4. Cook covered until the meat is tender.\n", ((TextView) directions.getChildAt(3)).getText().toString());
    }

    @Test
    public void shareOpensTheChooserOrSaysThatNoAppTakesIt() throws Exception {
        final RecipeDescriptionActivity recipe = openRecipe(1, 0);
        // The image is dropped from Picasso's cache first, so the share has to load it again
        // before the chooser can start.
        Ui.shareWhileCollecting(recipe.findViewById(R.id.fab), recipe.getIntent().getStringExtra("imageUrl"));
        Ui.waitUntil(() -> shadowOf(recipe).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(recipe).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ROGAN_JOSH_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared image must be a non-empty file written to the app's external Pictures
        // directory.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
        assertEquals(recipe.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getParentFile());

        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, so this second share must end in the screen's No App available message.
        shadowOf(recipe.getApplication()).checkActivities(true);
        Ui.tap(recipe.findViewById(R.id.fab));
        Ui.waitUntil(() -> Ui.findText(recipe.getWindow().getDecorView(), "No App available") != null);
    }

    @Test
    public void theSaveIconSavesAndUnsavesAFavourite() throws Exception {
        RecipeDataActivity data = Ui.openIndex(1);
        ImageView save = Ui.row(data, 0).findViewById(R.id.save_icon);
        // The icon is a clickable view, so RecyclerTouchListener leaves the tap to it and no
        // recipe screen starts.
        Ui.tap(save);
        assertNull(shadowOf(data).getNextStartedActivity());
        DatabaseHelper database = new DatabaseHelper(data);
        // Row 0 has content id 4; checkFavOrNot gives 1 while it is saved and 0 once it is
        // removed.
        assertEquals(1, database.checkFavOrNot(4));
        assertEquals(R.drawable.save_4, drawableRes(save));
        // Tapped again before the row is bound again, it unsaves; a third tap saves once more.
        Ui.tap(save);
        assertEquals(0, database.checkFavOrNot(4));
        assertEquals(R.drawable.save_3, drawableRes(save));
        // The third tap leaves the recipe saved, which the new screen below must show from the
        // database alone.
        Ui.tap(save);

        data.finish();
        // A new activity built from the same intent binds its rows from scratch, so the icon state
        // now comes only from the database.
        RecipeDataActivity again = Robolectric.buildActivity(RecipeDataActivity.class, data.getIntent()).setup().get();
        save = Ui.row(again, 0).findViewById(R.id.save_icon);
        assertEquals(R.drawable.save_4, drawableRes(save));
        Ui.tap(save);
        assertEquals(0, database.checkFavOrNot(4));
        assertEquals(R.drawable.save_3, drawableRes(save));
    }

    @Test
    public void rowsSplitOnLineBreaksAndDirectionsAreNumbered() {
        // Extras are built by hand to try the splitting edge cases without going through the list
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDescriptionActivity.class)
                .putExtra("contentId", "7").putExtra("contentName", "Kahwa")
                .putExtra("imageUrl", "file:///android_asset/images/sweets.png")
                .putExtra("ingredients", "water\n\ntea\\n\n\n")
                .putExtra("directions", "boil\\n\nsteep");
        RecipeDescriptionActivity recipe = Robolectric.buildActivity(RecipeDescriptionActivity.class, intent).setup().get();

        // Blank lines in the middle give empty rows, trailing ones none; a literal backslash-n goes.
        LinearLayout ingredients = recipe.findViewById(R.id.ingredients_layout);
        // The ingredients are water, two newlines, tea followed by a literal backslash-n, then
        // three newlines: that gives rows water, empty and tea, and the final newlines add
        // nothing.
        assertEquals(3, ingredients.getChildCount());
        assertEquals("water", ((TextView) ingredients.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) ingredients.getChildAt(1)).getText().toString());
        assertEquals("tea", ((TextView) ingredients.getChildAt(2)).getText().toString());
        LinearLayout directions = recipe.findViewById(R.id.decription_layout);
        // "boil" plus a literal backslash-n, a newline, then "steep" gives two rows, numbered from
        // 1.
        assertEquals(2, directions.getChildCount());
        assertEquals("1. boil\n", ((TextView) directions.getChildAt(0)).getText().toString());
        assertEquals("2. steep\n", ((TextView) directions.getChildAt(1)).getText().toString());
    }
}
