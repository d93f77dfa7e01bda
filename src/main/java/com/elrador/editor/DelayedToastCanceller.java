/*
 * Runnable that cancels the given toast; UiUtils.showTimedToast posts it to a Handler so the toast
 * closes after one second.
 */
package com.elrador.editor;

import android.widget.Toast;

class DelayedToastCanceller implements Runnable {
        final UiUtils owner;
        final Toast toast;

        DelayedToastCanceller(UiUtils owner, Toast toast) {
            this.owner = owner;
            this.toast = toast;
        }

        @Override
        public void run() {
            toast.cancel();
        }
    }
