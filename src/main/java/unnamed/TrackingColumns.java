/*
 * Adds no columns beyond the _ID and _COUNT names of BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

public interface TrackingColumns extends BaseColumns {

}
