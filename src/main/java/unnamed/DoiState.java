/*
 * Lists the three states a user's e-mail double opt-in can be in.
 */
package unnamed;

/**
 * State of the e-mail double opt-in, kept per user under {@link TermsDoiKt#PREF_DOI_STATE}.
 */
public enum DoiState {
    UNKNOWN,
    /** the confirmation mail is asked for, the backend has not sent it yet */
    PENDING,
    SUCCESS
}
