/*
 * Holds one bookmark row; getUrl returns about:blank for a null url.
 */
package e.a.a.a.database;

public class BookmarkItem {
	public String title;
	public String url;
	public String time;

	public String getUrl() {
		if (url != null)
			return url;

		return "about:blank";
	}
}
