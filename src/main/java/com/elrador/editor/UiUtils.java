package com.elrador.editor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI-related utility methods go in here.
 */
public class UiUtils {

    /**
     * Shows and logs the provided message for the specified time.
     *
     * @param message
     *            the message the show.
     * @param tag
     *            the tag to be used to log the message.
     * @param duration
     *            the delay in milliseconds after which the toast is cancelled.
     */
    static void showToast(Context context, String message, String tag, int duration) {
        // Logs even when context is null; only the toast needs a context.
        Log.d(tag, message);
        if (context != null) {
            final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. The cancel can only end the toast sooner than LENGTH_SHORT would.
            new Handler().postDelayed(new ToastCanceller(toast), duration);
        }
    }

    /**
     * Hides the keyboard if it is there on the screen.
     *
     * @param view
     *            the view from which the request to hide the keyboard comes from .
     */
    static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tells if the given name contains only alphanumeric characters and underscore or dash.
     *
     * @param str
     *            the name to be tested.
     * @return true if string is alphanumeric (and underscore or dash), otherwise false.
     */
    static boolean isAlphanumeric(String str) {
        // Because of "*", an empty string matches and returns true.
        Pattern p = Pattern.compile("^[a-zA-Z0-9-_]*$"); // allow underscore and dash
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public void showTimedToast(Context context, String message) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        // Same as showToast but with a fixed 1000 ms cancel delay and no logging.
        new Handler().postDelayed(new DelayedToastCanceller(this, toast), 1000);
    }
}
