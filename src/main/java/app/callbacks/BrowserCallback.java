package app.callbacks;

/**
 * Marks the browser screen.
 */
public interface BrowserCallback {
}
