/*
 * Holds one work item's id and the conditions the controllers read, in final fields: three boolean
 * device flags and one network type.
 */
package model;

/**
 * A piece of background work and the device conditions it needs before it may run.
 */
public class WorkSpec {

    /**
     * Each network controller matches exactly one value; none matches NOT_REQUIRED, so such work
     * is never listed by them.
     */
    public enum NetworkType {
        NOT_REQUIRED,
        CONNECTED,
        UNMETERED,
        NOT_ROAMING,
        METERED
    }

    /**
     * The controllers collect this id in replaceWorkSpecs and pass it back in the met and unmet
     * callbacks.
     */
    public final String id;
    public final boolean requiresCharging;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final NetworkType requiredNetworkType;

    public WorkSpec(String id, boolean requiresCharging, boolean requiresBatteryNotLow,
                    boolean requiresStorageNotLow, NetworkType requiredNetworkType) {
        this.id = id;
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.requiredNetworkType = requiredNetworkType;
    }
}
