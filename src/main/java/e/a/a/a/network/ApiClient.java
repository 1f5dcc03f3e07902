package e.a.a.a.network;

import n.f0;
import n.k0.b.k_2;

/**
 * Builds one client on construction; the static instance field is never assigned here.
 */
public class ApiClient {
    public static ApiClient instance;
    public f0 client;

    public ApiClient() {
        f0.b builder = new f0.b();
        builder.a("https://media-service.example/");
        final k_2 converterFactory = new k_2();
        // Factories are consulted in the order added, so k_2 is tried before the n.k0.a.a one.
        builder.d.add(converterFactory);
        builder.d.add(new n.k0.a.a(new h.g.e.k_2()));
        client = builder.b();
    }
}
