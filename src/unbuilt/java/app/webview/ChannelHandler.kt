/*
 * Gathers several unrelated callbacks in one class, with the integer kind fixed at construction
 * choosing what each switching method does. The cipher, conversion and call-creation methods match
 * kind against constants and pass the argument to the matching constructor or static function.
 * attachSurface, sendMessage and handleNewInstance ignore kind. attachSurface hands a host a
 * Surface backed by a detached texture. sendMessage sends an Android Message and replies through a
 * channel call, and handleNewInstance inspects a channel reply.
 */
package app.webview

import A.StorageCipherBase
import A.Surfaces
import W2.MethodCall
import X2.ReplyHandler
import X2.ValueHandler
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Message
import android.view.Surface
import androidx.arch.core.util.Function
import app.pigeon.ErrorResultWrapper
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.sdk.lmprinter.FileAnalyzer
import com.obvovan.sdk.lmprinter.V3PrinterService
import com.obvovan.sdk.lmprinter.printerconfig.AutoPowerOffTimeFactory
import com.obvovan.sdk.lmprinter.printerconfig.PrintSpeedFactory
import com.obvovan.sdk.lmprinter.setting.ValidatePrintSettingsImpl
import com.it_nomads.fluttersecurestorage.ciphers.b_2
import com.it_nomads.fluttersecurestorage.ciphers.c_2
import com.it_nomads.fluttersecurestorage.ciphers.f
import com.it_nomads.fluttersecurestorage.ciphers.g_2
import l1.PluginBinding
import r3.PigeonError
import s3.ChannelError
import x.SurfaceFactory
import x.SurfaceHost

class ChannelHandler(@JvmField val kind: Int) : SurfaceFactory, Function<Any?, Any?>, b_2, f,
    ValueHandler, ReplyHandler {

    /**
     * Kind 29 matches no branch, so each when falls through to its else branch.
     */
    constructor(binding: PluginBinding) : this(29)

    override fun a(context: Context, call: MethodCall): StorageCipherBase =
        when (kind) {
            26 -> StorageCipherBase(context, call)
            else -> g_2(context, call)
        }

    /**
     * Kinds 11 through 20 cast input to Printer?, and the others cast it to Int?. An argument of
     * another type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            10 -> FileAnalyzer.Companion.b(input as Int?)
            11 -> V3PrinterService.j(input as Printer?)
            12 -> V3PrinterService.g(input as Printer?)
            13 -> V3PrinterService.h(input as Printer?)
            14 -> V3PrinterService.n(input as Printer?)
            15 -> V3PrinterService.i(input as Printer?)
            16 -> V3PrinterService.o(input as Printer?)
            17 -> V3PrinterService.r(input as Printer?)
            18 -> V3PrinterService.s(input as Printer?)
            19 -> V3PrinterService.q(input as Printer?)
            20 -> V3PrinterService.d(input as Printer?)
            21 -> AutoPowerOffTimeFactory.Companion.b(input as Int?)
            22 -> PrintSpeedFactory.Companion.a(input as Int?)
            else -> ValidatePrintSettingsImpl.Companion.a(input as Int?)
        }

    override fun b(context: Context): MethodCall =
        when (kind) {
            24 -> MethodCall(context)
            else -> c_2(context)
        }

    override fun attachSurface(t: SurfaceHost) {
        val texture = SurfaceTexture(0)
        // The buffer takes the host's requested width and height, so frames written to the surface
        // match that resolution.
        texture.setDefaultBufferSize(t.resolution.width, t.resolution.height)
        // Detaching here leaves the texture free of the GL context that was current when it was
        // created.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        t.provideSurface(surface, Surfaces.executor(), SurfaceResultListener(0, surface, texture))
    }

    override fun sendMessage(m: Any?, messageReply: MethodCall) {
        // The cast and the index read happen before the try, so a malformed argument throws
        // instead of being wrapped into a reply.
        val args = m as List<Any?>
        val message = args[0] as Message
        val wrapped: List<Any?> =
            try {
                message.sendToTarget()
                // On success the reply is a one-element list holding null.
                listOf(null)
            } catch (error: Throwable) {
                ErrorResultWrapper.wrapError(error)
            }
        messageReply.reply(wrapped)
    }

    override fun handleNewInstance(reply: Any?) {
        if (reply is List<*>) {
            // A list longer than one element is read as code, message and optional details at
            // indexes 0, 1 and 2. A shorter list is left alone.
            if (reply.size > 1) {
                // The failure result is built but not handed to any callback.
                Result.failure<Unit>(
                    ChannelError(reply[0] as String, reply[1] as String, reply[2] as String?),
                )
            }
        } else {
            // Any reply that is not a list, including null, is treated as a failure to reach the
            // channel.
            PigeonError.create(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                "",
            )
        }
    }
}
