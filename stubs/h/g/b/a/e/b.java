// Stand-in for the Firebase transport's Function, a call that may throw.
package h.g.b.a.e;

public interface b<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
