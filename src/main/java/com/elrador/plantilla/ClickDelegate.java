/*
 * Passes every click it receives to onCategoryClick of the CategoriasFragment given to its
 * constructor.
 */
package com.elrador.plantilla;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
   final CategoriasFragment owner;

   ClickDelegate(CategoriasFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.onCategoryClick(view);
   }
}
