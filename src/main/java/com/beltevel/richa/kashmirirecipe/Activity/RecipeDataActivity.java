/*
 * Shows the recipes of one index as a vertical list and opens the detail screen of the tapped
 * recipe. onCreate makes a bare RecyclerView the whole content. It reads indexId from the
 * launching intent, where a missing or non-numeric value makes Integer.parseInt throw, so the
 * sender must pass digits such as "2". It queries DatabaseHelper once and hands that list to
 * ContentItemsAdapter. The RecyclerTouchListener callback captures the same list, so a tap's
 * adapter position indexes straight into it, and the recipe's fields travel to
 * RecipeDescriptionActivity as intent extras.
 */
package com.beltevel.richa.kashmirirecipe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltevel.richa.kashmirirecipe.Adapter.ContentItemsAdapter;
import com.beltevel.richa.kashmirirecipe.ClickListener;
import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.RecyclerTouchListener;
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import java.util.List;

/**
 * Lists the recipes of the index given by the "indexId" extra. A tap opens
 * RecipeDescriptionActivity for that recipe.
 */
public class RecipeDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is inflated, so the list is the only child of android.R.id.content, which
        // is where Ui.list finds it.
        RecyclerView recyclerView = new RecyclerView(this);
        setContentView(recyclerView);

        // indexId arrives as a String.
        int indexId = Integer.parseInt(getIntent().getStringExtra("indexId"));
        // The list is final so the click callback below can read it; it must stay the list the
        // adapter shows, or positions would point at the wrong recipe.
        final List<RecipeIndexItems> recipeIndexItemsList = new DatabaseHelper(this).getListRecipeContentsItems(indexId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ContentItemsAdapter(recipeIndexItemsList, this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);
                Intent intent = new Intent(RecipeDataActivity.this, RecipeDescriptionActivity.class);
                // The id is sent as a String, the same form this screen expects for indexId.
                intent.putExtra("contentId", String.valueOf(recipeIndexItems.getContentId()));
                intent.putExtra("contentName", recipeIndexItems.getContentName());
                intent.putExtra("imageUrl", recipeIndexItems.getImagePath());
                intent.putExtra("ingredients", recipeIndexItems.getIngredients());
                intent.putExtra("directions", recipeIndexItems.getDescription());
                startActivity(intent);
            }

            // Long presses do nothing on this screen.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
