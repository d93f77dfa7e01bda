/*
 * Hands each click and its view on to PostcardFragment.handleClick of the fragment given at
 * construction; nothing else happens here.
 */
package com.elrador.plantilla;

import android.view.View;

class GalleryClickForwarder3
  implements View.OnClickListener
{
  final PostcardFragment owner;

  GalleryClickForwarder3(PostcardFragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.handleClick(view);
  }
}
