/*
 * List item handler that parses the string at the clicked position of PostcardFragment.stickerIds
 * as a resource id and adds that sticker to owner.
 */
package com.elrador.plantilla;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final PostcardFragment owner;

    CategoryItemClickListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.addSticker(Integer.parseInt(PostcardFragment.stickerIds.get(position)));
    }
}
