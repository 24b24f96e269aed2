// Stand-in for datatransport-cct's CctBackendFactory: creates the "cct" backend. The stand-in backend
// sends nothing (no network).
package com.google.android.datatransport.cct;

import app.transport.TransportBackend;
import app.transport.CreationContext;

public final class CctBackendFactory {

    public TransportBackend create(CreationContext creationContext) {
        final String name = creationContext.backendName;
        return () -> name;
    }
}
