package app.settings;

@Deprecated
public final class Preferences extends AbstractMessage<Preferences, PreferencesBuilder> implements MessageOrBuilder {
    private static final Preferences DEFAULT_INSTANCE;
    private int flags;
    private boolean enabled_;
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
        AbstractMessage.registerDefaultInstance(Preferences.class, preferences);
    }

    public static Preferences getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new Preferences();
            case 4:
                return new PreferencesBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
