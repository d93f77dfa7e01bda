/*
 * Supplies images for a grid of drawable resources, in the order of the array it is given. getView
 * reuses a recycled ImageView when one is passed and otherwise creates one, then sets the drawable
 * for that position. The row id is the resource id itself rather than the position, so the same
 * drawable listed twice gets the same id.
 */
package com.elrador.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The sticker grid: one image for each drawable id, in the given order.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final Integer[] drawableIds;

    public StickerAdapter(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return drawableIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Lets the view resize its bounds to keep the drawable's aspect ratio when one side is
        // constrained by the grid.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
