/*
 * Obtains an AutoPowerOffTime.CreateResult from the native layer. create installs global logging
 * under the caller's method name, with a callback that appends each Log to a fresh list. It puts
 * the model id and the three optional minute values into a map and sends the map as JSON to
 * JNIWrapper.createAutoPowerOffTimeJNI. It then deserializes the reply and rebuilds the result
 * with the collected logs. The outer static create only forwards to the Companion instance.
 */
package com.obvovan.sdk.lmprinter.printerconfig;

import app.webview.ChannelHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.obvovan.ptouch.sdk.JNIUtil;
import com.obvovan.ptouch.sdk.JNIWrapper;
import com.obvovan.ptouch.sdk.Logging;
import com.obvovan.sdk.lmprinter.Log;
import com.obvovan.sdk.lmprinter.PrinterModel;
import com.obvovan.sdk.lmprinter.TransferUtilityKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class AutoPowerOffTimeFactory {
    public static final Companion Companion = new Companion(null);

    public static final AutoPowerOffTime.CreateResult create(PrinterModel printerModel, AutoPowerOffTime.Minutes minutes, AutoPowerOffTime.Minutes minutesOnPower, AutoPowerOffTime.Minutes minutesOnBattery, String methodName) throws JSONException {
        return Companion.create(printerModel, minutes, minutesOnPower, minutesOnBattery, methodName);
    }

    public static final class Companion {
        /**
         * The marker is ignored; this only delegates to the private no-argument constructor so the
         * static Companion field can be built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Registers LogConsumer kind 0, which routes each Log through addLog into the given list.
         */
        private final void setNewGlobalLogging(String methodName, List<Log> list) {
            Logging.setNewGlobalLogging(methodName, new ChannelHandler(21));
            Logging.addCallback(new LogConsumer(0, list));
        }

        public static void addLog(List list, Log log) {
            setNewGlobalLogging$lambda_1(list, log);
        }

        /**
         * Returns its argument unchanged, including null.
         */
        public static Integer identityInteger(Integer n) {
            return setNewGlobalLogging$lambda_0(n);
        }

        private static final void setNewGlobalLogging$lambda_1(List allLogs, Log log) {
            allLogs.add(log);
        }

        private static final Integer setNewGlobalLogging$lambda_0(Integer n) {
            return n;
        }

        /**
         * Logging is installed before the native call, so every Log the registered callback
         * receives from that point on lands in this call's own allLogs list.
         */
        public final AutoPowerOffTime.CreateResult create(PrinterModel model, AutoPowerOffTime.Minutes minutes, AutoPowerOffTime.Minutes minutesOnPower, AutoPowerOffTime.Minutes minutesOnBattery, String methodName) throws JSONException {
            ArrayList<Log> allLogs = new ArrayList<>();
            this.setNewGlobalLogging(methodName, allLogs);
            Integer modelId = JNIWrapper.getIDFromPrinterInfoModel(TransferUtilityKt.convertPrinterModel(model));
            Pair modelPair = new Pair("model", modelId);
            // A null Minutes argument becomes a null value rather than a missing key, so the map
            // always holds the keys model, minutes, minutesOnPower and minutesOnBattery.
            Integer minutesValue = minutes != null ? Integer.valueOf(minutes.getMinutes()) : null;
            Pair minutesPair = new Pair("minutes", minutesValue);
            Integer minutesOnPowerValue = minutesOnPower != null ? Integer.valueOf(minutesOnPower.getMinutes()) : null;
            Pair minutesOnPowerPair = new Pair("minutesOnPower", minutesOnPowerValue);
            Integer minutesOnBatteryValue = minutesOnBattery != null ? Integer.valueOf(minutesOnBattery.getMinutes()) : null;
            AutoPowerOffTime.CreateResult result = JNIUtil.JSONObjectDeserialize(AutoPowerOffTime.CreateResult.class, null, JNIWrapper.createAutoPowerOffTimeJNI(JNIUtil.JSONSerialize(MapsKt.mapOf(modelPair, minutesPair, minutesOnPowerPair, new Pair("minutesOnBattery", minutesOnBatteryValue)), null)), MapsKt.mapOf(new Pair("allLogs", "")));
            // Only time and errorCode are taken from the deserialized object; the logs are
            // replaced by allLogs, which holds the entries gathered since logging was set up in
            // this call.
            return new AutoPowerOffTime.CreateResult(result.getTime(), result.getErrorCode(), allLogs);
        }

        private Companion() {
        }
    }
}
