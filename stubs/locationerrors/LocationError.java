// Stand-in for the geolocator's ErrorCodes (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package locationerrors;

public enum LocationError {
    errorWhileAcquiringPosition("An unexpected error occurred while trying to acquire the device's position."),
    locationServicesDisabled("Location services are disabled. To receive location updates the location services should be enabled.");

    private final String description;

    LocationError(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
