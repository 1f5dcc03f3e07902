package app;

/**
 * Keys of the saved quick-link lists, and the pieces of the video metadata request.
 */
public class ApiConstants {
    // SharedPreferences keys of TabStore's three parallel lists
    public static String TAB_TITLES_KEY = "tabTitles";
    /**
     * Renaming any of these keys leaves the lists saved under the old name unread.
     */
    public static String TAB_ICONS_KEY = "tabIcons";
    public static String TAB_URLS_KEY = "tabUrls";

    // A video page address is parts[0] + parts[1] + parts[2] + id; VideoInfoTask inserts parts[4]
    // after the host (offset 27) and appends parts[6] + "," + parts[5], asking for the title
    // (parts[3]) and the video file address (parts[5]) of that video.
    public static String[] parts = {"https://", "www.dailymotion.com", "/video/", "title",
            "/player/metadata", "url", "?fields=title"};
}
