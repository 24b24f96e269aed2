/*
 * Caches transport backends by name. getBackend returns a cached backend or asks the registry for
 * a factory and builds one from the stored config plus the name. The method is synchronized, so
 * concurrent calls for one name create at most one backend.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.internal.measurement.k3_2;

import java.util.HashMap;

public final class BackendProvider {
  public final HashMap backends;
  public final k3_2 registry;
  public final BackendConfig config;

  public BackendProvider(Context context, BackendConfig config) {
    k3_2 registry = new k3_2(context, 16);
    this.backends = new HashMap();
    this.registry = registry;
    this.config = config;
  }

  public final synchronized TransportBackend getBackend(String name) {
    if (backends.containsKey(name)) {
      return (TransportBackend) backends.get(name);
    }

    CctBackendFactory factory = registry.f(name);
    if (factory == null) {
      // An unknown name returns null and is not cached, so each later call repeats the registry
      // lookup.
      return null;
    }

    BackendConfig config = this.config;
    TransportBackend backend =
        factory.create(
            new CreationContext(config.context, config.wallClock, config.monotonicClock, name));
    backends.put(name, backend);
    return backend;
  }
}
