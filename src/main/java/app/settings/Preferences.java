/*
 * Defines a protobuf-lite message holding one boolean and three strings, with getters for reading
 * them. A single empty default instance is built once and registered with the protobuf runtime,
 * which then calls dynamicMethod to get new instances, builders and the default.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

@Deprecated
public final class Preferences extends GeneratedMessageLite<Preferences, PreferencesBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, set once in the static block; getDefaultInstance and the
     * GET_DEFAULT_INSTANCE case both return this same object.
     */
    private static final Preferences DEFAULT_INSTANCE;
    private int flags;
    private boolean enabled_;
    /**
     * Text fields start empty rather than null.
     */
    private String title_ = "";
    private String subtitle_ = "";
    private String footer_ = "";

    public final String getTitle() {
        return this.title_;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final String getFooter() {
        return this.footer_;
    }

    static {
        Preferences preferences = new Preferences();
        DEFAULT_INSTANCE = preferences;
        // Registration lets the protobuf runtime find this default by class.
        GeneratedMessageLite.registerDefaultInstance(Preferences.class, preferences);
    }

    public static Preferences getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The runtime calls this dispatcher for each operation it needs, and any operation not
        // listed returns null.
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1).
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case NEW_MUTABLE_INSTANCE:
                return new Preferences();
            case NEW_BUILDER:
                return new PreferencesBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
