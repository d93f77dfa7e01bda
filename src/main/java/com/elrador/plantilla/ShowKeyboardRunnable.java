/*
 * Runnable that asks the input method manager to show the soft keyboard for owner's text input,
 * with SHOW_IMPLICIT.
 */
package com.elrador.plantilla;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final SearchFocusKeyboardListener host;

    ShowKeyboardRunnable(SearchFocusKeyboardListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Runs later from the view's message queue, after the focus event has been handled; it
        // needs the fragment attached so getActivity returns an activity.
        InputMethodManager imm = (InputMethodManager) host.owner.getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.showSoftInput(host.owner.textInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
