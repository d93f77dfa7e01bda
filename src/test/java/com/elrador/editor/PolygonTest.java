/*
 * Checks Polygon.contains against a square turned into a diamond. The points cover the centre, a
 * point inside near the right tip, two corners of the bounding box that lie outside the outline,
 * and points beyond the left and right tips.
 */
package com.elrador.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PolygonTest {

    @Test
    public void containsUsesTheRotatedOutlineNotItsBoundingBox() {
        // A square turned 45 degrees: a diamond with corners on the axes.
        Polygon diamond = Polygon.builder()
                .addVertex(new Vertex(50, 0))
                .addVertex(new Vertex(100, 50))
                .addVertex(new Vertex(50, 100))
                .addVertex(new Vertex(0, 50))
                .build();
        assertTrue(diamond.contains(new Vertex(50, 50)));
        assertTrue(diamond.contains(new Vertex(74, 50)));
        // (10,10) lies inside the 0 to 100 bounding box, but |x-50| + |y-50| = 80 is more than the
        // diamond's 50. Only a test against the outline itself rejects it.
        assertFalse(diamond.contains(new Vertex(10, 10)));
        assertFalse(diamond.contains(new Vertex(90, 90)));
        assertFalse(diamond.contains(new Vertex(150, 50)));
        assertFalse(diamond.contains(new Vertex(-10, 50)));
    }
}
