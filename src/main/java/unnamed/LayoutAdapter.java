/*
 * Base RecyclerView adapter that inflates one layout for rows and reports that layout id as the
 * view type, so subclasses overriding getItemViewType can fall back to it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected int layoutId;

    public LayoutAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutId;
    }

    protected View createView(ViewGroup parent, int viewType) {
        // The viewType is not consulted; parent supplies the layout params, while attachToRoot
        // false leaves attaching to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
