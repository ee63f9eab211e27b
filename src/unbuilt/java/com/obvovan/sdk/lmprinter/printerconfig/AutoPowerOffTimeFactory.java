package com.obvovan.sdk.lmprinter.printerconfig;

import app.webview.ChannelHandler;

import I3.f;

import com.obvovan.ptouch.sdk.JNIUtil;
import com.obvovan.ptouch.sdk.JNIWrapper;
import com.obvovan.ptouch.sdk.Logging;
import com.obvovan.sdk.lmprinter.Log;
import com.obvovan.sdk.lmprinter.PrinterModel;
import com.obvovan.sdk.lmprinter.TransferUtilityKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import w3.b_2;

import x3.r_2;

public final class AutoPowerOffTimeFactory {
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that forwards all arguments unchanged to Companion.create.
     */
    public static final AutoPowerOffTime.CreateResult create(PrinterModel printerModel, AutoPowerOffTime.Minutes minutes, AutoPowerOffTime.Minutes minutesOnPower, AutoPowerOffTime.Minutes minutesOnBattery, String methodName) throws JSONException {
        return Companion.create(printerModel, minutes, minutesOnPower, minutesOnBattery, methodName);
    }

    public static final class Companion {
        public Companion(f marker) {
            this();
        }

        /**
         * Sets the global logging for methodName and adds a callback that appends every Log it
         * receives to list.
         */
        private final void setNewGlobalLogging(String methodName, List<Log> list) {
            Logging.setNewGlobalLogging(methodName, new ChannelHandler(21));
            Logging.addCallback(new LogConsumer(0, list));
        }

        public static void addLog(List list, Log log) {
            setNewGlobalLogging$lambda_1(list, log);
        }

        public static Integer identityInteger(Integer n) {
            return setNewGlobalLogging$lambda_0(n);
        }

        private static final void setNewGlobalLogging$lambda_1(List allLogs, Log log) {
            allLogs.add(log);
        }

        private static final Integer setNewGlobalLogging$lambda_0(Integer n) {
            return n;
        }

        public final AutoPowerOffTime.CreateResult create(PrinterModel model, AutoPowerOffTime.Minutes minutes, AutoPowerOffTime.Minutes minutesOnPower, AutoPowerOffTime.Minutes minutesOnBattery, String methodName) throws JSONException {
            ArrayList<Log> allLogs = new ArrayList<>();
            // Logging is set up before the native call so that entries raised while creating the
            // setting reach allLogs.
            this.setNewGlobalLogging(methodName, allLogs);
            Integer modelId = JNIWrapper.getIDFromPrinterInfoModel(TransferUtilityKt.convertPrinterModel(model));
            b_2 modelPair = new b_2("model", modelId);
            // A null Minutes is not dropped; it becomes a null value paired with its key, and
            // likewise for the two values below.
            Integer minutesValue = minutes != null ? Integer.valueOf(minutes.getMinutes()) : null;
            b_2 minutesPair = new b_2("minutes", minutesValue);
            Integer minutesOnPowerValue = minutesOnPower != null ? Integer.valueOf(minutesOnPower.getMinutes()) : null;
            b_2 minutesOnPowerPair = new b_2("minutesOnPower", minutesOnPowerValue);
            Integer minutesOnBatteryValue = minutesOnBattery != null ? Integer.valueOf(minutesOnBattery.getMinutes()) : null;
            // The model id and minute values go to the native call as serialized JSON, and the
            // reply is deserialized into CreateResult with an extra mapping for allLogs.
            AutoPowerOffTime.CreateResult result = JNIUtil.JSONObjectDeserialize(AutoPowerOffTime.CreateResult.class, null, JNIWrapper.createAutoPowerOffTimeJNI(JNIUtil.JSONSerialize(r_2.a(modelPair, minutesPair, minutesOnPowerPair, new b_2("minutesOnBattery", minutesOnBatteryValue)), null)), r_2.a(new b_2("allLogs", "")));
            // Rebuilt so the returned logs are the ones this call collected, keeping the time and
            // error code from the reply.
            return new AutoPowerOffTime.CreateResult(result.getTime(), result.getErrorCode(), allLogs);
        }

        private Companion() {
        }
    }
}
