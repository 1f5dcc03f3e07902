// Stand-in for the protobuf-lite builder of Preferences.
package app.settings;

public final class PreferencesBuilder {
}
