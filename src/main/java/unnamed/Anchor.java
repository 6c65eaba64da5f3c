/*
 * One call returns the point where a showcase tip should aim.
 */
package unnamed;

import android.graphics.Point;

/**
 * The point of the screen (window coordinates) a showcase tip points at.
 */
public interface Anchor {

    Point getPosition();
}
