/*
 * Subclasses build an android.graphics.Path between points (x1, y1) and (x2, y2).
 */
package unnamed;

import android.graphics.Path;

public abstract class PathFactory {
    public abstract Path createPath(float x1, float y1, float x2, float y2);
}
