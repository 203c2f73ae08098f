package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.system.ErrnoException;
import android.system.OsConstants;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Base64;
import java.util.Map;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import libcore.io.Linux;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device and the network around the app in every Robolectric run (tests and the
 * start command), set up before the Application class's onCreate: the device's "AndroidKeyStore"
 * key store, the app installed signed with {@link #SIGNING_CERTIFICATE} ({@link SignedPackage}),
 * its file opening ({@link Files}), each run's app started as a new process ({@link AppProcess}), and the remote hosts that the start-up libraries and the
 * cartoon, magic and sketch services call pointed at the one local stand-in server (the code's own
 * hosts stay the defaults). Robolectric finds it through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public final class StandInDevice implements TestEnvironmentLifecyclePlugin {

    /** The app's signing certificate: a self-signed X.509 certificate made for the stand-ins. */
    public static final String SIGNING_CERTIFICATE = "MIIBejCCASCgAwIBAgIJAKbu+E5/vtL1MAoGCCqGSM49BAMCMDExLzAtBgNVBAMTJnN0YW5kLWluIHNpZ25pbmcgY2VydGlmaWNhdGUgZm9yIHRlc3RzMB4XDTI2MTIxNDE4MDIyMVoXDTM2MTIxMTE4MDIyMVowMTEvMC0GA1UEAxMmc3RhbmQtaW4gc2lnbmluZyBjZXJ0aWZpY2F0ZSBmb3IgdGVzdHMwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASzdlOTtOMi79Dktu/P9Mfhuvx5HkTYree/RElaaXX5CQ5orOpDEjWZwQiJ4OUsawzrnRWgvPTvRaQPtDUw6G6ZoyEwHzAdBgNVHQ4EFgQU6PBO+V0ZuEkXiuF7dWaFtTlnyTMwCgYIKoZIzj0EAwIDSAAwRQIhAPjTIultLxD+Hzyz7jxvjfILVAJH2oNInQ8oX6sWKAH0AiBUYlwRVm34bAtO0HLHsovV1F5SsSpJ5a1Pi21+jrtYbA==";

    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
        PayBoxStandIn.install();
        String base = PlatformServicesStandIn.install();
        System.setProperty("appchecklib.baseUrl", base);
        System.setProperty("acquisitionlib.paywallBaseUrl", base);
        System.setProperty("web2applib.baseUrl", base + "web2app/");
        System.setProperty("analyticslib.events.baseUrl", base);
        CartoonStandIn.install();
        MagicStandIn.install();
        SketchStandIn.install();
    }

    /**
     * The app as the device installed it, signed: Robolectric parses the app's (unsigned) resource
     * APK into the package its package manager hands out, before the Application is made; this
     * gives the parsed package {@link #SIGNING_CERTIFICATE} as its signer, so the app's package info
     * carries it in {@code signatures}. Routed here by robolectric.properties (shadows).
     */
    @Implements(value = PackageParser.class, isInAndroidSdk = false)
    public static class SignedPackage {

        @RealObject
        private PackageParser realParser;

        @Implementation
        protected PackageParser.Package parsePackage(File packageFile, int flags) throws Exception {
            PackageParser.Package parsed = reflector(Parser.class, realParser).parsePackage(packageFile, flags);
            Signature signer = new Signature(Base64.getDecoder().decode(SIGNING_CERTIFICATE));
            parsed.setSigningDetails(new PackageParser.SigningDetails(new Signature[] {signer},
                    PackageParser.SigningDetails.SignatureSchemeVersion.SIGNING_BLOCK_V2));
            return parsed;
        }

        @ForType(PackageParser.class)
        interface Parser {
            @Direct
            PackageParser.Package parsePackage(File packageFile, int flags) throws Exception;
        }
    }

    /**
     * The device's file system as the platform's code opens a file (IoBridge.open, under
     * BitmapFactory.decodeFile): Robolectric's ShadowLinux.open takes the access from the permission
     * bits (0666, so always read-write), so a read-only open of a missing file made it, empty (a
     * second drip or portrait then found an empty mask under its new key and read its size as -1).
     * Here the access comes from the flags, as on a device: a missing file is made only with
     * O_CREAT, else the open fails with ENOENT. Routed here by robolectric.properties (shadows).
     */
    @Implements(value = Linux.class, isInAndroidSdk = false)
    public static class Files extends ShadowLinux {

        @Implementation
        @Override
        protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
            if ((flags & OsConstants.O_CREAT) == 0 && !new File(path).exists()) {
                throw new ErrnoException("open", OsConstants.ENOENT);
            }
            try {
                return new RandomAccessFile(path, (flags & OsConstants.O_ACCMODE) == OsConstants.O_RDONLY ? "r" : "rw").getFD();
            } catch (IOException e) {
                throw new ErrnoException("open", OsConstants.EIO);
            }
        }
    }

    /**
     * The app's process as a device starts it, each Robolectric run's Application being a new
     * process: the process-wide singletons begin empty (androidx.startup's initializer, which
     * initializes a component once a process, the process lifecycle with its activity counts and
     * observers, and FileProvider's roots, which hold the run's own directories), and the content
     * providers that the manifest declares are made before the Application's onCreate (Robolectric
     * makes them only when first asked for), so the startup provider starts the process lifecycle.
     * Routed here by robolectric.properties (shadows).
     */
    @Implements(Instrumentation.class)
    public static class AppProcess extends ShadowInstrumentation {

        @RealObject
        private Instrumentation realInstrumentation;

        @Implementation
        protected void callApplicationOnCreate(Application app) throws Exception {
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            ReflectionHelpers.setField(process, "startedCounter", 0);
            ReflectionHelpers.setField(process, "resumedCounter", 0);
            ReflectionHelpers.setField(process, "pauseSent", true);
            ReflectionHelpers.setField(process, "stopSent", true);
            ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) app.getClassLoader().loadClass(info.name)
                        .getDeclaredConstructor().newInstance();
                provider.attachInfo(app, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
            reflector(InstrumentationCalls.class, realInstrumentation).callApplicationOnCreate(app);
        }

        @ForType(Instrumentation.class)
        interface InstrumentationCalls {
            @Direct
            void callApplicationOnCreate(Application app);
        }
    }
}
