/*
 * One screen serves two modes, chosen by the "clickedActivity" extra: a favourites list from the
 * database, or a search. In search mode, typing filters a suggestion list through
 * SearchAdapter.filter. Tapping a suggestion runs findListByName and shows the matches in a second
 * RecyclerView, and two int flags track which list is visible. In both modes, tapping a recipe
 * replaces searchContainer with a RecipeDescription fragment whose arguments are the recipe's
 * fields as strings. If the extra matches neither value, neither mode is set up.
 */
package com.beltevel.richa.kashmirirecipe.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beltevel.richa.kashmirirecipe.Adapter.ContentItemsAdapter;
import com.beltevel.richa.kashmirirecipe.Adapter.SearchAdapter;
import com.beltevel.richa.kashmirirecipe.ClickListener;
import com.beltevel.richa.kashmirirecipe.Fragment.RecipeDescription;
import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.R;
import com.beltevel.richa.kashmirirecipe.RecyclerTouchListener;
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SearchItemsActivity extends AppCompatActivity {

    private FrameLayout flFavouriteItems;
    private FrameLayout flSearchItems;
    private RecyclerView rvShowFav;
    private RecyclerView recyclerviewSearch, recyclerView;
    private RelativeLayout rlNoFavItem, rlShowFav;
    /**
     * Shared by both modes and reassigned by the filter and the name lookup. The suggestion tap
     * handler indexes into it, so it must hold the list the suggestions currently show.
     */
    private List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
    private ContentItemsAdapter contentItemsAdapter;
    /**
     * Kept in a field so that the next showRecyclerContentView call can remove it.
     */
    private RecyclerTouchListener contentTouchListener;
    private ListView list;
    DatabaseHelper databaseH;
    SearchAdapter adapter;
    SearchView editsearch;
    String[] nameList;
    // Flags tracking whether the suggestion list or the result list is showing
    int rvSearchVisible=1, rvVisible=1;

    public String[] item = new String[]{"Please search..."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_items);

        databaseH = new DatabaseHelper(this);
        flFavouriteItems = findViewById(R.id.flFavouriteItems);
        flSearchItems = findViewById(R.id.flSearchItems);

        // Result list for tapped suggestions; it starts under the suggestion list in search mode.
        recyclerView = findViewById(R.id.rvSearch);

        // The constant comes first so that a missing extra compares false instead of throwing.
        if ("clickedFavActivity".equals(getIntent().getStringExtra("clickedActivity"))) {
            favItemIsClicked();

        } else if ("clickedSearchActivity".equals(getIntent().getStringExtra("clickedActivity"))) {
            searchItemIsClicked();

        }


    }

    private void favItemIsClicked() {
        flSearchItems.setVisibility(View.GONE);
        flFavouriteItems.setVisibility(View.VISIBLE);

        // Favourites are read once when the screen opens. An empty result shows the placeholder
        // layout instead of the list.
        recipeIndexItemsList = databaseH.showFavourites();
        rlNoFavItem = findViewById(R.id.rlNoFavItem);
        rlShowFav = findViewById(R.id.rlShowFav);

        if (recipeIndexItemsList.isEmpty()) {
            rlNoFavItem.setVisibility(View.VISIBLE);
        } else {
            rlShowFav.setVisibility(View.VISIBLE);
            rvShowFav = findViewById(R.id.rvShowFav);
            showRecyclerContentView(recipeIndexItemsList, rvShowFav);

        }
    }

    /**
     * Creates a new adapter and layout manager on each call and puts a touch listener that opens
     * the tapped recipe in place of the one added before.
     */
    private void showRecyclerContentView(final List<RecipeIndexItems> recipeIndexItemsList, RecyclerView recyclerView) {
        contentItemsAdapter = new ContentItemsAdapter(recipeIndexItemsList, getApplicationContext());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(contentItemsAdapter);
        recyclerView.setItemAnimator(new SlideInUpAnimator());

        // Each search calls this again on the same view: the listener for the last list goes.
        recyclerView.removeOnItemTouchListener(contentTouchListener);
        recyclerView.addOnItemTouchListener(contentTouchListener = new RecyclerTouchListener(this,
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // This reads the captured parameter, not the field, so later changes to the field
                // don't change which item a tap opens.
                RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);

                int contentId = recipeIndexItems.getContentId();
                String imageUrl = recipeIndexItems.getImagePath();
                String contentName = recipeIndexItems.getContentName();
                String ingredients = recipeIndexItems.getIngredients();
                String directions = recipeIndexItems.getDescription();


                Fragment fr = new RecipeDescription();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                Bundle args = new Bundle();
                // Every argument is a string, so the id is converted here.
                args.putString("contentId", String.valueOf(contentId));
                args.putString("imageUrl", imageUrl);
                args.putString("contentName", contentName);
                args.putString("ingredients", ingredients);
                args.putString("directions", directions);
                fr.setArguments(args);

                // Back navigation returns to the list because the transaction is on the back
                // stack.
                ft.replace(R.id.searchContainer, fr).addToBackStack(null);
                ft.commit();

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void searchItemIsClicked() {
        flSearchItems.setVisibility(View.VISIBLE);
        flFavouriteItems.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        editsearch = findViewById(R.id.searchview);
        // Opens the search field expanded instead of as an icon.
        editsearch.setIconified(false);
        editsearch.setQueryHint("Search here...");
        recyclerviewSearch = findViewById(R.id.recyclerviewSearch);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Loads the full recipe list once; the filter narrows it as the user types.
        recipeIndexItemsList = databaseH.read();
        contentItemsAdapter = new ContentItemsAdapter(recipeIndexItemsList, this);
        adapter = new SearchAdapter(this, recipeIndexItemsList);
        recyclerviewSearch.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewSearch.setLayoutManager(llm);
        recyclerviewSearch.setAdapter(adapter);
        recyclerviewSearch.setItemAnimator(new SlideInUpAnimator());

        editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing after a suggestion was picked switches back from results to suggestions.
                // rvVisible=0 records that the results list is now hidden.
                if(rvSearchVisible==0){
                    recyclerviewSearch.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rvVisible=0;
                    rvSearchVisible=1;
                }

                // The field now points at the filtered list, so suggestion positions index the
                // same items the user sees.
                recipeIndexItemsList = adapter.filter(newText);
                return false;
            }
        });

        recyclerviewSearch.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerviewSearch, new ClickListener() {
            @Override
            public void onClick(View view, int position) {


                // A failed lookup, such as a position outside the list, is printed instead of
                // crashing the screen.
                try {
                    RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);
                    String name = recipeIndexItems.getContentName();
                    showSearchedItems(name);
                    // Hidden after the results are built; the flag tells the next keystroke to
                    // bring the suggestions back.
                    recyclerviewSearch.setVisibility(View.GONE);
                    rvSearchVisible=0;

                } catch (Exception e) {
                    System.out.println(e);
                }


            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));
    }


    /**
     * Looks up recipes whose name matches the tapped suggestion and shows them in rvSearch. If
     * typing hid that list, it first swaps visibility back.
     */
    private void showSearchedItems(String query) {

        // rvVisible is 0 only after typing hid the results list, so it is shown again here.
        if(rvVisible==0){
            recyclerView.setVisibility(View.VISIBLE);
            recyclerviewSearch.setVisibility(View.GONE);
            rvVisible=1;
            rvSearchVisible=0;
        }

        recipeIndexItemsList.clear();
        recipeIndexItemsList = databaseH.findListByName(query);
        // Rebuilds the adapter on rvSearch with the lookup result and moves the tap listener to
        // this list.
        showRecyclerContentView(recipeIndexItemsList, recyclerView);

    }
}
