package app.listeners;

/**
 * Listener of the tab chooser; the chooser reports its closing to {@link app.callbacks.TabChooserListenerImpl}.
 */
public interface TabChooserListener {
}
