// Stand-in for the Firebase transport's RetryStrategy.
package h.g.b.a.f.q;

public interface a<TInput, TResult> {
}
