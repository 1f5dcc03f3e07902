package app.download;

// Why a download failed: an HTTP error status or the text of an I/O error.
public class DownloadError extends Exception
{
    /**
     * The message is what getMessage returns: "HTTP 404" for a status, or an exception's
     * toString().
     */
    public DownloadError(String message)
    {
        super(message);
    }
}
