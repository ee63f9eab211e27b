/*
 * Puts fifteen static Printer handlers behind one java.util.function.Function, with the selector
 * fixed at construction picking, on every apply call, which handler gets the argument. Selectors
 * 1, 5, 9, 11 and the default case cast the argument to JSONObject, and all other selectors cast
 * it to ConnectionObserver. The handler's return value is passed back unchanged.
 */
package com.obvovan.ptouch.sdk;

import java.util.function.Function;

import org.json.JSONObject;

public final class PrinterObserverDispatcher implements Function {

    // Chooses which Printer handler is applied in apply().
    public final int selector;

    public PrinterObserverDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must match the type the chosen case casts to: an object of the wrong type
        // makes the cast throw ClassCastException, while a null passes the cast and reaches the
        // handler.
        switch (this.selector) {
            case 0:
                return Printer.notifyConnected((ConnectionObserver) obj);
            case 1:
                return Printer.parseStatus((JSONObject) obj);
            case 2:
                return Printer.notifyDisconnected((ConnectionObserver) obj);
            case 3:
                return Printer.notifyConnecting((ConnectionObserver) obj);
            case 4:
                return Printer.notifyConnectionFailed((ConnectionObserver) obj);
            case 5:
                return Printer.parseSettings((JSONObject) obj);
            case 6:
                return Printer.notifyPrintStarted((ConnectionObserver) obj);
            case 7:
                return Printer.notifyPrintFinished((ConnectionObserver) obj);
            case 8:
                return Printer.notifyPrintFailed((ConnectionObserver) obj);
            case 9:
                return Printer.parseInfo((JSONObject) obj);
            case 10:
                return Printer.notifyStatusChanged((ConnectionObserver) obj);
            case 11:
                return Printer.parseError((JSONObject) obj);
            case 12:
                return Printer.notifyCancelled((ConnectionObserver) obj);
            case 13:
                return Printer.notifyTimeout((ConnectionObserver) obj);
            // Any selector outside 0 to 13, negative ones included, falls through to parseResult,
            // so an out-of-range selector does not fail here.
            default:
                return Printer.parseResult((JSONObject) obj);
        }
    }
}
