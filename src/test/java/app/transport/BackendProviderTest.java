/*
 * Checks the backend provider and its factory. Mode 0 of the factory provider builds a backend
 * config from a context and two clocks, and mode 1 builds a schema object from a name and a
 * version. The provider creates each named backend once and hands back the same one later. Backend
 * response equality, its text form and the refusal of status 0 are checked too.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transport backends by name, their config factory and the backend response value. */
@RunWith(RobolectricTestRunner.class)
public class BackendProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A clock that always answers 42, used for both clock suppliers.
     */
    private final n3.a_2 clock = () -> 42L;

    @Test
    public void knownBackendIsCreatedOnceAndUnknownIsNull() {
        // Mode 0 builds the backend config from the three suppliers.
        BackendConfig config = (BackendConfig) new BackendFactoryProvider(() -> context, () -> clock, () -> clock, 0).get();
        BackendProvider provider = new BackendProvider(context, config);
        TransportBackend cct = provider.getBackend("cct");
        assertEquals("cct", cct.name());
        // A second lookup returns the same instance, so backends are kept by name.
        assertSame(cct, provider.getBackend("cct"));
        // An unknown name gives null rather than an error.
        assertNull(provider.getBackend("other"));
    }

    @Test
    public void schemaFactoryVariantBuildsTheSchemaManager() {
        // Mode 1 takes the name and version suppliers; the version ends up in a and the name in c.
        l3.m_2 schema = (l3.m_2) new BackendFactoryProvider(() -> context, () -> "events.db", () -> 5, 1).get();
        assertEquals(5, schema.a);
        assertEquals("events.db", schema.c);
    }

    @Test
    public void responseComparesStatusAndWaitAndRejectsMissingStatus() {
        assertEquals(new BackendResponse(1, 10L), new BackendResponse(1, 10L));
        assertNotEquals(new BackendResponse(2, 10L), new BackendResponse(1, 10L));
        // Status 2 prints as TRANSIENT_ERROR.
        assertEquals("BackendResponse{status=TRANSIENT_ERROR, nextRequestWaitMillis=5}", new BackendResponse(2, 5L).toString());
        // Status 0 is refused with a NullPointerException.
        assertThrows(NullPointerException.class, () -> new BackendResponse(0, 1L));
    }
}
