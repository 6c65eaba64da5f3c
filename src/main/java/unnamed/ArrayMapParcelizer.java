package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes maps to a Parcel and reads them back, with each key and value converted to a Parcelable
 * and back.
 */
public final class ArrayMapParcelizer<K, V> implements hlc<jt<K, V>> {

    @Override
    public final void a(final jt<K, V> arrayMap, final Parcel parcel) {
        writeMap(arrayMap, parcel);
    }

    @Override
    public final jt<K, V> b(final Parcel parcel) {
        return readMap(parcel);
    }

    public static <K, V> void writeMap(final jt<K, V> arrayMap, final Parcel parcel) {
        final int size = arrayMap.size();
        // The count goes first and keys alternate with values; readMap must keep exactly this
        // order.
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable prefKey = hlf.a(arrayMap.keyAt(i));
            parcel.writeParcelable(prefKey, 0);
            Parcelable prefValue = hlf.a(arrayMap.valueAt(i));
            parcel.writeParcelable(prefValue, 0);
        }
    }

    public final jt<K, V> readMap(final Parcel parcel) {
        // Uses this class's loader so the Parcelable types packed inside can be resolved when
        // reading.
        ClassLoader classLoader = getClass().getClassLoader();
        jt<K, V> arrayMap = new jt<>();
        final int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            Parcelable prefKey = parcel.readParcelable(classLoader);
            K key = hlf.a(prefKey);
            Parcelable prefValue = parcel.readParcelable(classLoader);
            V value = hlf.a(prefValue);
            // If two keys read back as equal, the later value replaces the earlier one, so the map
            // can be smaller than the written count.
            arrayMap.put(key, value);
        }
        return arrayMap;
    }
}
