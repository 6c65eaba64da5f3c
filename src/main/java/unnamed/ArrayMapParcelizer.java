/*
 * Converts an ArrayMap to and from a Parcel for the Parceler library. writeMap writes the entry
 * count first, then each key and each value in index order, each wrapped by Parcels.wrap as its
 * own Parcelable. readMap reads the same count, unwraps each pair in that order and puts it into a
 * fresh map, so the two methods must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public final class ArrayMapParcelizer<K, V> implements ParcelConverter<ArrayMap<K, V>> {

    @Override
    public final void toParcel(final ArrayMap<K, V> arrayMap, final Parcel parcel) {
        writeMap(arrayMap, parcel);
    }

    @Override
    public final ArrayMap<K, V> fromParcel(final Parcel parcel) {
        return readMap(parcel);
    }

    public static <K, V> void writeMap(final ArrayMap<K, V> arrayMap, final Parcel parcel) {
        final int size = arrayMap.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Each key is written just before its value, and readMap depends on this exact
            // interleaving.
            Parcelable prefKey = Parcels.wrap(arrayMap.keyAt(i));
            parcel.writeParcelable(prefKey, 0);
            Parcelable prefValue = Parcels.wrap(arrayMap.valueAt(i));
            parcel.writeParcelable(prefValue, 0);
        }
    }

    public final ArrayMap<K, V> readMap(final Parcel parcel) {
        ClassLoader classLoader = getClass().getClassLoader();
        ArrayMap<K, V> arrayMap = new ArrayMap<>();
        final int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            Parcelable prefKey = parcel.readParcelable(classLoader);
            K key = Parcels.unwrap(prefKey);
            Parcelable prefValue = parcel.readParcelable(classLoader);
            V value = Parcels.unwrap(prefValue);
            arrayMap.put(key, value);
        }
        return arrayMap;
    }
}
