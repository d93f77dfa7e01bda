/*
 * Maps the seek bar position to an opaque text color and hands it to owner.setTextColor. The range
 * is split into seven bands of 256 steps, and each band ramps one or more channels up or down.
 */
package com.elrador.plantilla;

import android.graphics.Color;
import android.widget.SeekBar;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PostcardFragment owner;

    ColorSeekBarListener(PostcardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User drags are the only input that changes the color; progress set from code is ignored.
        if (fromUser) {
            int red;
            int green;
            int blue;
            // Within a band, progress % 256 is the position: progress 300 gives green 44 and blue
            // 211.
            if (progress < 256) {
                red = 0;
                green = 0;
                blue = progress % 256;
            } else if (progress < 512) {
                red = 0;
                green = progress % 256;
                blue = 255 - progress % 256;
            } else if (progress < 768) {
                red = 0;
                green = 255;
                blue = progress % 256;
            } else if (progress < 1024) {
                // Example: 900 is 132 into this band, giving red 132, green 123 and blue 123.
                // Neighbouring bands meet at the same color; for instance, 767 and 768 both give
                // 0, 255, 255.
                red = progress % 256;
                green = 255 - progress % 256;
                blue = 255 - progress % 256;
            } else if (progress < 1280) {
                red = 255;
                green = 0;
                blue = progress % 256;
            } else if (progress < 1536) {
                red = 255;
                green = progress % 256;
                blue = 255 - progress % 256;
            } else if (progress < 1792) {
                red = 255;
                green = 255;
                blue = progress % 256;
            } else {
                // Progress of 1792 or more gives black, right after white at 1791.
                red = 0;
                green = 0;
                blue = 0;
            }

            // Alpha is fixed at 255, so the color is always opaque.
            int color = Color.argb(255, red, green, blue);
            owner.setTextColor(color);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
