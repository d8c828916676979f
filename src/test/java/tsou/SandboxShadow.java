/*
 * A Robolectric shadow bound by class name to a class absent from the SDK jar, hence
 * isInAndroidSdk false; its one method replaces the real static check.
 */
package tsou;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Patches the host, not the app: Robolectric's emulated system has no system context for the
 * SDK sandbox check that LocalActivityManager makes, so no intent is a sandbox intent here.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SandboxShadow {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
