// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): the kit started through Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Unlike the real Crashlytics kit, this stub has no logging methods such as logException.
 */
public class Crashlytics extends Kit {
}
