/*
 * Collects values from a flow in one of three ways, picked by kind. With kind 0 it reconciles a
 * PrinterManager against an emitted list of connected peripherals. Each peripheral whose
 * identifier is not yet in printers is connected. Every printer missing from the list is then
 * removed with a DeviceDisconnected event. Finally, an active printer absent from the list is
 * replaced by an enabled default printer or cleared. Kind 1 hands each value to a CameraPlugin,
 * and any other kind stores the value in a Ref.ObjectRef and stops the flow. Errors from
 * connecting or switching printers are logged, not rethrown.
 */
package app.device;

import app.channel.CameraPlugin;
import printer.errors.LogLevel;
import app.peripheral.ConnectedPeripheral;
import app.printer.BrotherPrinterAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class PeripheralUpdateHandler implements FlowCollector {
    public final int kind;
    /**
     * Its type must fit kind: PrinterManager for 0, CameraPlugin for 1, Ref.ObjectRef otherwise. A
     * mismatch fails with ClassCastException inside emit.
     */
    public final Object target;

    public PeripheralUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List peripherals = (List) obj;
                Iterator it = peripherals.iterator();
                // The connect pass comes first. The removal pass and the fallback inside the
                // hasNext check run only once every emitted peripheral has been visited.
                nextPeripheral:
                while (true) {
                    boolean hasNext = it.hasNext();
                    PrinterManager printerManager = (PrinterManager) this.target;
                    if (!hasNext) {
                        List arrayList = printerManager.printers;
                        // Collects printers whose identifier matches no emitted peripheral. With
                        // printers [A, B] and emitted [B] it holds [A], and an empty emitted list
                        // selects every printer.
                        ArrayList distinct = new ArrayList();
                        for (Object obj2 : arrayList) {
                            PeripheralInfo brotherPrinter = (PeripheralInfo) obj2;
                            if (peripherals.isEmpty()) {
                                distinct.add(obj2);
                            } else {
                                Iterator it2 = peripherals.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        distinct.add(obj2);
                                        break;
                                    } else if (Intrinsics.areEqual(((ConnectedPeripheral) it2.next()).getIdentifier(), brotherPrinter.getIdentifier())) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Removal runs over this separate list, so printers is not changed while
                        // the scan above iterates it.
                        Iterator it3 = distinct.iterator();
                        while (it3.hasNext()) {
                            PeripheralInfo disconnectedPrinter = (PeripheralInfo) it3.next();
                            printerManager.printers.remove(disconnectedPrinter);
                            PeripheralInfo activePrinter = printerManager.activePrinter;
                            // Clearing here keeps the fallback check below from running for a
                            // printer that was just removed.
                            if (activePrinter != null && Intrinsics.areEqual(activePrinter.getIdentifier(), disconnectedPrinter.getIdentifier())) {
                                printerManager.activePrinter = null;
                            }
                            printerManager.eventFlow.tryEmit(new DeviceDisconnected(disconnectedPrinter.getIdentifier()));
                        }
                        // An active printer kept so far is checked again directly against the
                        // emitted identifiers; with an empty list it never matches.
                        if (printerManager.activePrinter != null) {
                            boolean printerStillMatches = false;
                            if (!peripherals.isEmpty()) {
                                Iterator it4 = peripherals.iterator();
                                while (true) {
                                    if (!it4.hasNext()) {
                                        break;
                                    }
                                    if (Intrinsics.areEqual(((ConnectedPeripheral) it4.next()).getIdentifier(), printerManager.activePrinter.getIdentifier())) {
                                        printerStillMatches = true;
                                        break;
                                    }
                                }
                            }
                            if (!printerStillMatches) {
                                PeripheralInfo defaultPrinter = printerManager.getDefaultPrinter();
                                // The default is used only if it exists and its underlying printer
                                // is enabled; the cast requires it to be a BrotherPrinterAdapter.
                                if (defaultPrinter == null || !((BrotherPrinterAdapter) defaultPrinter).printer.enabled) {
                                    printerManager.logger.log("No default printer available.", LogLevel.INFO, "PrinterManager.peripheralManagerBroker");
                                    printerManager.activePrinter = null;
                                } else {
                                    try {
                                        printerManager.setActivePrinter(defaultPrinter.getIdentifier());
                                    } catch (Throwable t) {
                                        // A null message falls back to a fixed text, so the logger
                                        // always receives a string when setActivePrinter fails.
                                        String lastMessage = t.getLocalizedMessage();
                                        if (lastMessage == null) {
                                            lastMessage = "Unknown error";
                                        }
                                        printerManager.logger.log(lastMessage, LogLevel.ERROR, "");
                                    }
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                    ConnectedPeripheral connectedPeripheral = (ConnectedPeripheral) it.next();
                    List printerList = printerManager.printers;
                    // An identifier already in printers skips this peripheral, so an identical
                    // list emitted again triggers no new connects.
                    if (!printerList.isEmpty()) {
                        Iterator<PeripheralInfo> it5 = printerList.iterator();
                        while (true) {
                            if (!it5.hasNext()) {
                                break;
                            } else if (Intrinsics.areEqual(it5.next().getIdentifier(), connectedPeripheral.getIdentifier())) {
                                // Already known: skip connecting this peripheral.
                                continue nextPeripheral;
                            }
                        }
                    }
                    // A failing connect is logged and the loop goes on to the next peripheral.
                    try {
                        printerManager.connect(connectedPeripheral);
                    } catch (Throwable t) {
                        String lastMessage = t.getMessage();
                        if (lastMessage == null) {
                            lastMessage = "Unknown error";
                        }
                        printerManager.logger.log(lastMessage, LogLevel.ERROR, "");
                    }
                }
            // Each value is passed to the camera plugin and collection continues.
            case 1:
                ((CameraPlugin) this.target).accept(obj);
                return Unit.INSTANCE;
            default:
                // Stores the value, then throws AbortFlowException tied to this collector to stop
                // the flow, so element ends up holding the first value emitted.
                Ref.ObjectRef resultRef = (Ref.ObjectRef) this.target;
                resultRef.element = obj;
                throw new AbortFlowException(this);
        }
    }
}
