package app.ui;

/**
 * Marks the activity that hosts the app's screens; MainActivity is the one implementation.
 */
public interface ActivityHost {
}
