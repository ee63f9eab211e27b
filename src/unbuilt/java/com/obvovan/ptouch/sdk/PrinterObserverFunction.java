/*
 * Binds a fixed string array to one of five static Printer forwarding handlers and exposes the
 * pair as a Function whose input must be a ConnectionObserver.
 */
package com.obvovan.ptouch.sdk;

import java.util.function.Function;

public final class PrinterObserverFunction implements Function {

    // Chooses which Printer handler is applied in apply().
    public final int selector;

    /**
     * Passed to whichever handler apply selects, on every call.
     */
    public final String[] arguments;

    public PrinterObserverFunction(int selector, String[] arguments) {
        this.selector = selector;
        this.arguments = arguments;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return Printer.forwardArguments(this.arguments, (ConnectionObserver) obj);
            case 1:
                return Printer.forwardChannels(this.arguments, (ConnectionObserver) obj);
            case 2:
                return Printer.forwardTargets(this.arguments, (ConnectionObserver) obj);
            case 3:
                return Printer.forwardOptions(this.arguments, (ConnectionObserver) obj);
            // Every selector outside 0 to 3 goes to forwardAddresses.
            default:
                return Printer.forwardAddresses(this.arguments, (ConnectionObserver) obj);
        }
    }
}
