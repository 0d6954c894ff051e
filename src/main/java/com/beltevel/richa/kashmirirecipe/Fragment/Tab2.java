/*
 * Lists the recipe index in a two-column staggered grid and opens a recipe's contents when a card
 * is tapped. On first run, when the database file is not yet at its path, the helper copies its
 * bundled database there before the list is read. A tap shows a loading dialog, schedules its
 * dismissal 600 ms later and at once starts RecipeDataActivity with the tapped card's index id.
 * The fragment also adds its own options menu.
 */
package com.beltevel.richa.kashmirirecipe.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beltevel.richa.kashmirirecipe.Activity.RecipeDataActivity;
import com.beltevel.richa.kashmirirecipe.Adapter.RecipeItemsAdapter;
import com.beltevel.richa.kashmirirecipe.ClickListener;
import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.R;
import com.beltevel.richa.kashmirirecipe.RecyclerTouchListener;
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class Tab2 extends Fragment {

    private RecyclerView recyclerView;
    private RecipeItemsAdapter recipeItemsAdapter;
    private List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
    private DatabaseHelper mDBHelper;
    private SpotsDialog pdialog;

    private Handler handler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.tab2, container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        mDBHelper = new DatabaseHelper(getActivity());


        recipeIndexItemsList.clear();

        // Only the file's existence is checked, so a database already at this path is not copied
        // over here.
        File database = getActivity().getApplicationContext().getDatabasePath(DatabaseHelper.DBNAME);

        // First run: copy the bundled database into place
        if (!database.exists()) {
            mDBHelper.getReadableDatabase();
            // The toast reports the outcome, and the list is read from the database whether the
            // copy worked or not.
            if (mDBHelper.copyDatabase(getActivity())) {
                Toast.makeText(getActivity(), "Copy database success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Copy data error", Toast.LENGTH_SHORT).show();
            }
        }



        // This list object is both the adapter's data and what the click handler reads, so a
        // tapped position maps to the item shown there.
        recipeIndexItemsList = mDBHelper.getListRecipeIndexItems();
        recipeItemsAdapter = new RecipeItemsAdapter(recipeIndexItemsList, getActivity());
        recyclerView.setHasFixedSize(true);
        // Two columns scrolling vertically, with cards allowed different heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(recipeItemsAdapter);
        recyclerView.setItemAnimator(new SlideInUpAnimator());



        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);

                int indexId = recipeIndexItems.getIndexId();



                pdialog = new SpotsDialog(getActivity(), R.style.Custom);
                // Back can close the dialog before the timer fires, which is why run checks
                // isShowing before dismissing.
                pdialog.setCancelable(true);
                // SpotsDialog finds its title view only once shown, so the message is set after show().
                pdialog.show();
                pdialog.setMessage("Loading");

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                    }
                }, 600);
                Intent intent = new Intent(getActivity(), RecipeDataActivity.class);
                // Sent as a string, so index id 3 travels as "3".
                intent.putExtra("indexId", String.valueOf(indexId));
                startActivity(intent);
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds this fragment's items to the host's options menu.
        inflater.inflate(R.menu.menu_tab2_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
