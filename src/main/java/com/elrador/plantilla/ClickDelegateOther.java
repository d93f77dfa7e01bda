/*
 * Holds a CategoriasFragment and, on each click, calls its onCategoryClick with the clicked view.
 */
package com.elrador.plantilla;

import android.view.View;

class ClickDelegateOther implements View.OnClickListener {

    final CategoriasFragment owner;

    ClickDelegateOther(CategoriasFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onCategoryClick(view);
    }
}
