// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int numUpdates = Integer.MAX_VALUE;

    public int getPriority() { return priority; }
    /**
     * Setters return void and check nothing here; Play services' return the request and reject
     * invalid values.
     */
    public void setPriority(int priority) { this.priority = priority; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public long getFastestInterval() { return fastestInterval; }
    public void setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; }
    public int getNumUpdates() { return numUpdates; }
    public void setNumUpdates(int numUpdates) { this.numUpdates = numUpdates; }
}
