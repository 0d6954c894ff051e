/*
 * Callback for a tap or long press on a list row at a position.
 */
package com.beltevel.richa.kashmirirecipe;

import android.view.View;

public interface ClickListener {
    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
