// Stand-in for Google Play services' GoogleCloudMessaging, which no public registry serves.
// The app only declares fields of this type, so the stand-in is an empty class.
package com.google.android.gms.gcm;

/**
 * Unlike the Play services class, this stub has no members, not even getInstance.
 */
public class GoogleCloudMessaging {
}
