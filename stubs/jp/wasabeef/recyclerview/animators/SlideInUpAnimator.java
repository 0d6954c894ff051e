package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the item animator of the same name, served only for androidx: the support
 * library's default animations, with added rows sliding up into place from their own height.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {

    /**
     * Only adds slide here; removed rows keep the default fade, where the library's animator
     * slides them down.
     */
    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0);
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }
}
