/*
 * List item handler that loads a typeface from an asset and applies it through owner.applyFont.
 */
package com.elrador.plantilla;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final PostcardFragment owner;

    FontItemClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each item view's tag must be a String naming a font file in the app's assets.
        String selection = (String) view.getTag();
        Typeface typeface = Typeface.createFromAsset(owner.getActivity().getAssets(), selection);
        owner.applyFont(typeface);
    }
}
