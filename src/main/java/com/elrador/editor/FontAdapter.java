package com.elrador.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The font list: one row for each font file under assets/fonts, showing the sample text in that
 * font and in the sample colour. Each row's tag is its asset path.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontFiles;
    // Each font is read from the assets once, not on every row the list redraws.
    private final Typeface[] typefaces;
    private String sampleText;
    private int sampleColor = Color.BLACK;

    public FontAdapter(Context context, String[] fontFiles, String sampleText) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.typefaces = new Typeface[fontFiles.length];
        this.sampleText = sampleText;
    }

    public void setSampleColor(int color) {
        this.sampleColor = color;
    }

    public void setSampleText(String text) {
        this.sampleText = text;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String path = "fonts/" + fontFiles[position];
        row.setTag(path);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), path);
        }
        row.setTypeface(typefaces[position]);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        row.setTextColor(sampleColor);
        row.setText(sampleText);
        return row;
    }
}
