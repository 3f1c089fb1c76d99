// Stand-in for Fabric (io.fabric.sdk.android): records the started kits.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    public final List<Kit> kits;

    private Fabric(Kit[] kits) { this.kits = Arrays.asList(kits); }

    /**
     * Context goes unused here, unlike in Fabric.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric(kits);
        return singleton;
    }
}
