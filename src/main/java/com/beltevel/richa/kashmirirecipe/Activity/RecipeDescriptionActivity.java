/*
 * Shows one recipe passed in through intent extras: a header image, an ad banner, the ingredients
 * and the numbered directions built as rows at run time, and a share button. displayRecipe splits
 * the two text extras on newlines, adds one TextView per line and stores plain-text copies in
 * ingToShare and dirToShare. shareItem reads those fields later, so displayRecipe has to run
 * first, as onCreate does. Sharing loads the image again, writes it to a PNG through
 * getLocalBitmapUri and sends it with the text through a chooser.
 */
package com.beltevel.richa.kashmirirecipe.Activity;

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
import android.view.View;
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

public class RecipeDescriptionActivity extends AppCompatActivity {

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    int contentId;
    /**
     * ingToShare and dirToShare are filled by displayRecipe and read only when the share intent is
     * built.
     */
    String contentName, ingToShare, dirToShare, ingredients, directions;
    LinearLayout ingredients_layout, decription_layout;
    ImageView iv_image;
    Typeface face;
    private AdView adView1;
    private Target shareTarget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_description);


        //Contents
        contentId = Integer.parseInt(getIntent().getStringExtra("contentId"));
        contentName = getIntent().getStringExtra("contentName");
        // Declared final because the share button's listener captures it.
        final String imageUrl = getIntent().getStringExtra("imageUrl");
        ingredients = getIntent().getStringExtra("ingredients");
        directions = getIntent().getStringExtra("directions");


        adView1 = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar1);
        collapsingToolbarLayout = findViewById(R.id.CollapsingToolbarLayout1);

        setSupportActionBar(toolbar);
        // Builds the title from the name, three spaces, the id and "/150"; for example, id 12
        // gives "Name   12/150".
        collapsingToolbarLayout.setTitle(contentName + "   " + contentId + "/150");

        ingredients_layout = findViewById(R.id.ingredients_layout);
        decription_layout = findViewById(R.id.decription_layout);
        iv_image = findViewById(R.id.iv_image);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(imageUrl,view);
            }
        });

        // The header loads asynchronously, and shareItem loads the same URL again to get a Bitmap.
        Picasso.with(this).load(imageUrl).into(iv_image);

        // Must run before any share tap so that the share text fields are set.
        displayRecipe(contentId, contentName, ingredients, directions);


    }

    protected void displayRecipe(int contentId, String contentName, String ingredients, String directions) {


        // String.split drops trailing empty pieces, so "a\nb\n" gives two rows. An empty string
        // still gives one empty row.
        String[] ingred = ingredients.split("\n");
        String[] direc = directions.split("\n");

        int ing = ingred.length;
        int dir = direc.length;



        // One drawable instance is shared by every ingredient row.
        Drawable img = getResources().getDrawable(R.drawable.touch_details_icon_bg);
        // setCompoundDrawables draws with the bounds as set, so without these 60x60 pixel bounds
        // the icon would not appear.
        img.setBounds(0, 0, 60, 60);

        TextView[] myTextViews = new TextView[ing];
        StringBuilder strBuilder = new StringBuilder();
        // Loaded once per call and shared by the ingredient and direction rows.
        face = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");


        //Getting Ingredients
        for (int i = 0; i < ing; i++) {
            TextView rowTextView = new TextView(this);
            // Removes the two-character text backslash-n, not a newline, so "salt\\n" becomes
            // "salt".
            String tvText = ingred[i].replace("\\n", "");
            strBuilder.append(tvText + "\n");
            rowTextView.setText(tvText);
            rowTextView.setTextSize(15);
            rowTextView.setTypeface(face);

            rowTextView.setCompoundDrawables(img, null, null, null);

            ingredients_layout.addView(rowTextView);
            myTextViews[i] = rowTextView;
        }
        ingToShare = strBuilder.toString();

        StringBuilder strBuilder2 = new StringBuilder();

        TextView[] tvDirections = new TextView[dir];

        //Getting Directions
        for (int i = 0; i < dir; i++) {
            TextView rowTextView = new TextView(this);
            String tvText = direc[i].replace("\\n", "");
            // i + 1 is added as integers before the string join, so i = 0 gives "1.Boil" in the
            // share text. The visible row below uses "1. Boil" plus a newline, which leaves a gap
            // under each step.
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
     * The chooser opens only after Picasso delivers the bitmap. If loading fails, the callback is
     * empty and nothing is shown. Picasso holds the target weakly, so shareTarget keeps it.
     */
    public void shareItem(String url,final View view) {

        Picasso.with(this).load(url).into(shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // getLocalBitmapUri returns null if writing fails, and the stream extra is then
                // null.
                sendIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                // The body is the name, a blank line, the ingredient lines, a blank line, then the
                // numbered steps.
                sendIntent.putExtra(Intent.EXTRA_TEXT, contentName + "\n\n" + ingToShare + "\n\n" + dirToShare);

                // Uses a wildcard type because the intent carries both an image stream and text.
                sendIntent.setType("*/*");
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                } catch (ActivityNotFoundException ex) {
                    // The snackbar anchors to the button view passed into shareItem.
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
     * Writes the bitmap to a new PNG named with the current millisecond time, so each share makes
     * a new file. It returns a file Uri, or null on IOException. PNG is lossless, so the quality
     * argument 90 has no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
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
