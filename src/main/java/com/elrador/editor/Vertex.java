package com.elrador.editor;

/**
 * A point of a Polygon, or a touch point tested against one.
 */
public class Vertex {
    final float x;
    final float y;

    public Vertex(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
