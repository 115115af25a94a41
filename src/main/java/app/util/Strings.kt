// throwOnFailure and cancelConsumed are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("Strings")

package app.util

import android.graphics.Canvas
import android.net.Uri
import android.os.Parcel
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzfu
import com.google.android.play.core.internal.aa
import com.google.android.play.core.tasks.i
import com.google.firebase.firestore.util.CustomClassMapper
import `in`.juspay.godel.util.JuspayLogger
import java.lang.reflect.Type
import java.util.Locale
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Ref

// String builders and concatenation
fun appendThree(b: StringBuilder, s1: String, s2: String, s3: String): String {
    // Mutates b in place, so the result includes what b already held: if b holds "a", the strings
    // "b", "c", "d" give "abcd".
    b.append(s1); b.append(s2); b.append(s3); return b.toString()
}
fun appendFour(b: StringBuilder, s1: String, s2: String, s3: String, s4: String): String {
    b.append(s1); b.append(s2); b.append(s3); b.append(s4); return b.toString()
}
fun appendFormatted(locale: Locale, format: String, args: Array<Any?>, builder: StringBuilder): String {
    // Formatting follows the given locale, so Locale.GERMANY with "%.2f" and 1.5 appends "1,50"; a
    // missing argument makes String.format throw.
    builder.append(String.format(locale, format, *args))
    return builder.toString()
}
/**
 * initialCapacity only presizes the buffer, and the builder grows past it; a negative value throws
 * NegativeArraySizeException.
 */
fun newBuilderFour(initialCapacity: Int, s1: String, s2: String, s3: String, s4: String): StringBuilder {
    return StringBuilder(initialCapacity).append(s1).append(s2).append(s3).append(s4)
}
fun newBuilderOne(s1: String): StringBuilder = StringBuilder().append(s1)
fun newBuilderWithInt(s1: String, i: Int, s2: String): StringBuilder = StringBuilder().append(s1).append(i).append(s2)
/**
 * Example: "(", 3, ",", 4, ")" builds "(3,4)".
 */
fun newBuilderWithTwoInts(s1: String, i: Int, s2: String, j: Int, s3: String): StringBuilder =
    StringBuilder().append(s1).append(i).append(s2).append(j).append(s3)
fun newBuilderPair(s1: String, s2: String): StringBuilder = StringBuilder().append(s1).append(s2)
fun newBuilderTriple(s1: String, s2: String, s3: String): StringBuilder = StringBuilder().append(s1).append(s2).append(s3)

// Puts a fresh list under the key and returns it
fun <K, T> putNewListLinked(map: LinkedHashMap<K, in ArrayList<T>>, key: K): ArrayList<T> {
    // An existing value under key is replaced, not merged; the returned list is the stored
    // instance, so adding to it changes the map entry.
    val list = ArrayList<T>()
    map.put(key, list)
    return list
}
fun <K, T> putNewList(map: MutableMap<K, in ArrayList<T>>, key: K): ArrayList<T> {
    val list = ArrayList<T>()
    map.put(key, list)
    return list
}

/**
 * A null s becomes "null" through toString, so concatLength(null, 2) returns 6.
 */
fun concatLength(s: String?, i: Int): Int = s.toString().length + i
fun concatInt(s: String, v: Int): String = s + v
fun concatIntString(s: String, v: Int, t: String): String = s + v + t
fun concatIntStringInt(s: String, v1: Int, t: String, v2: Int): String = s + v1 + t + v2
fun concatLong(s: String, v: Long): String = s + v
fun concatUri(s: String, v: Uri): String = s + v
fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String = prefix + fragment + suffix
fun concatObject(s: String, v: Any?): String = s + v
fun concatTwo(s1: String, s2: String): String = s1 + s2
fun concatThree(s1: String, s2: String, s3: String): String = s1 + s2 + s3
fun concatFour(s1: String, s2: String, s3: String, s4: String): String = s1 + s2 + s3 + s4
fun concatFive(s1: String, s2: String, s3: String, s4: String, s5: String): String = s1 + s2 + s3 + s4 + s5
fun concatType(s: String, t: Type): String = s + t

