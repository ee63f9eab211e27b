// Stand-in for the engine-config entry held by PrintDispatcher's value-holder constructor.
package config;

public final class ConfigEntry {
}
