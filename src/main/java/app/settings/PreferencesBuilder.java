/*
 * The constructor is package-private and starts from Preferences' default instance, so only
 * app.settings code builds one.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The protobuf-lite builder of Preferences.
 */
public final class PreferencesBuilder extends GeneratedMessageLite.Builder<Preferences, PreferencesBuilder> {
    PreferencesBuilder() {
        super(Preferences.getDefaultInstance());
    }
}
