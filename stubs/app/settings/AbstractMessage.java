// Stand-in for the protobuf-lite message base that Preferences extends: it keeps the registered
// default instance of each message class.
package app.settings;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractMessage<M, B> {
    private static final Map<Class<?>, AbstractMessage<?, ?>> defaultInstances = new HashMap<>();

    public static void registerDefaultInstance(Class<?> type, AbstractMessage<?, ?> instance) {
        defaultInstances.put(type, instance);
    }

    public abstract Object dispatch(int method, Object arg0, Object arg1);
}
