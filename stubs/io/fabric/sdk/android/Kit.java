// Stand-in for crash reporting (not served by any registry here): what Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
