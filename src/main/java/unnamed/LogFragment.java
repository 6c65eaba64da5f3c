/*
 * Shows the debug tracker's messages in a list that stays scrolled to the newest entry, with an
 * options menu to clear the log or leave. rootView is kept from doCreateView so that the clear
 * action can find the list and its adapter again. Clearing empties the adapter, then empties the
 * tracker's messages while holding that list's lock, and only then refreshes the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public final class LogFragment extends BaseSearchFragment
{
    private View rootView;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the clear action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected final View doCreateView(final LayoutInflater inflater, final ViewGroup viewContainer2)
    {
        rootView = inflater.inflate(R.layout.fragment_log, viewContainer2, false);
        final ListView listView = (ListView) rootView.findViewById(R.id.list);
        // Always-scroll transcript mode together with stack-from-bottom keeps the newest message
        // in view as entries are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setAdapter(new ArrayAdapter(getActivity(),
                                                        android.R.layout.simple_list_item_1,
                                                        getDebugTracker().getMessages()));
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            case R.id.action_clear:
                final ListView listView = (ListView) rootView.findViewById(R.id.list);
                final ArrayAdapter<?> adapter = (ArrayAdapter<?>) listView.getAdapter();
                adapter.clear();
                final DebugTracker debugTracker = getDebugTracker();
                // The lock is the messages list itself, so other code that synchronizes on it
                // cannot modify the list while it is cleared.
                synchronized (debugTracker.messages)
                {
                    debugTracker.messages.clear();
                }
                adapter.notifyDataSetChanged();
                result = true;
                break;

            case android.R.id.home:
                // The home button finishes the whole activity, not only this fragment.
                getActivity().finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_log, menu);
    }
}