fun appendIntChar(builder: StringBuilder, v: Int, suffix: Char): String {
    builder.append(v); builder.append(suffix); return builder.toString()
}
fun appendIntString(builder: StringBuilder, v: Int, suffix: String): String {
    builder.append(v); builder.append(suffix); return builder.toString()
}
fun appendLongString(builder: StringBuilder, v: Long, suffix: String): String {
    builder.append(v); builder.append(suffix); return builder.toString()
}
/**
 * A null v is appended as "null".
 */
fun appendObject(builder: StringBuilder, v: Any?, suffix: String): String {
    builder.append(v); builder.append(suffix); return builder.toString()
}
fun appendTwo(builder: StringBuilder, s1: String, s2: String): String {
    builder.append(s1); builder.append(s2); return builder.toString()
}
/**
 * Unlike the appenders above, these return nothing, so the caller reads the builder afterwards.
 */
fun appendThreeStrings(builder: StringBuilder, s1: String, s2: String, s3: String) {
    builder.append(s1); builder.append(s2); builder.append(s3)
}
fun appendFourStrings(builder: StringBuilder, s1: String, s2: String, s3: String, s4: String) {
    builder.append(s1); builder.append(s2); builder.append(s3); builder.append(s4)
}
fun appendStringChar(builder: StringBuilder, s1: String, c: Char, s2: String) {
    builder.append(s1); builder.append(c); builder.append(s2)
}
fun appendAndLogWarning(builder: StringBuilder, s1: String, s2: String, tag: String) {
    // Logs the builder's full content at warn level under tag, including any text it held before
    // this call.
    builder.append(s1); builder.append(s2); Log.w(tag, builder.toString())
}

// Canvas
fun restoreCanvas(finallyStartDepth: Int, canvas: Canvas, save: Int, finallyEndDepth: Int) {
    InlineMarker.finallyStart(finallyStartDepth)
    // restoreToCount pops the canvas save stack back to save, which should be a count returned by
    // an earlier save().
    canvas.restoreToCount(save)
    InlineMarker.finallyEnd(finallyEndDepth)
}
fun appendHex(v: Int, builder: StringBuilder, suffix: String) {
    // toHexString treats v as unsigned and writes lower-case digits with no leading zeros: 255
    // gives "ff" and -1 gives "ffffffff".
    builder.append(Integer.toHexString(v)); builder.append(suffix)
}

// Logging
fun logInfo(service: zzfu, tag: String) = service.zzau().zzb().zza(tag)
/**
 * logInfo, this and logWarning all call service.zzau() and pass tag to zza; they differ only in
 * the middle call, which is zzb, zze or zzk.
 */
fun logError(service: zzfu, tag: String) = service.zzau().zze().zza(tag)
fun logWarning(service: zzfu, tag: String) = service.zzau().zzk().zza(tag)
/**
 * The parameter tag is the message prefix and the last argument is the log tag: logDebugInt("n=",
 * 3, "Main") logs "n=3" under Main.
 */
fun logDebugInt(tag: String, i: Int, j: String) { Log.d(j, tag + i) }
/**
 * Same order here: s2 is the log tag and tag + s1 is the message.
 */
fun logDebugConcat(tag: String, s1: String, s2: String) { Log.d(s2, tag + s1) }

// Juspay
fun logJuspay(s1: String, s2: String, s3: String) { JuspayLogger.b(s3, s1 + s2) }

// TextView
fun setTextFromMap(map: HashMap<String, Any>, key: String, textView: TextView) {
    // map[key]!! throws NullPointerException when key is absent; any present value is shown
    // through its toString.
    textView.setText(map[key]!!.toString())
}
fun newIntRef(result: Any?): Ref.IntRef {
    // throwOnFailure rethrows when result is a Result failure holder; otherwise a new IntRef
    // starting at 0 is returned, unrelated to result.
    Result.success(result).throwOnFailure()
    return Ref.IntRef()
}

