/*
 * Obtains a PrintSpeed.CreateResult from the native layer. create installs global logging under
 * the caller's method name, with a callback that appends each Log to a new list. It sends the
 * model id and the optional policy and rate ids as JSON to JNIWrapper.createPrintSpeedJNI and
 * deserializes the reply. The result keeps the reply's speed and error code, together with the
 * collected logs. The outer static create forwards to the Companion.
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

public final class PrintSpeedFactory {
    public static final Companion Companion = new Companion(null);

    public static final PrintSpeed.CreateResult create(PrinterModel printerModel, PrintSpeed.Policy policy, PrintSpeed.Rate rate, String methodName) throws JSONException {
        return Companion.create(printerModel, policy, rate, methodName);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Registers LogConsumer kind 1, which appends each Log to the given list through addLog.
         */
        private final void setNewGlobalLogging(String methodName, List<Log> list) {
            Logging.setNewGlobalLogging(methodName, new ChannelHandler(22));
            Logging.addCallback(new LogConsumer(1, list));
        }

        /**
         * Returns n unchanged, including null.
         */
        public static Integer identityInteger(Integer n) {
            return setNewGlobalLogging$lambda_0(n);
        }

        public static void addLog(List list, Log log) {
            setNewGlobalLogging$lambda_1(list, log);
        }

        private static final void setNewGlobalLogging$lambda_1(List allLogs, Log log) {
            allLogs.add(log);
        }

        private static final Integer setNewGlobalLogging$lambda_0(Integer n) {
            return n;
        }

        public final PrintSpeed.CreateResult create(PrinterModel model, PrintSpeed.Policy policy, PrintSpeed.Rate rate, String methodName) throws JSONException {
            ArrayList<Log> allLogs = new ArrayList<>();
            this.setNewGlobalLogging(methodName, allLogs);
            Integer modelId = JNIWrapper.getIDFromPrinterInfoModel(TransferUtilityKt.convertPrinterModel(model));
            Pair modelPair = new Pair("model", modelId);
            // A null policy or rate becomes a null value, so the map always holds the keys model,
            // policy and rate.
            Integer policyValue = policy != null ? Integer.valueOf(policy.getId()) : null;
            Pair policyPair = new Pair("policy", policyValue);
            Integer rateValue = rate != null ? Integer.valueOf(rate.getId()) : null;
            // Unlike the power-off factory, the second map passed to JSONObjectDeserialize also
            // pairs rawModelID with model.
            PrintSpeed.CreateResult result = JNIUtil.JSONObjectDeserialize(PrintSpeed.CreateResult.class, null, JNIWrapper.createPrintSpeedJNI(JNIUtil.JSONSerialize(MapsKt.mapOf(modelPair, policyPair, new Pair("rate", rateValue)), null)), MapsKt.mapOf(new Pair("allLogs", ""), new Pair("rawModelID", "model")));
            // Speed and errorCode come from the reply; the logs are replaced by allLogs, the
            // entries gathered since logging was installed at the start of this call.
            return new PrintSpeed.CreateResult(result.getSpeed(), result.getErrorCode(), allLogs);
        }

        private Companion() {
        }
    }
}
