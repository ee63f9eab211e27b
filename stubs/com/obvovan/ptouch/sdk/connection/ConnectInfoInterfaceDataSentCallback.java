// Stand-in for the printer vendor's older SDK data-sent callback (the device layer is not
// available here): told the number of bytes a connection has sent.
package com.obvovan.ptouch.sdk.connection;

public interface ConnectInfoInterfaceDataSentCallback {
    void accept(int sent);
}
