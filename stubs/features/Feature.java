// Stand-in for the play-services module feature (named by PrintDispatcher's detector branch).
package features;

public final class Feature {
}
