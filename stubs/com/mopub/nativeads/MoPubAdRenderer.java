// Stand-in for MoPub's MoPubAdRenderer, the type the renderers are registered under.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
