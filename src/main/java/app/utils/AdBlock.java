package app.utils;

/**
 * Whether requests to the blocked hosts are answered empty.
 */
public class AdBlock {
    /**
     * Process-wide, and false until something sets it.
     */
    public static boolean enabled;
}
