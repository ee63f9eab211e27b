/*
 * Holds five services taken from a builder's fields, each cast to its own type in the constructor,
 * so a field of the wrong type fails there with ClassCastException.
 */
package app.pigeon;

public final class ServiceBundle {
    public final Cache cache;
    public final Settings settings;
    public final Store primaryStore;
    public final Store secondaryStore;
    public final EventLog eventLog;

    public ServiceBundle(ServiceBundleBuilder builder) {
        this.cache = (Cache) builder.cache;
        this.settings = (Settings) builder.settings;
        this.primaryStore = (Store) builder.primaryStore;
        this.secondaryStore = (Store) builder.secondaryStore;
        this.eventLog = (EventLog) builder.eventLog;
    }
}
