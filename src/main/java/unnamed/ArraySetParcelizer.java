/*
 * Converts an ArraySet to and from a Parcel for the Parceler library. The size is written first,
 * then each element wrapped with Parcels.wrap in index order; reading unwraps that many elements
 * into a new set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArraySet;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public final class ArraySetParcelizer<V> implements ParcelConverter<ArraySet<V>> {

    @Override
    public final void toParcel(final ArraySet<V> set, final Parcel parcel) {
        writeSet(set, parcel);
    }

    @Override
    public final ArraySet<V> fromParcel(final Parcel parcel) {
        return readSet(parcel);
    }

    public static <V> void writeSet(final ArraySet<V> set, final Parcel parcel) {
        final int size = set.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            Parcelable prefKey = Parcels.wrap(set.valueAt(i));
            parcel.writeParcelable(prefKey, 0);
        }
    }

    public final ArraySet<V> readSet(final Parcel parcel) {
        // Parcelables are loaded with this class's loader; the count read first bounds the loop,
        // so it must match what writeSet wrote.
        ClassLoader classLoader = getClass().getClassLoader();
        ArraySet<V> set = new ArraySet<>();
        final int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            Parcelable prefValue = parcel.readParcelable(classLoader);
            V value = Parcels.unwrap(prefValue);
            set.add(value);
        }
        return set;
    }
}
