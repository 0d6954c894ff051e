/*
 * Shows one recipe: reads its id, name, image URL, ingredients and directions from the fragment
 * arguments, loads a banner ad and the image, and sets the collapsing toolbar title. displayRecipe
 * turns each newline-separated ingredient and direction into its own TextView and also builds
 * plain-text versions in ingToShare and dirToShare. The floating button calls shareItem, which
 * reloads the image, saves it as a PNG through getLocalBitmapUri and sends it with that text. The
 * text is filled by displayRecipe, which onCreateView runs before returning the view, so it is
 * ready before the button can be tapped.
 */
package com.beltevel.richa.kashmirirecipe.Fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevel.richa.kashmirirecipe.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecipeDescription extends Fragment {

    String ingredients;
    String directions;
    int contentId;
    String contentName;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    LinearLayout ingredients_layout, decription_layout;
    ImageView iv_image;
    Typeface face;
    /**
     * Filled by displayRecipe and read by the share target when the bitmap arrives.
     */
    String dirToShare, ingToShare;
    private AdView adView1;
    private Target shareTarget;

    public RecipeDescription() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_description, container, false);
        // All values arrive as strings; contentId must parse as an int or this throws
        // NumberFormatException, and the arguments bundle must be set.
        contentId = Integer.parseInt(getArguments().getString("contentId"));
        contentName = getArguments().getString("contentName");
        final String imageUrl = getArguments().getString("imageUrl");
        ingredients = getArguments().getString("ingredients");
        directions = getArguments().getString("directions");
        adView1 = view.findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        // The host must be an AppCompatActivity, because this toolbar is made its action bar
        // through a cast that otherwise throws ClassCastException.
        toolbar = view.findViewById(R.id.toolbar1);
        collapsingToolbarLayout = view.findViewById(R.id.CollapsingToolbarLayout1);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // For contentId 12 and name X the title reads "X   12/150"; the "/150" is fixed text.
        collapsingToolbarLayout.setTitle(contentName + "   " + contentId + "/150");

        ingredients_layout = view.findViewById(R.id.ingredients_layout);
        decription_layout = view.findViewById(R.id.decription_layout);
        iv_image = view.findViewById(R.id.iv_image);


        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            shareItem(imageUrl, view);
            }
        });


        Picasso.with(getActivity()).load(imageUrl).into(iv_image);
        displayRecipe(contentId, contentName, ingredients, directions);
        return view;
    }


    protected void displayRecipe(int contentId, String contentName, String ingredients, String directions) {

        // Splits on real newline characters, so ingredients "2 cups rice\n1 tsp salt" give two
        // rows.
        String[] ingred = ingredients.split("\n");
        String[] direc = directions.split("\n");

        int ing = ingred.length;
        int dir = direc.length;
        TextView rowTextView;

        // One drawable instance serves as the left icon of every ingredient row;
        // setCompoundDrawables needs bounds already set, here 60 by 60 pixels.
        Drawable img = getResources().getDrawable(R.drawable.touch_details_icon_bg);
        img.setBounds(0, 0, 60, 60);

        TextView[] myTextViews = new TextView[ing];

        StringBuilder strBuilder = new StringBuilder();
        face = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/robotoregular.ttf");

        for (int i = 0; i < ing; i++) {
            rowTextView = new TextView(getActivity().getApplicationContext());
            // Removes a literal backslash followed by n that is left inside a line after the
            // split.
            String tvText = ingred[i].replace("\\n", "");
            strBuilder.append(tvText + "\n");
            rowTextView.setText(tvText);
            rowTextView.setTextSize(15);
            rowTextView.setTypeface(face);
            rowTextView.setCompoundDrawables(img, null, null, null);
            // Rows are appended after anything the layouts already hold, so each call adds a full
            // new set.
            ingredients_layout.addView(rowTextView);
            myTextViews[i] = rowTextView;
        }
        ingToShare = strBuilder.toString();

        StringBuilder strBuilder2 = new StringBuilder();

        TextView[] tvDirections = new TextView[dir];

        for (int i = 0; i < dir; i++) {
            rowTextView = new TextView(getActivity().getApplicationContext());
            String tvText = direc[i].replace("\\n", "");
            // Shared text has no space after the number, while the shown row has one plus an extra
            // newline: the first direction "Soak rice" is shared as "1.Soak rice" and shown as "1.
            // Soak rice".
            strBuilder2.append(i + 1 + "." + tvText + "\n");
            rowTextView.setText(i + 1 + ". " + tvText + "\n");
            rowTextView.setTextSize(15);
            rowTextView.setTypeface(face);
            decription_layout.addView(rowTextView);
            tvDirections[i] = rowTextView;
        }
        dirToShare = strBuilder2.toString();



    }


    /**
     * Reloads the image through Picasso and shares only when the bitmap arrives. If loading fails,
     * onBitmapFailed does nothing, so no share happens. Picasso holds the target weakly, so
     * shareTarget keeps it.
     */
    public void shareItem(String url, final View view) {
        Picasso.with(getActivity())
                .load(url)
                .into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // getLocalBitmapUri returns null if writing the file failed; the stream
                        // extra is then null and only the text carries the recipe.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, contentName + "\n" + "\n" + ingToShare + "\n" + "\n" + dirToShare);
                        // The wildcard type does not limit the chooser to apps that handle images.
                        sendIntent.setType("*/*");
                        // If no app can take the share, a Snackbar appears on the tapped button
                        // instead.
                        try {
                            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                        } catch (ActivityNotFoundException e) {
                            Snackbar.make(view, "No App available", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory, naming it with the
     * current time in milliseconds so each share makes a new file. Returns a file Uri, or null if
     * an IOException occurs. The quality argument 90 has no effect for lossless PNG.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

}
