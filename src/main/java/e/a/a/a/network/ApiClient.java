package e.a.a.a.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds one client on construction; the static instance field is never assigned here.
 */
public class ApiClient {
    public static ApiClient instance;
    public Retrofit client;

    public ApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://media-service.example/");
        final ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        // Factories are consulted in the order added, so the scalars one is tried before the Gson one.
        builder.addConverterFactory(converterFactory);
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        // Callbacks come on the main thread, as Retrofit does by itself on a device.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        client = builder.build();
    }
}
