package app.download;

// Called on the main thread. Does nothing unless overridden.
public interface CancelListener
{
    /**
     * With no abstract method, this is not a functional interface, so no lambda can implement it.
     */
    default void onCancel()
    {
    }
}
