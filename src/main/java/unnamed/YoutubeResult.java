/*
 * The three outcomes of YoutubeApi.isAvailable's checks of the YouTube app.
 */
package unnamed;

/**
 * Whether the YouTube app can play videos for this app.
 */
public enum YoutubeResult {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_DISABLED
}
