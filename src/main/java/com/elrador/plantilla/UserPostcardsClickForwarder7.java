/*
 * Forwards each click and the clicked view to the owning PostcardFragment2's handleClick; the
 * fragment reference is its only state.
 */
package com.elrador.plantilla;

import android.view.View;

class UserPostcardsClickForwarder7
  implements View.OnClickListener
{
  final PostcardFragment2 owner;

  UserPostcardsClickForwarder7(PostcardFragment2 fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.handleClick(view);
  }
}
