/*
 * Observes a phone number mutation with no view attached, so success only logs the returned value.
 */
package unnamed

import com.apollographql.apollo.api.Response
import de.zalmebex.android.util.DefaultMvpObserver
import de.zalmebex.android.util.Logger2
import unnamed.CreateOrUpdatePhoneNrMutation

class PersistPhoneNrObserver: DefaultMvpObserver<Response<CreateOrUpdatePhoneNrMutation.Data?>>(null) {
    override fun onSuccess(result: Response<CreateOrUpdatePhoneNrMutation.Data?>) {
        // Missing response data is logged as null.
        Logger2.log("persisted phoneNr [${result.data()?.createOrUpdatePhoneNumber }]")
    }
}
