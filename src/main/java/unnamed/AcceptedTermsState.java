/*
 * Four states of a user's terms acceptance, from unknown and declined to pending and confirmed
 * acceptance.
 */
package unnamed;

/**
 * Where the user stands with the current terms, kept per user under
 * {@link TermsDoiKt#PREF_ACCEPTED_TERMS_STATE}.
 */
public enum AcceptedTermsState {
    UNKNOWN,
    DECLINED,
    /** accepted on the device, the backend has not confirmed it yet */
    ACCEPTED_PENDING,
    ACCEPTED_SUCCESS
}
