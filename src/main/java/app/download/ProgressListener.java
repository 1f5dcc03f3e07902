package app.download;

// Called on the main thread after each block written; totalBytes is -1 when the server sends no length.
public interface ProgressListener
{
    /**
     * bytesDone counts from the start of the file, including bytes kept from before a resume.
     */
    default void onProgress(long bytesDone, long totalBytes)
    {
    }
}
