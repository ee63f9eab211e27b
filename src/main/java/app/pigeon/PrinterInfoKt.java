/*
 * Builds a string-keyed description of a Brother printer peripheral and wraps it in a
 * StringMapWrapper. toDeviceInfo treats the given PeripheralInfo as a BrotherPrinterAdapter and
 * reads identifier, connection id, name, connection type, adapter type and model name from it and
 * its PrinterConnection. Before the map is built, the printer's model is checked against a fixed
 * set of RJ and PJ models. A constant manufacturer entry is added last.
 */
package app.pigeon;

import app.device.PeripheralInfo;
import app.device.StringMapWrapper;
import app.print.job.BrotherPrinterModel;
import app.printer.BrotherPrinterAdapter;
import app.printer.PrinterConnection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class PrinterInfoKt {
   public static final StringMapWrapper toDeviceInfo(PeripheralInfo info) {
      Intrinsics.checkNotNullParameter(info, "<this>");
      // Any PeripheralInfo that is not a BrotherPrinterAdapter fails here with ClassCastException,
      // before any entry is made.
      BrotherPrinterAdapter adapter = (BrotherPrinterAdapter) info;
      String identifier = adapter.getIdentifier();
      Pair identifierEntry = new Pair("identifier", identifier);
      PrinterConnection printer = adapter.printer;
      // The connection id is read through the adapter's PrinterConnection and stored as text via
      // String.valueOf.
      Pair connectionIdEntry = new Pair("connectionId", String.valueOf(printer.device.getConnectionId()));
      Pair nameEntry = new Pair("name", adapter.getName());
      Pair connectionTypeEntry = new Pair("connectionType", adapter.getConnectionType().toString());
      Pair adapterTypeEntry = new Pair("adapterType", adapter.connectionInfo.toString());
      Pair modelEntry = new Pair("model", adapter.getModelName());
      BrotherPrinterModel model = printer.model;
      // A null model skips this check. A non-null model outside the RJ and PJ cases below throws
      // NoWhenBranchMatchedException.
      if (model != null) {

         // Every listed model only breaks, so this switch acts as a check and changes no entry of
         // the map.
         switch (model) {

            case RJ_4230B:
            case RJ_4040:
            case RJ_4250WB:
            case RJ_4235B:
            case RJ_4030Ai:
            case RJ_4030:
            case PJ_883:
            case PJ_863:
            case PJ_862:
            case PJ_823:
            case PJ_822:
            case PJ_773:
            case PJ_763MFi:
            case PJ_763:
            case PJ_762:
            case PJ_723:
            case PJ_722:
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // linkedMapOf keeps insertion order, so the keys come out from identifier first to
      // manufacturer last.
      LinkedHashMap map = MapsKt.linkedMapOf(identifierEntry, connectionIdEntry, nameEntry, connectionTypeEntry,
              adapterTypeEntry, modelEntry, new Pair("manufacturer", "Brother"));
      return new StringMapWrapper(map);
   }
}
