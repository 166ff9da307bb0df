/*
 * Builds a provider for a type and unit; null means unsupported.
 */
package loader;

import android.app.Activity;

public abstract class AdProviderFactory {
    public abstract AdProvider createAdProvider(Activity activity, int type, String param);
}
