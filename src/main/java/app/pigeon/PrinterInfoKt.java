package app.pigeon;

import app.checks.NullChecks;
import app.collections.JsonParams;
import app.device.PeripheralInfo;
import app.device.PrinterModel;
import app.device.StringMapWrapper;
import app.printer.BrotherPrinterAdapter;
import app.printer.PrinterConnection;
import app.runtime.ExhaustiveBranchError;
import app.values.NamedValue;

import java.util.LinkedHashMap;

public abstract class PrinterInfoKt {
   /**
    * Only a BrotherPrinterAdapter is accepted. Any other PeripheralInfo fails the cast with
    * ClassCastException.
    */
   public static final StringMapWrapper toDeviceInfo(PeripheralInfo info) {
      NullChecks.checkParameter(info, "<this>");
      BrotherPrinterAdapter adapter = (BrotherPrinterAdapter) info;
      String identifier = adapter.getIdentifier();
      NamedValue identifierEntry = new NamedValue("identifier", identifier);
      PrinterConnection printer = adapter.printer;
      // The device id is sent as a string, so id 7 becomes "7".
      NamedValue connectionIdEntry = new NamedValue("connectionId", String.valueOf(printer.device.getId()));
      NamedValue nameEntry = new NamedValue("name", adapter.getName());
      NamedValue connectionTypeEntry = new NamedValue("connectionType", adapter.getConnectionType().toString());
      NamedValue adapterTypeEntry = new NamedValue("adapterType", adapter.connectionInfo.toString());
      NamedValue modelEntry = new NamedValue("model", adapter.getModelName());
      PrinterModel model = printer.model;
      // A null model skips this check. A non-null model outside the RJ and PJ cases below throws
      // ExhaustiveBranchError.
      if (model != null) {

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
               throw new ExhaustiveBranchError(0);
         }
      }

      // The result is a LinkedHashMap, which keeps insertion order. The manufacturer entry is the
      // same fixed string for every device.
      LinkedHashMap map = JsonParams.of(identifierEntry, connectionIdEntry, nameEntry, connectionTypeEntry,
              adapterTypeEntry, modelEntry, new NamedValue("manufacturer", "Brother"));
      return new StringMapWrapper(map);
   }
}
