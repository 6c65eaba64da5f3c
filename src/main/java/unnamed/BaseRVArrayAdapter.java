package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, one row per item. Each row is inflated from
 * {@code layoutResourceId} and held by a view holder of {@code holderClass}, which needs a public
 * constructor taking the row view. Subclasses fill the row in {@link #onBindViewHolder}.
 */
public class BaseRVArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final int layoutResourceId;
    protected final List<T> objects;
    private final Class<VH> holderClass;

    public BaseRVArrayAdapter(final Context context, @LayoutRes final int layoutResourceId, final List<T> objects,
                              final Class<VH> holderClass) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.objects = objects != null ? objects : new ArrayList<T>();
        this.holderClass = holderClass;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        try {
            final Constructor<VH> constructor = holderClass.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create view holder " + holderClass.getName(), e);
        }
    }

    /** Subclasses fill in the row (the item is {@link #getItem(int)}). */
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /** The item at {@code position}, or null outside the list. */
    @Nullable
    public T getItem(final int position) {
        return position >= 0 && position < objects.size() ? objects.get(position) : null;
    }
}
