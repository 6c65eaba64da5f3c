/*
 * AsyncTask base whose doInBackground is final. Subclasses implement runInBackground, and any
 * IOException it throws is logged and becomes a null result for onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import de.zalmebex.android.util.Logger2;

public abstract class IoAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    @Override
    protected final Result doInBackground ( Params... params )
    {
        try
        {
            return runInBackground ( params );
        } catch ( IOException ex )
        {
            Logger2.warnException ( ex, "IOException during doInBackground" );
            return null;
        }
    }

    protected abstract Result runInBackground ( Params... params ) throws IOException;
}
