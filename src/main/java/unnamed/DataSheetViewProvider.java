/*
 * Lets a row holder hand out its view so that callers can reach it.
 */
package unnamed;

import android.view.View;

/**
 * A holder of a data sheet row view.
 */
public interface DataSheetViewProvider {

    View getDataSheetView();
}
