/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which is not served by
 * Maven Central. Only the members the app calls are here, with the behaviour the library gives them.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Drawn at the highlighted value. */
public interface IMarker {
    /** Called with the highlighted entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the value at posX/posY (pixels). */
    void draw(Canvas canvas, float posX, float posY);
}
