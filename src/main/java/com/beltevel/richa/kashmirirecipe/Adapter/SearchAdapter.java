/*
 * Shows content-name suggestions in a RecyclerView and narrows them as text is typed. The
 * constructor copies the incoming list into allItemsList as a fixed snapshot, while the list it
 * was given stays the live one that binding and counting read. filter rebuilds that live list from
 * the snapshot and notifies the view.
 */
package com.beltevel.richa.kashmirirecipe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView content_name;


        public MyViewHolder(View view) {
            super(view);
            content_name = view.findViewById(R.id.suggestion_text);

        }

    }
    Context mContext;
    LayoutInflater inflater;
    /**
     * Same list object the caller passed in; filter clears and refills it, so the caller sees
     * every change too.
     */
    private List<RecipeIndexItems> recipeIndexItemsList = null;
    private ArrayList<RecipeIndexItems> allItemsList;

    public SearchAdapter(Context context, List<RecipeIndexItems> recipeIndexItemsList) {
        mContext = context;
        this.recipeIndexItemsList = recipeIndexItemsList;
        inflater = LayoutInflater.from(mContext);
        this.allItemsList = new ArrayList<RecipeIndexItems>();
        this.allItemsList.addAll(recipeIndexItemsList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggest_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);
        holder.content_name.setText(recipeIndexItems.getContentName());
    }

    @Override
    public int getItemCount() {
        return recipeIndexItemsList.size();
    }

    // Keeps only items whose content name contains the text; empty text restores all
    public List<RecipeIndexItems> filter(String charText) {
        // Both sides are lowercased with the default locale, so the match ignores case: text
        // "ALOO" becomes "aloo" and matches a name "Dum Aloo". A null text throws a
        // NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        recipeIndexItemsList.clear();
        if (charText.length() == 0) {
            recipeIndexItemsList.clear();
            recipeIndexItemsList.addAll(allItemsList);
        } else {
            ArrayList<RecipeIndexItems> result = new ArrayList<RecipeIndexItems>();
            for (RecipeIndexItems recipeIndexItems: allItemsList) {
                if (recipeIndexItems.getContentName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    result.add(recipeIndexItems);
                }
            }
            // If no snapshot item matches, the live list stays empty and no rows are shown.
            recipeIndexItemsList.clear();
            recipeIndexItemsList.addAll(result);
        }
        notifyDataSetChanged();
        // Returns the live list itself, not a copy, so later filter calls change what the caller
        // holds.
        return recipeIndexItemsList;
    }
}
