/*
 * Starts the app on the recipe grid, with the Tab2 fragment placed straight into the window's
 * content. It routes the two menu items to SearchItemsActivity, which tells them apart by the
 * clickedActivity extra.
 */
package com.beltevel.richa.kashmirirecipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.beltevel.richa.kashmirirecipe.Activity.SearchItemsActivity;
import com.beltevel.richa.kashmirirecipe.Fragment.Tab2;

/**
 * The launcher screen: hosts the recipe grid and opens the search or favourites screen from the
 * grid's menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores Tab2 itself, so
        // adding it again would put a second grid on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab2()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search || item.getItemId() == R.id.action_favourites) {
            Intent intent = new Intent(this, SearchItemsActivity.class);
            // Search sends clickedSearchActivity and Favourites sends clickedFavActivity; any
            // other item id falls through to the default handling below.
            intent.putExtra("clickedActivity", item.getItemId() == R.id.action_search ? "clickedSearchActivity" : "clickedFavActivity");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
