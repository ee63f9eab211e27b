// Stand-in for the printer vendor's older SDK connection observer (the device layer is not
// available here): adds up the byte counts a connection reports as sent.
package com.obvovan.ptouch.sdk;

public class ConnectionObserver {
    private int bytesSent;

    public static void a(ConnectionObserver observer, int sent) {
        observer.bytesSent += sent;
    }
}
