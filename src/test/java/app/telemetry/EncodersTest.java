/*
 * Checks the log encoders against a recording encoder context. Each field an encoder adds is
 * stored under its name in insertion order, so a test can check which fields were written and in
 * what order. Client info, network info and a log batch are each encoded once, and the written
 * values are compared with what went in.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log encoders write each record's fields under their names, in order. */
@RunWith(RobolectricTestRunner.class)
public class EncodersTest {

    /**
     * A LinkedHashMap keeps insertion order, which the first test's key list relies on; a second
     * add with the same name would overwrite the first.
     */
    private final Map<String, Object> written = new LinkedHashMap<>();

    /** Records every field added, whichever add overload the encoder picks. */
    private final ObjectEncoderContext context = (ObjectEncoderContext) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ObjectEncoderContext.class}, (proxy, method, args) -> {
                // Treats the first argument as the field descriptor and the second as its value; a
                // context method called with other arguments would fail this cast.
                written.put(((FieldDescriptor) args[0]).getName(), args[1]);
                // Returns the proxy so chained add calls keep working.
                return proxy;
            });

    @Test
    public void clientInfoRecordIsEncoded() throws Exception {
        AndroidClientInfo info = new AndroidClientInfo(35, "Pixel", null, null, null, null, "Google", null, "en", "GB", null, "1");
        ClientInfoEncoder.instance.encode(new ClientDetailsValue(ClientDetails.ClientType.ANDROID_FIREBASE, info), context);
        // clientType must be added before androidClientInfo.
        assertEquals(Arrays.asList("clientType", "androidClientInfo"), Arrays.asList(written.keySet().toArray()));
        assertEquals(ClientDetails.ClientType.ANDROID_FIREBASE, written.get("clientType"));
        // Compared with a fresh object, so this relies on AndroidClientInfo equality rather than
        // identity.
        assertEquals(new AndroidClientInfo(35, "Pixel", null, null, null, null, "Google", null, "en", "GB", null, "1"),
                written.get("androidClientInfo"));
    }

    @Test
    public void networkInfoAndLogBatchAreEncoded() throws Exception {
        NetworkInfoEncoder.instance.encode(new ConnectionDetailsValue(NetworkType.WIFI, null), context);
        List requests = Arrays.asList("first", "second");
        LogRequestEncoder.instance.encode(new LogBatchValue(requests), context);
        assertEquals(NetworkType.WIFI, written.get("networkType"));
        // get returns null both for a field written as null and for one never written, so this
        // check does not tell them apart.
        assertEquals(null, written.get("mobileSubtype"));
        // The batch list must appear under logRequest.
        assertEquals(requests, written.get("logRequest"));
    }
}
