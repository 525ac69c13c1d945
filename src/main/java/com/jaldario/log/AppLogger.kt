package com.jaldario.log

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher

/**
 * The app's log. Each line is masked by the LogOptions, kept among the last lines (sent with
 * error reports), echoed to logcat when asked, and, while the options enable it, appended to
 * "<tag>.log" in the files folder, encrypted with the options' cipher and Base64-coded, one line each.
 */
object AppLogger {
    interface LogOptions {
        fun isEnabled(): Boolean

        /** mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. */
        @Throws(Exception::class)
        fun getCipher(mode: Int): Cipher

        fun maskSecret(line: String): String
    }

    private const val LAST_LOGS_SIZE = 100
    private val last = ArrayDeque<String>()
    private val timeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US)
    private var tag = "Taxi"
    private var fileEnabled = false
    private var logcatEnabled = true
    private var options: LogOptions? = null
    private var file: File? = null
    private var writer: Writer? = null

    /** The last lines logged, oldest first. */
    @JvmStatic
    val lastLogs: ArrayList<String>
        get() = synchronized(this) { ArrayList(last) }

    @JvmStatic
    @Synchronized
    fun setupLogging(context: Context, tag: String, fileEnabled: Boolean, logcatEnabled: Boolean, options: LogOptions) {
        this.tag = tag
        this.fileEnabled = fileEnabled
        this.logcatEnabled = logcatEnabled
        this.options = options
        open(context)
    }

    /** The log file for the current tag; lines go there from the next call on. */
    @JvmStatic
    @Synchronized
    fun open(context: Context) {
        flush()
        file = File(context.filesDir, "$tag.log")
    }

    /** Writes out and closes the log file; the next line opens it again. */
    @JvmStatic
    @Synchronized
    fun flush() {
        try {
            writer?.close()
        } catch (e: Exception) {
            Log.e(tag, "log file close failed", e)
        }
        writer = null
    }

    @JvmStatic fun debug(msg: String?) = write(Log.DEBUG, null, msg, null)
    @JvmStatic fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun debug(msg: String?, t: Throwable?) = write(Log.DEBUG, null, msg, t)
    @JvmStatic fun info(msg: String?) = write(Log.INFO, null, msg, null)
    @JvmStatic fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg, null)
    @JvmStatic fun warn(msg: String?) = write(Log.WARN, null, msg, null)
    @JvmStatic fun warn(tag: String?, msg: String?) = write(Log.WARN, tag, msg, null)
    @JvmStatic fun warn(msg: String?, t: Throwable?) = write(Log.WARN, null, msg, t)
    @JvmStatic fun error(msg: String?) = write(Log.ERROR, null, msg, null)
    @JvmStatic fun error(tag: String?, msg: String?) = write(Log.ERROR, tag, msg, null)
    @JvmStatic fun error(msg: String?, t: Throwable?) = write(Log.ERROR, null, msg, t)
    @JvmStatic fun error(tag: String?, msg: String?, t: Throwable?) = write(Log.ERROR, tag, msg, t)

    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    /** Device, system and app lines for an error report, with the push token. */
    @JvmStatic
    fun buildDeviceInfo(context: Context, token: String?): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return "Device = ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid SDK = ${Build.VERSION.SDK_INT}\n" +
                "Version = ${info.versionName}\nToken = $token"
    }

    @Synchronized
    private fun write(priority: Int, lineTag: String?, msg: String?, t: Throwable?) {
        val text = (if (lineTag != null) "$lineTag: " else "") + msg +
                (if (t != null) "\n" + Log.getStackTraceString(t) else "")
        val line = options?.maskSecret(text) ?: text
        if (logcatEnabled) Log.println(priority, tag, line)
        last.addLast(timeFormat.format(Date()) + " " + line)
        if (last.size > LAST_LOGS_SIZE) last.removeFirst()
        val opts = options ?: return
        val logFile = file ?: return
        if (!fileEnabled || !opts.isEnabled()) return
        try {
            val data = opts.getCipher(Cipher.ENCRYPT_MODE).doFinal(last.last().toByteArray())
            val out = writer ?: FileWriter(logFile, true).also { writer = it }
            out.write(Base64.encodeToString(data, Base64.NO_WRAP) + "\n")
            out.flush()
        } catch (e: Exception) {
            Log.e(tag, "log line not written", e)
        }
    }
}
