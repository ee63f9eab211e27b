/*
 * Adapts many callback interfaces onto one class: Flutter method and message channel handlers,
 * task success, failure and completion listeners, camera and image-reader callbacks, and completer
 * resolvers. Most callbacks switch on the integer kind to pick a branch, then cast target to the
 * type that branch needs, so a kind paired with the wrong target fails with a ClassCastException
 * only when the callback fires. Channel branches turn outcomes into success, error or
 * notImplemented replies, and listener branches forward values or errors to location, camera,
 * webview or key-event objects. Kind and target are fixed at construction, and no other state is
 * kept.
 */
package app.channel

import android.location.Location
import android.net.http.SslError
import android.util.Log
import androidx.arch.core.util.Function
import androidx.camera.core.impl.ImageReaderProxy
import app.devicescan.DeviceManager
import app.devicescan.GetConnectedPrintersTask
import app.devicescan.PrinterManager
import app.devicescan.PrintPdfTask
import app.devicescan.PrintResultCallback
import app.devicescan.GetAttachedPrinterModelTask
import app.devicescan.GetActivePrinterTask
import app.devicescan.GetAttachedPrinterNameTask
import app.devicescan.ScanTask
import app.devicescan.SetActivePrinterTask
import app.devicescan.SmartManageLoader
import app.devicescan.SmartManageSaveJob
import app.devicescan.SvgConverter
import callbacks.AsyncTransform
import callbacks.LocationSession
import camerasession.SessionHost
import camerasession.ZslControl
import com.obvovan.ptouch.sdk.ConnectionObserver
import com.obvovan.ptouch.sdk.connection.ConnectInfoInterfaceDataSentCallback
import eventcallbacks.ErrorCallback
import eventcallbacks.KeyEventHandler
import eventcallbacks.ValueCallback
import futures.Completer
import futures.CompleterResolver
import geolocation.LocationCallback
import io.flutter.plugin.common.BasicMessageChannel.MessageHandler
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.BasicMessageChannel.Reply as ReplyHandler
import io.flutter.plugins.camera.Camera
import io.flutter.plugins.camera.CameraErrorCallback
import locationerrors.LocationError
import locationsettings.SettingsResponse
import locationupdates.LocationUpdater
import mapping.ValueMapper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import models.MappedValue
import org.json.JSONException
import org.json.JSONObject
import resources.ClosableHandle
import results.ResultHolder
import tasks.CompleteListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskResult
import util.CameraLogger
import util.ErrorReplies
import util.Failures
import util.SuccessReplies
import webview.ApiCallback
import webview.ChannelError
import webview.InstanceManager
import webview.MessageCallback
import webview.PigeonMessageApi
import webview.PigeonProxyApi
import webview.SslErrorType
import webview.StrongReferenceRemoval

/**
 * Shared callback implementation: [kind] selects the behaviour of each callback and
 * [target] is the object the selected behaviour acts on.
 */
