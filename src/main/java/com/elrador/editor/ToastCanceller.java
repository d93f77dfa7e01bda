/*
 * Runnable that cancels a toast; UiUtils.showToast posts it after the caller's duration in
 * milliseconds.
 */
package com.elrador.editor;

import android.widget.Toast;

final class ToastCanceller implements Runnable {
        final Toast toast;

        ToastCanceller(Toast toast) {
            this.toast = toast;
        }

        @Override
        public void run() {
            toast.cancel();
        }
    }