// Misc
fun mapFloat(value: Float, a: Float, b: Float, c: Float): Float = (value - a) * b + c
/**
 * Outside 0 until seq.length this throws IndexOutOfBoundsException; otherwise param is called once
 * with that char.
 */
fun <R> invokeOnChar(seq: CharSequence, idx: Int, param: (Char) -> R): R = param(seq[idx])
/**
 * Angles are in radians: subtractCosine(0.0, 2.0, 5.0) = 5 - 1 * 2 = 3.
 */
fun subtractCosine(a: Double, b: Double, c: Double): Double = c - Math.cos(a) * b
/**
 * Example: sinMultiplyAdd(PI / 2, 2.0, 1.0) = 1 * 2 + 1 = 3.
 */
fun sinMultiplyAdd(a: Double, b: Double, c: Double): Double = Math.sin(a) * b + c
/**
 * Multiplies before dividing, and the integer division truncates toward zero: (7, 3, 2, 1) gives
 * 21 / 2 + 1 = 11. A b of 0 throws ArithmeticException, and a * value can overflow Int.
 */
fun scaleAndOffset(value: Int, a: Int, b: Int, c: Int): Int = a * value / b + c

/**
 * Example: (16, "id=", 7) returns "id=7".
 */
fun buildIntPair(initialCapacity: Int, s: String, i: Int): String =
    StringBuilder(initialCapacity).append(s).append(i).toString()
fun buildMixedFive(initialCapacity: Int, s1: String, i1: Int, s2: String, i2: Int): String =
    StringBuilder(initialCapacity).append(s1).append(i1).append(s2).append(i2).toString()

fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
    // The parcel is recycled right after its binder is read, so the caller must not use it again.
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    parcel.recycle()
    return wrapper
}

fun <T> getListItemAfterLog(logEntry: zzbl, size: Int, list: List<T>, index: Int): T? {
    // zzh.zza receives the entry's name, size and list before the lookup; list[index] throws when
    // index is out of range.
    zzh.zza(logEntry.name, size, list)
    return list[index]
}

fun newMappingException(
    clazz: Any, sb: StringBuilder, frag: String, mapper: CustomClassMapper.c_2): RuntimeException {
    // The message is the runtime class name of clazz followed by frag, added after whatever sb
    // already holds. The exception is returned, not thrown, so the caller must throw it.
    sb.append(clazz.javaClass.name); sb.append(frag)
    return CustomClassMapper.b(mapper, sb.toString())
}

fun <T> createTask(sc: aa, s1: String, s2: Array<Any>): i<T> {
    // s2 is spread as varargs into sc.c; the returned object is made afterwards and gets none of
    // the arguments.
    sc.c(s1, *s2)
    return i<T>()
}

fun appendSimpleNameTwice(c: Class<*>, sb: StringBuilder, suffix: String, name: String): String {
    // A class Foo with suffix "/" and name "!" adds "Foo/Foo!" after sb's prior content.
    sb.append(c.simpleName); sb.append(suffix); sb.append(c.simpleName); sb.append(name)
    return sb.toString()
}

fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
    // Same check as newIntRef; the returned ref's element starts as null.
    Result.success(result).throwOnFailure()
    return Ref.ObjectRef<Any?>()
}

/**
 * This is float division, so c = 0 gives infinity or NaN instead of throwing; (7, 1, 2, 0.5) gives
 * 3.5.
 */
fun divideOffsetFloat(a: Float, b: Float, c: Float, d: Float): Float = (a - b) / c + d

fun cancelChannelConsumed(finallyStartDepth: Int, channel: ReceiveChannel<*>, cause: Throwable?, finallyEndDepth: Int) {
    InlineMarker.finallyStart(finallyStartDepth)
    // cancelConsumed cancels the channel; a non-null cause is passed on as, or wrapped in, a
    // CancellationException.
    channel.cancelConsumed(cause)
    InlineMarker.finallyEnd(finallyEndDepth)
}

fun appendViewState(view: RecyclerView, builder: StringBuilder): String {
    // Adapter, layoutManager and context are written through string templates, so null ones appear
    // as "null".
    builder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}"); return builder.toString()
}
