/*
 * Feeds a RecyclerView with recipe rows, each showing an image loaded by Picasso, a name, a
 * sub-name and a save icon. On each bind the row asks DatabaseHelper whether its content id is a
 * favourite and picks the icon from the answer. Tapping the icon reads the stored flag again,
 * swaps the icon at once and writes the new flag, so the database, not the holder, holds the saved
 * state.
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
import com.beltevel.richa.kashmirirecipe.database.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentItemsAdapter extends RecyclerView.Adapter<ContentItemsAdapter.MyViewHolder> {
    private static int i = 0;
    /**
     * Held by reference, not copied; getItemCount and binding both read it, so the caller must
     * call a notify method after changing its contents.
     */
    private List<RecipeIndexItems> recipeIndexItemsList;
    private final Context context;
    /**
     * Replaced with a new helper on every bind, and click listeners read this field when tapped,
     * so they use whichever helper the latest bind created.
     */
    private DatabaseHelper databaseH;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView content_name;
        public TextView recipe_author_or_tip_tv;
        public ImageView recipe_img;
        public ImageView save_icon;

        public MyViewHolder(View view) {
            super(view);
            content_name = view.findViewById(R.id.content_name);
            recipe_author_or_tip_tv = view.findViewById(R.id.recipe_author_or_tip_tv);
            recipe_img = view.findViewById(R.id.recipe_img);
            save_icon = view.findViewById(R.id.save_icon);
        }

    }


    public ContentItemsAdapter(List<RecipeIndexItems> recipeIndexItemsList, Context context) {
        this.recipeIndexItemsList = recipeIndexItemsList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contents_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecipeIndexItems recipeIndexItems = recipeIndexItemsList.get(position);
        final int checkFavOrNot;
        Picasso.with(context).load(recipeIndexItems.getImagePath()).into(holder.recipe_img);
        holder.content_name.setText(recipeIndexItems.getContentName());
        holder.recipe_author_or_tip_tv.setText(recipeIndexItems.getContentSubName());
        // Sizes are in scaled pixels and are set again on each bind, so a recycled row never keeps
        // sizes from its previous item.
        holder.content_name.setTextSize(24);
        holder.recipe_author_or_tip_tv.setTextSize(20);
        final int contentId = recipeIndexItems.getContentId();
        databaseH = new DatabaseHelper(context);
        checkFavOrNot = databaseH.checkFavOrNot(contentId);
        // A stored value of 0 means not saved and shows save_3; any other value, such as 1, shows
        // save_4.
        if (checkFavOrNot == 0) {
            holder.save_icon.setImageResource(R.drawable.save_3);
        } else {
            holder.save_icon.setImageResource(R.drawable.save_4);
        }
        // Each bind replaces the previous listener and captures this row's contentId, so a
        // recycled holder only acts on the content id it currently shows.
        holder.save_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again on each tap, so a second tap before the row is bound
                // again flips it back.
                if (databaseH.checkFavOrNot(contentId) == 0) {
                    holder.save_icon.setImageResource(R.drawable.save_4);
                    // Writes the opposite of the stored state: 1 when it was 0, otherwise 0.
                    databaseH.insertFavIntoDatabase(1, contentId);
                } else {
                    holder.save_icon.setImageResource(R.drawable.save_3);
                    databaseH.insertFavIntoDatabase(0, contentId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recipeIndexItemsList.size();
    }
}