class CallbackDispatcher(val kind: Int, val target: Any) : CompleterResolver, MethodCallHandler,
        SuccessListener, FailureListener, CompleteListener, AsyncTransform, Function<Any?, MappedValue>,
        MessageHandler<Any?>, ConnectInfoInterfaceDataSentCallback, CameraErrorCallback, ImageReaderProxy.OnImageAvailableListener,
        ReplyHandler<Any?> {

    /**
     * Kinds 2, 3 and 4 serve method channel calls, and any other kind answers notImplemented to
     * every call.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (kind) {

            2 -> {
                if (call.method == "deviceUniqueIdentifier") {
                    try {
                        // The returned value exposes isSuccess, getOrNull and exceptionOrNull, so
                        // an expected failure becomes a channel error carrying the exception
                        // message.
                        val identifier = (target as DeviceManager).getDeviceUniqueId()
                        if (identifier.isSuccess) {
                            result.success(identifier.getOrNull())
                        } else {
                            result.error("Failed to get device identifier", identifier.exceptionOrNull()?.message, identifier.exceptionOrNull()?.stackTrace.toString())
                        }
                    } catch (e: Throwable) {
                        // Catching Throwable also covers a failed cast of target, so the caller
                        // still gets a reply under the FATAL ERROR code.
                        result.error("FATAL ERROR", e.message, e.stackTrace)
                    }
                } else {
                    result.notImplemented()
                }
                return
            }

            3 -> {
                if (call.method == "svgFromXML") {
                    try {
                        // The safe cast turns non-map arguments into null instead of throwing, and
                        // the converter receives that null.
                        val svg = (target as SvgConverter).fromXml(call.arguments as? Map<String, Any>)
                        if (svg.isSuccess) {
                            result.success(svg.getOrNull())
                        } else {
                            result.error("Failed to get SVG from XML", svg.exceptionOrNull()?.message, svg.exceptionOrNull()?.stackTrace.toString())
                        }
                    } catch (e: Throwable) {
                        result.error("FATAL ERROR", e.message, e.stackTrace)
                    }
                } else {
                    result.notImplemented()
                }
                return
            }

            // Every printer method runs on the plugin's coroutine scope, and the launched task
            // completes the result, which hands the answer to the main thread. A null method name
            // or an unknown method falls through to notImplemented.
            4 -> {
                // Shadowing the parameter routes every reply in this branch through the wrapper,
                // including the synchronous INVALID_ARGUMENT and notImplemented replies.
                val result = MainThreadResult(result)
                val plugin = target as PrinterManager
                val method = call.method
                if (method != null) {
                    val scope = plugin.scope
                    when (method) {

                        "getConnectedPrinters" -> {
                            scope.launch { GetConnectedPrintersTask(plugin, result)() }
                            return
                        }

                        "getAttachedPrinterModel" -> {
                            scope.launch { GetAttachedPrinterModelTask(plugin, result)() }
                            return
                        }

                        "getSmartManagePrinter" -> {
                            // The loader object itself becomes the coroutine body, so it is cast
                            // to a suspend block instead of being wrapped in a lambda.
                            scope.launch(block = SmartManageLoader(plugin, result, null) as suspend CoroutineScope.() -> Unit)
                            return
                        }

                        "printPDF" -> {
                            // Arguments are not checked here, and a non-map value reaches the
                            // print task as null.
                            val arguments = call.arguments as? Map<*, *>
                            val callback = PrintResultCallback(result, 0)
                            scope.launch { PrintPdfTask(plugin, arguments, callback)() }
                            return
                        }

                        "setActivePrinter" -> {
                            // call.argument yields null when the key is absent, so {"identifier":
                            // "abc"} launches the task while {} replies INVALID_ARGUMENT without
                            // launching anything.
                            val identifier = call.argument<String>("identifier")
                            if (identifier != null) {
                                scope.launch { SetActivePrinterTask(plugin, identifier, result)() }
                                return
                            }
                            result.error("INVALID_ARGUMENT", "Printer ID is missing", null)
                            return
                        }

                        "updateConnectedPrinters" -> {
                            scope.launch { ScanTask(plugin, result)() }
                            return
                        }

                        "getActivePrinter" -> {
                            scope.launch { GetActivePrinterTask(plugin, result)() }
                            return
                        }

                        "getAttachedPrinterName" -> {
                            scope.launch { GetAttachedPrinterNameTask(plugin, result)() }
                            return
                        }

                        "toggleSmartManagePrinter" -> {
                            // Both true and false are accepted, and only a missing or null value
                            // is rejected.
                            val shouldSelect = call.argument<Boolean>("shouldSelect")
                            if (shouldSelect != null) {
                                scope.launch(block = SmartManageSaveJob(plugin, shouldSelect, result, null) as suspend CoroutineScope.() -> Unit)
                                return
                            }
                            result.error("INVALID_ARGUMENT", "Should select connection is missing", null)
                            return
                        }

                    }
                }
                // Reached only for a null method name or an unlisted one, because every handled
                // case returns before this line.
                result.notImplemented()
                return
            }

            else -> {
                result.notImplemented()
                return
            }

        }
    }

    /**
     * Kind 8 reports the exception text, and every other kind reports a fixed location error.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {

            8 -> {
                val callback = target as ErrorCallback
                // localizedMessage can be null, and then the exception's toString is sent instead,
                // for example a bare class name for an exception created without a message.
                val localizedMessage = exception.localizedMessage
                callback.invoke(localizedMessage ?: exception.toString())
                return
            }

            else -> {
                // The exception is not inspected here, so every failure maps to
                // errorWhileAcquiringPosition.
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                (target as LocationCallback).onError(LocationError.errorWhileAcquiringPosition)
                return
            }

        }
    }

    /**
     * Ignores kind, and each new frame is queued on the ZSL control's image buffer.
     */
    override fun onImageAvailable(reader: ImageReaderProxy) {
        val zslControl = target as ZslControl
        try {
            // A null image means nothing new was available and is skipped, while an
            // IllegalStateException from the reader is logged and the frame is dropped instead of
            // being thrown out of the listener.
            val image = reader.acquireLatestImage()
            if (image != null) {
                zslControl.imageBuffer.enqueue(image)
            }
        } catch (e: IllegalStateException) {
            CameraLogger.log("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Ignores kind and passes the value through unchanged.
     */
    override fun accept(value: Int) {
        ConnectionObserver.a(target as ConnectionObserver, value)
    }

    /**
     * Ignores kind, and the mapper's result must be a MappedValue or the cast throws.
     */
    override fun apply(input: Any?): MappedValue {
        return (target as ValueMapper).invoke(input) as MappedValue
    }

    override fun onSuccess(value: Any?) {
        // Kind 6 forwards the value as it is, kind 7 forwards it and discards the mapper's return,
        // kind 15 ignores it, and any other kind treats it as a possibly null Location.
        when (kind) {

            6 -> {
                (target as ValueCallback).invoke(value)
                return
            }

            7 -> {
                (target as ValueMapper).invoke(value)
                return
            }

            15 -> {
                // The task's value is not used, because updates restart with the request already
                // stored on the updater.
                val updater = target as LocationUpdater
                updater.startUpdates(updater.pendingRequest)
                return
            }

            else -> {
                (target as LocationCallback).onLocation(value as Location?)
                return
            }

        }
    }

    /**
     * Kind 9 closes the handle whatever the task's outcome, and every other kind reads a
     * location-settings check.
     */
    override fun onComplete(task: TaskResult) {
        when (kind) {

            9 -> {
                (target as ClosableHandle).close()
                return
            }

            else -> {
                val successful = task.isSuccessful()
                val session = target as LocationSession
                // A failed task is reported as disabled location services rather than with the
                // task's own exception.
                if (!successful) {
                    val errorCode = LocationError.locationServicesDisabled
                    session.result.error(errorCode.toString(), errorCode.description(), null)
                    return
                }
                // A successful task with a null response gets the same disabled-services error as
                // a failed one.
                val response = task.getResult() as SettingsResponse?
                if (response != null) {
                    val states = response.settings.states
                    // Either flag is enough: primaryUsable false with fallbackUsable true replies
                    // true, and null states reply false as a success, not as an error.
                    val usable = (states?.primaryUsable == true || states?.fallbackUsable == true)
                    session.result.success(usable)
                } else {
                    val errorCode = LocationError.locationServicesDisabled
                    session.result.error(errorCode.toString(), errorCode.description(), null)
                }
                return
            }

        }
    }

    /**
     * Ignores kind and forwards the text through the camera's messenger.
     */
    override fun onError(message: String) {
        (target as Camera).state.messenger.sendError(message)
    }

    /**
     * The message is a positional list: kind 27 reads an identifier, kind 28 reads an identifier
     * and text, and any other kind reads an SslError and an SslErrorType.
     */
    override fun onMessage(message: Any?, reply: ReplyHandler<Any?>) {
        when (kind) {

            27 -> {
                val api = target as PigeonProxyApi
                val args = message as List<Any?>
                // The casts sit outside the try, so a malformed message throws from onMessage
                // instead of producing an error reply.
                val identifier = args[0] as Long
                val wrapped = try {
                    (api.registrar.instanceManager as InstanceManager).handle(identifier, ApiCallback(api))
                    // The handler's own return value is not sent, so success always replies with a
                    // wrapped null, and any Throwable becomes an error reply.
                    SuccessReplies.wrap(null)
                } catch (e: Throwable) {
                    ErrorReplies.wrap(e)
                }
                reply.reply(wrapped)
                return
            }

            28 -> {
                val api = target as PigeonMessageApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val text = args[1] as String
                val wrapped = try {
                    (api.registrar.instanceManager as InstanceManager).handle(identifier, MessageCallback(text, api))
                    SuccessReplies.wrap(null)
                } catch (e: Throwable) {
                    ErrorReplies.wrap(e)
                }
                reply.reply(wrapped)
                return
            }

            else -> {
                // As in the other branches, these casts happen before the try and are not turned
                // into error replies.
                val args = message as List<Any?>
                val error = args[0] as SslError
                val type = args[1] as SslErrorType
                val wrapped = try {
                    // Each SslErrorType maps to the matching android.net.http.SslError constant.
                    // UNKNOWN has no native value, so it throws, and the Dart side receives an
                    // error reply instead of a boolean. Any other enum value becomes -1.
                    val nativeError = when (type) {
                        SslErrorType.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorType.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorType.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorType.INVALID -> SslError.SSL_INVALID
                        SslErrorType.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorType.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorType.UNKNOWN -> throw IllegalArgumentException("$type doesn't represent a native value.")
                        else -> -1
                    }
                    // hasError checks whether this particular error is present on the SslError, so
                    // the reply is a single boolean for the requested type.
                    SuccessReplies.wrap(error.hasError(nativeError))
                } catch (e: Throwable) {
                    ErrorReplies.wrap(e)
                }
                reply.reply(wrapped)
                return
            }

        }
    }

    /**
     * Kind 18 answers a key event, and every other kind handles the reply to a strong-reference
     * removal.
     */
    override fun reply(message: Any?) {
        when (kind) {

            // Target here is another dispatcher whose own target is the KeyEventHandler, so both
            // casts must hold.
            18 -> {
                // handled stays false for a null reply or malformed JSON, so {"handled": true}
                // reports true and anything unreadable reports false.
                var handled = false
                if (message != null) {
                    try {
                        handled = (message as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }
                ((target as CallbackDispatcher).target as KeyEventHandler).onHandled(handled)
                return
            }

            else -> {
                val removal = target as StrongReferenceRemoval
                val identifier = removal.identifier
                // A list of more than one element is an error reply from Dart, an empty or
                // single-element list counts as success and logs nothing, and a non-list reply
                // means the channel could not be reached.
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        // Only the details slot may be null, and the code and message must be
                        // strings.
                        val details = message[2] as String?
                        Failures.create(ChannelError(code, errorMessage, details))
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                    }
                } else {
                    Failures.create(ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""))
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                }
                return
            }

        }
    }

    /**
     * Each branch stores or uses the completer and returns a descriptive tag string.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {

            0 -> {
                // The tag includes the holder's hash code, for example "SettableFuture hashCode:
                // 12345", which ties the tag to that holder instance.
                val holder = target as FutureHolder
                holder.completer = completer
                return "SettableFuture hashCode: " + holder.hashCode()
            }

            1 -> {
                (target as CameraSurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                val host = target as SessionHost
                // Completion is deferred to the task run on the host's executor, so the completer
                // is resolved on that executor rather than inside this call.
                val task = DeferredRunnable(20, host, completer)
                host.executor.execute(task)
                return "updateSessionConfigAsync"
            }

        }
    }

    /**
     * Ignores kind, and the mapper's result must be a ResultHolder or the cast throws.
     */
    override fun transform(input: Any?): ResultHolder {
        return (target as ValueMapper).invoke(input) as ResultHolder
    }

}
