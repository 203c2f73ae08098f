package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device and the network around the app in every Robolectric run (tests and the
 * start command), set up before the Application class's onCreate: the device's "AndroidKeyStore"
 * key store, and the remote hosts that the start-up libraries call pointed at the one local
 * stand-in server (the code's own hosts stay the defaults). Robolectric finds it through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public final class StandInDevice implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
        PayBoxStandIn.install();
        String base = PlatformServicesStandIn.install();
        System.setProperty("appchecklib.baseUrl", base);
        System.setProperty("acquisitionlib.paywallBaseUrl", base);
        System.setProperty("web2applib.baseUrl", base + "web2app/");
        System.setProperty("analyticslib.events.baseUrl", base);
    }
}
