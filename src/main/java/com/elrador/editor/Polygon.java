package com.elrador.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed outline through its vertices in order, used as the hit area of a sticker.
 */
public class Polygon {
    private final List<Vertex> vertices;

    private Polygon(List<Vertex> vertices) {
        this.vertices = vertices;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Even-odd ray casting: counts the edges that a ray from the point to the right crosses. Works
     * for any simple outline, rotated or not.
     */
    public boolean contains(Vertex point) {
        boolean inside = false;
        int count = vertices.size();
        for (int i = 0, j = count - 1; i < count; j = i++) {
            Vertex a = vertices.get(i);
            Vertex b = vertices.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Vertex> vertices = new ArrayList<Vertex>();

        public Builder addVertex(Vertex vertex) {
            vertices.add(vertex);
            return this;
        }

        public Polygon build() {
            return new Polygon(vertices);
        }
    }
}
