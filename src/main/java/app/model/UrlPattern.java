package app.model;

/**
 * One entry of pat.json: the site it applies to and the pattern of its video addresses.
 */
public class UrlPattern {
    /**
     * There is no constructor, so both fields stay null until assigned.
     */
    public String site;
    public String pattern;
}
