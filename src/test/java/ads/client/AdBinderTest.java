/*
 * Checks the ad loader and settings binder pairs. A proxy built around a local stub should forward
 * each call, so the stub sees what the caller passed. The stub's transact path should dispatch by
 * transaction code once the interface token is read. The request helper builds a new but equal
 * request on each call, so the first test compares by equality rather than identity. The int value
 * parcel round trip and the fixed key order of the comparator are checked too.
 */
package ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.si;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wrapper.Wrapper;

/** Ad binder proxies and stubs, and the parcels they carry. */
@RunWith(RobolectricTestRunner.class)
public class AdBinderTest {

    /**
     * Builds a new request on every call; the tests rely on AdRequestParcel equality, so two calls
     * give equal but separate objects. The trailing "ref" ends up in the referrer field, which the
     * first test reads back.
     */
    private static AdRequestParcel request() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return new AdRequestParcel(8, 1234L, extras, 1, Arrays.asList("word", "puzzle"), true, 0, false,
                "https://example.invalid", new AdSizeParcel("320x50_mb", 320, 50), null, "pub", null, null,
                null, null, null, true, null, 2, null, null, 0, "ref");
    }

    /** Records what the stub side was asked to do. */
    static final class RecordingLoader extends AdLoaderStub {
        /**
         * Holds the request for loadAd and the count for loadAds, in call order, so a test can
         * tell which entry point ran.
         */
        final List<Object> calls = new ArrayList<>();

        @Override public void loadAd(AdRequestParcel request) { calls.add(request); }
        @Override public String getAdapterName() { return "adapter"; }
        @Override public boolean isLoading() { return true; }
        @Override public String getResponseName() { return "response"; }
        @Override public void loadAds(AdRequestParcel request, int count) { calls.add(count); }
    }

    @Test
    public void loadAdThroughTheProxyReachesTheStubWithAnEqualRequest() {
        RecordingLoader stub = new RecordingLoader();
        new AdLoaderProxy(stub).loadAd(request());
        // Compared by equality: the request that crossed the proxy must equal a fresh one built
        // from the same arguments.
        assertEquals(Collections.singletonList(request()), stub.calls);
        // The cast is sound because the check above shows the only recorded call is the request.
        assertEquals("ref", ((AdRequestParcel) stub.calls.get(0)).referrer);
    }

    @Test
    public void stubDispatchesByCodeAndRefusesUnknownCodes() throws Exception {
        RecordingLoader stub = new RecordingLoader();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the descriptor the stub checks before it dispatches; with another
        // token the call would not reach a method.
        data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
        // Rewinds to the start so the stub reads the token that was just written.
        data.setDataPosition(0);
        // Called through the public transact entry, which must report true for a handled code.
        assertTrue(stub.transact(3, data, reply, 0));
        // Rewinds the reply before reading what the stub wrote into it.
        reply.setDataPosition(0);
        // Consumes the no-exception header written ahead of the result; skipping it would make
        // readInt return that header instead.
        reply.readException();
        assertEquals(1, reply.readInt());
        // Calling H3 directly with code 6 returns false, so an unhandled code is refused rather
        // than thrown.
        assertFalse(stub.H3(6, data, reply));
    }

    @Test
    public void intValueParcelRoundTrips() {
        Parcel parcel = Parcel.obtain();
        // Writes 77 and then rewinds, so CREATOR reads the same bytes back.
        new IntValueParcel(77).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(77, IntValueParcel.CREATOR.createFromParcel(parcel).value);
    }

    @Test
    public void settingsProxyCallsReachTheStub() {
        List<Object> calls = new ArrayList<>();
        // Every method is overridden, but only the four calls the test makes record anything.
        MobileAdsSettingsStub stub = new MobileAdsSettingsStub() {
            @Override public void initialize() { calls.add("initialize"); }
            @Override public void setAppId(Wrapper wrapper, String appId) { calls.add(appId); }
            @Override public void setSettings(lk settings) { }
            @Override public void setInitializationCallback(si callback) { }
            @Override public List getAdapterStatuses() { return new ArrayList(); }
            // Records the startMuted flag, so a true entry shows that the options object arrived
            // with its field intact.
            @Override public void setVideoOptions(VideoOptionsParcel videoOptions) { calls.add(videoOptions.startMuted); }
            @Override public void setVersionString(String version) { calls.add(version); }
            @Override public void setVolume(float volume) { }
            @Override public void setAdUnitId(String adUnitId) { }
            @Override public void setMuted(boolean muted) { }
            @Override public void registerWrapper(Wrapper wrapper, String name) { }
            @Override public float getVolume() { return 0; }
            @Override public boolean isMuted() { return false; }
            @Override public String getVersion() { return null; }
            @Override public void setPluginName(String pluginName) { }
            @Override public void reset() { }
            @Override public void setAdInspectorClosedListener(AdInspectorClosedListener listener) { }
            @Override public void setEnabled(boolean enabled) { }
        };
        MobileAdsSettingsProxy proxy = new MobileAdsSettingsProxy(stub);
        proxy.initialize();
        proxy.setAppId(null, "app-id");
        proxy.setVideoOptions(new VideoOptionsParcel(true));
        proxy.setVersionString("v1");
        // Equality with an ordered list also proves the calls reached the stub in the order they
        // were made.
        assertEquals(Arrays.asList("initialize", "app-id", true, "v1"), calls);
        // The stub's empty adapter list comes back through the proxy still empty.
        assertTrue(proxy.getAdapterStatuses().isEmpty());
    }

    @Test
    public void keysSortByTheirPlaceInTheKnownOrder() {
        List<String> keys = new ArrayList<>(Arrays.asList("native", "unknown", "banner"));
        // A key missing from the comparator's known order sorts first, and the known keys follow
        // in that order, so banner comes before native here.
        keys.sort(StringOrderComparator.INSTANCE);
        assertEquals(Arrays.asList("unknown", "banner", "native"), keys);
    }
}
