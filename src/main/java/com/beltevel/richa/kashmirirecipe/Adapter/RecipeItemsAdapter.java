/*
 * Binds recipe index entries into cards, each showing an image loaded by Picasso and the index
 * name at 24 sp. The list is kept by reference, so its current size is the item count and rows
 * show its contents as of their last bind.
 */
package com.beltevel.richa.kashmirirecipe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;
import com.beltevel.richa.kashmirirecipe.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecipeItemsAdapter extends RecyclerView.Adapter<RecipeItemsAdapter.MyViewHolder> {
    private final Context context;
    private List<RecipeIndexItems> recipeIndexItemsList;

    public RecipeItemsAdapter(List<RecipeIndexItems> recipeIndexItemsList, Context context) {
        this.recipeIndexItemsList = recipeIndexItemsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_recipe, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Picasso loads asynchronously into the recycled ImageView, and a new load into the same
        // view replaces any request still pending for the row it showed before.
        RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);
        Picasso.with(context).load(recipeIndexItems.getImagePath()).into(holder.ivRecipeIndex);
        holder.tvRecipeIndex.setText(recipeIndexItems.getIndexName());
        holder.tvRecipeIndex.setTextSize(24);
    }

    @Override
    public int getItemCount() {
        return recipeIndexItemsList.size();
    }

    /**
     * Looks up the two views once per inflated row so that binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRecipeIndex;
        public ImageView ivRecipeIndex;

        public MyViewHolder(View view) {
            super(view);
            tvRecipeIndex = view.findViewById(R.id.tvRecipeIndex);
            ivRecipeIndex = view.findViewById(R.id.ivRecipeIndex);
        }


    }

}
