/*
 * Shows a product's data sheet as a list and adds or removes the product's family on the
 * comparison list. onCreatePresenter injects the presenter, works out the group id and hands the
 * presenter the ids and, if a release date is present, the labels. doCreateView builds the list,
 * and onActivityCreated then starts loading. The presenter answers through showDataSheet, which
 * installs the adapter, and through refresh, which redraws it. Comparison events from the event
 * bus update the list for groupId and ask the presenter to refresh, so groupId must be set before
 * any event arrives.
 */
package de.zalmebex.android.feature.datasheet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.datasheet.ProductDataSheetItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;
import java.util.List;

import unnamed.BaseMvpFragment;
import unnamed.CompareList;
import unnamed.DataSheetAdapter;
import unnamed.DataSheetComponentImpl;
import unnamed.DataSheetContract;
import unnamed.DataSheetModule;
import unnamed.ProductComparisonToggleEvent;

/**
 * The data sheet tab of the product page: the product's attributes by group (important ones
 * first, with the release date), and below them "add to comparison". The presenter comes from
 * {@link DataSheetComponentImpl}.
 * <p>
 * Arguments: product id ({@code IpcKeys.pid}), its family ({@code parentId}, 0: none), its title
 * and picture ({@link #KEY_TITLE}, {@link #KEY_IMAGE_URL}) and, optionally, the release date
 * ({@link #KEY_RELEASE_DATE}, milliseconds).
 */
public class ProductDataSheetFragment extends BaseMvpFragment<DataSheetContract.DataSheetPresenterContract>
        implements DataSheetContract.DataSheetView {

    public static final String KEY_RELEASE_DATE = "releaseDate";
    /**
     * Arguments kept with the product on the comparison list: its title and picture.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_URL = "imageUrl";

    private RecyclerView recyclerView;
    private View progressView;
    private View emptyView;
    /**
     * The family id when the product has one, otherwise the product's own id; shared by the
     * adapter and the comparison list.
     */
    private long groupId;

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        DataSheetComponentImpl.builder()
                .appComponent(IPCApplication.getInstance().component)
                .module(new DataSheetModule(this))
                .build()
                .inject(this);
        // parentId 0 with productId 42 gives 42, and parentId 7 gives 7, so every variant of a
        // family maps to the same group.
        groupId = parentId > 0 ? parentId : productId;
        DataSheetContract.DataSheetPresenterContract presenter = getPresenter();
        presenter.setProductId(productId);
        presenter.setGroupId(groupId);
        // Missing arguments or a missing key both give 0, which counts as "no release date".
        long releaseDate = getArguments() != null ? getArguments().getLong(KEY_RELEASE_DATE, 0L) : 0L;
        // configure is called only for a positive date; without one the presenter never receives
        // the date format or the release-date and ungrouped labels.
        if (releaseDate > 0L) {
            presenter.configure(getString(R.string.date_format_default), getString(R.string.data_sheet_release_date),
                    new Date(releaseDate), getString(R.string.data_sheet_ungrouped), IPCApplication.getInstance().getLocale());
        }
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_data_sheet, container, false);
        recyclerView = view.findViewById(R.id.data_sheet_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressView = view.findViewById(R.id.progressview);
        emptyView = view.findViewById(R.id.data_sheet_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment lifecycle runs doCreateView before onActivityCreated, so the views that
        // showDataSheet needs exist once loading starts.
        getPresenter().loadData();
    }

    @Override
    protected boolean registerToEventBus() {
        // Returning true opts this fragment into the event bus, which onComparisonToggled relies
        // on.
        return true;
    }

    @Override
    public void showDataSheet(List<ProductDataSheetItem> items, long productId) {
        // recyclerView is set only in doCreateView, so a result that arrives before the view
        // exists is dropped.
        if (recyclerView == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        // only the comparison footer and the spacer: the product has no data sheet
        emptyView.setVisibility(productId == 0L ? View.VISIBLE : View.GONE);
        // Each call replaces the adapter with a new one built from the given items.
        recyclerView.setAdapter(new DataSheetAdapter(getContext(), items, groupId));
    }

    @Override
    public void refresh() {
        // Does nothing until showDataSheet has installed an adapter.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * "Add to comparison" was tapped: the product goes on the site's comparison list, or off it;
     * the footer text is drawn again. Only the data sheet shown acts: one of a product page further
     * back stays registered but is not resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComparisonToggled(ProductComparisonToggleEvent event) {
        if (!isResumed()) {
            return;
        }
        // An empty Bundle stands in for missing arguments, so title and picture become null
        // instead of failing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // The toggle uses groupId rather than productId, so a family is one entry however many
        // variants are opened.
        CompareList.get().toggle(getSiteId(), groupId, arguments.getString(KEY_TITLE), arguments.getString(KEY_IMAGE_URL));
        getPresenter().refresh();
    }
}
