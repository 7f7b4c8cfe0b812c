package com.dalrolio.android.emobile.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.preference.PreferenceManager
import android.text.Html
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalrolio.android.emobile.CoreApplication
import com.dalrolio.android.emobile.R
import com.dalrolio.android.emobile.db.entity.LogFileData
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Utility to log messages to both Android logcat and Firebase crashes.
 * The logging levels set are:
 *  `verbose`, `info`, `debug`, `warning`, `error`.
 */
object LogUtil {
    /**
     * Read once, when LogUtil is first used, so CoreApplication's instance must exist by then.
     */
    val application = CoreApplication.getsInstance()

    const val UNEXPECTED_ERROR_WITH_FIREBASE_CRASHLYTICS =
        "Unexpected error with FirebaseCrashlytics"
    const val FIREBASE_APP_IS_NOT_INITIALIZED =
        "FirebaseApp is not initialized"

    // advanced debugging
    const val PREF_KEY_LOG_LEVEL = "pref_key_logging_level"
    const val PREF_KEY_LOG_FOLDER = "pref_key_logging_folder"
    /**
     * Path of the current log file. Null turns file output off, and only initializeLogFile sets a
     * path.
     */
    @JvmField
    var filenameLogging: String? = null
    /**
     * Cleared only when the prompt is confirmed. The prompt is not cancelable, so confirming is
     * its only exit.
     */
    private var loggingFolderPromptShown = false

    private fun ensureDirectory(folder: String) {
        val filecheck = File(folder)
        if (!filecheck.exists()) {
            filecheck.mkdir()
        }
    }

    /**
     * commit() writes synchronously, so a read that follows sees the new value.
     */
    @JvmStatic fun setAdvancedLoggingLevel(level: String) {
        PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().applicationContext)
            .edit().putString(PREF_KEY_LOG_LEVEL, level).commit()
    }

    /**
     * Stored as a string and parsed with toInt when writing, so it must hold an integer. The
     * default "0" writes only error lines.
     */
    @JvmStatic fun getAdvancedLoggingLevel(): String? {
        return PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().applicationContext)
            .getString(PREF_KEY_LOG_LEVEL, "0")
    }

    /**
     * Empty means no folder has been chosen, and initializeLogFile then falls back to the app's
     * external files directory.
     */
    @JvmStatic fun getLoggingFolder(): String {
        return PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().applicationContext)
            .getString(PREF_KEY_LOG_FOLDER, "")!!
    }

    @JvmStatic fun setLoggingFolder(uri: Uri){
        try {
            // acquire permissions
            application.applicationContext.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Exception) {
            e("LogUtil", "Error getting folder permissions:" + e.message)
        }
        val path = uri.path
        if (path != null) {
            // For a tree path such as "/tree/primary:Documents/Fleetsoft/Logs", part 1 is
            // "Documents/Fleetsoft/Logs", which is placed under the primary external storage root.
            // The volume name before the colon is dropped. Trailing empty parts are removed, so a
            // path ending in ":" takes the default folder.
            val pathParts = path.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val root = Environment.getExternalStorageDirectory()
            val folder = if (pathParts.size >= 2) {
                root.toString() + "/" + pathParts[1]
            } else {
                "$root/Documents/Fleetsoft/Logs"
            }
            PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().applicationContext)
                .edit().putString(PREF_KEY_LOG_FOLDER, folder).commit()
            // Opens a fresh log file in the new folder. Earlier output stays in the old file.
            initializeLogFile() // start using the new folder
        }
    }

    @JvmStatic fun onLoggingFolderPromptConfirmed(activity: Activity,dialog: DialogInterface, which: Int){
        // Reset first so the prompt can be shown again if the folder still needs choosing later.
        loggingFolderPromptShown = false
        requestLoggingFolder(activity)
    }

    @JvmStatic fun requestLoggingFolder(activity: Activity) {

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        val documentsFolder = Environment.getExternalStorageDirectory().path + "/Documents"
        // Each level is created in turn because mkdir makes only the last path element.
        ensureDirectory(documentsFolder)
        val companyFolder = "$documentsFolder/Fleetsoft"
        ensureDirectory(companyFolder)
        val logFolder = "$companyFolder/Logs"
        ensureDirectory(logFolder)
        intent.putExtra(
            "android.provider.extra.INITIAL_URI",
            logFolder
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // The Activity's result handler must check for this same request code.
        val intentCode = 98 // request code for the folder selection result
        activity.startActivityForResult(intent, intentCode)
    }

    @JvmStatic fun showLoggingFolderNotification(activity: Activity) {
        // prevent showing the dialog twice
        if (loggingFolderPromptShown) {
            return
        }
        loggingFolderPromptShown = true
        val mLayout = activity.layoutInflater.inflate(R.layout.alert_message, null) as FrameLayout
        val text_alert_message = mLayout.findViewById<TextView>(R.id.text_alert_message)
        val alert_message = "Your Android operating system requires a 1-time permission to connect to eMobile logging.<br>" +
                "Please read carefully and follow these steps:<br><br>" +
                " - Tap <b>OKAY</b>. Then,<br>" +
                " - on the folder selection screen, select the <b>Documents</b> folder. Then,<br>" +
                " - select the <b>Fleetsoft</b> folder. Then,<br>" +
                " - select the <b>Logs</b> folder and tap <b>USE THIS FOLDER</b>.<br>" +
                " - When being prompted \"Allow eMobile to access files in Logs?\", tap <b>ALLOW</b>.<br>" +
                " - Continue with login.<br>"
        // fromHtml renders the <br> and <b> tags in the text.
        text_alert_message.text = Html.fromHtml(alert_message)
        AlertDialog.Builder(activity).setTitle("Logging folder selection")
            .setView(mLayout)
            .setCancelable(false)
            .setPositiveButton("Okay") { dialog, which ->
                onLoggingFolderPromptConfirmed(activity,dialog, which)
            }.create()
            .show()
        // Applied after show(), once the view is attached to the dialog. The width is in pixels.
        val layoutParams = text_alert_message.layoutParams
        layoutParams.width = 1100
        text_alert_message.layoutParams = layoutParams


    }

    /**
     * Report a message or a non-fatal exception to Firebase Crashlytics.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be recorded.
     * @param throwable optional exception being logged as non-fatal.
     */
    private fun reportToCrashlytics(tag: String?, message: String?, throwable:Throwable?){
        // An exception is recorded as a non-fatal, and otherwise the message goes to the
        // Crashlytics log. When both are given, only the exception is sent. getInstance throws
        // IllegalStateException if FirebaseApp is not initialized, and logging carries on without
        // it.
        try {
            if (throwable != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            } else {
                FirebaseCrashlytics.getInstance().log("$tag : $message")
            }
        } catch (ignored: IllegalStateException) {
            Log.e(tag, FIREBASE_APP_IS_NOT_INITIALIZED, ignored)
        } catch (ignored: Exception) {
            Log.e(tag, UNEXPECTED_ERROR_WITH_FIREBASE_CRASHLYTICS, ignored)
        }
    }

    // Error Logging With Exception
    @JvmStatic fun e(tag: String?, exception: Exception) {
        // A null exception message is dropped by e(tag, message), but the exception is still
        // recorded.
        e(tag, exception.message)
        reportToCrashlytics(tag, null, exception)
    }
    // Info Logging With Exception
    @JvmStatic fun i(tag: String?, msg : String?, exception: Exception) {
        // The exception is not sent to Crashlytics. A null msg or exception message appears as
        // "null".
        i(tag, msg + " : " + exception.message)
    }

    // Error Logging With Throwable
    @JvmStatic fun e(tag: String?, exception: Throwable) {
        e(tag, exception.message)
        reportToCrashlytics(tag, null, exception)
    }


    // Error Logging With Exception, with text prefix
    @JvmStatic fun e(tag: String?, text: String?, exception: Exception) {
        // text reaches logcat and the file, but Crashlytics gets only the exception.
        e(tag, "$text : ${exception.message}")
        reportToCrashlytics(tag, text, exception)
    }

    /**
     * Log a debug message.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun d(tag: String?, message: String?) {
        // A null tag or message logs nothing anywhere. File levels are 0 error, 1 warning, 2 info,
        // 3 debug and 4 verbose.
        if (tag != null && message != null) {
            Log.d(tag, message)
            reportToCrashlytics(tag, message, null)
            writeToLogFile(3, tag, message)
        }
    }

    /**
     * Log a debug message and also show it in a long toast.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun dlt(tag: String?, message: String?) {
        d(tag, message)
        if(message != null){
            // The toast still shows when a null tag kept d from logging.
            Toaster.longToast(message)
        }
    }

    /**
     * Log an error message.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun e(tag: String?, message: String?) {
        if (tag != null && message != null) {
            Log.e(tag, message)
            reportToCrashlytics(tag, message, null)
            writeToLogFile(0, tag, message)

        }
    }

    // Error Logging With Toast
    @JvmStatic fun elt(tag: String?, text: String?) {
        e(tag, text)
        if(text != null){
            Toaster.longToast(text)
        }
    }


    /**
     * Log an info message.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun i(tag: String?, message: String?) {
        if (tag != null && message != null) {
            Log.i(tag, message)
            reportToCrashlytics(tag, message, null)
            writeToLogFile(2, tag, message)
        }
    }

    @JvmStatic fun ilt(tag: String?, message: String?) {
        i(tag, message)
        if(message != null){
            Toaster.longToast(message)
        }
    }

    @JvmStatic fun ist(tag: String?, message: String?) {
        i(tag, message)
        if(message != null){
            Toaster.shortToast(message)
        }
    }

    /**
     * Log a verbose message.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun v(tag: String?, message: String?) {
        if (tag != null && message != null) {
            Log.v(tag, message)
            reportToCrashlytics(tag, message, null)
            writeToLogFile(4, tag, message)

        }
    }

    /**
     * Log a warning message.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun w(tag: String?, message: String?) {
        if (tag != null && message != null) {
            Log.w(tag, message)
            reportToCrashlytics(tag, message, null)
            writeToLogFile(1, tag, message)

        }
    }

    /**
     * Log a warning message and also show it in a long toast.
     *
     * @param tag     tag which is used to uniquely identify a log message.
     * @param message message to be logged.
     */
    @JvmStatic fun wlt(tag: String?, message: String?) {
        w(tag, message)
        if(message != null){
            Toaster.longToast(message)
        }
    }


    @JvmStatic fun initializeLogFile() {
        d("LogUtil", "initializeLogFile: ")
        // The d call above writes to the previous file, or nowhere when filenameLogging is null.
        val filenameLog = FileUtils.getLogFileName()
        // A stored folder is used as it is and never created. If it is missing, createNewFile
        // fails below.
        var logFileDirectory = if (getLoggingFolder() != "") try {
            File(getLoggingFolder())
        } catch (ex: Exception) {
            e("LogUtil", ex.localizedMessage)
            null
        } else null
        if (logFileDirectory == null) {
            val externalFilesDir = CoreApplication.getsInstance().getExternalFilesDir(null)
            // With no external files directory, filenameLogging is left unchanged. After a
            // rotation it is null, so file logging stops.
            if (externalFilesDir == null) {
                return
            }
            logFileDirectory = File(externalFilesDir.absolutePath + "/logs")
            if (!logFileDirectory.exists()) {
                i(
                    "LogUtil",
                    "log directory creation success : " + logFileDirectory.mkdir()
                )
            }
        }
        try {
            val LogWriter =
                File(logFileDirectory, filenameLog)
            // Returns false without error when the file already exists, and writes then append to
            // it.
            LogWriter.createNewFile()
            filenameLogging = LogWriter.path
            val logFile = LogFileData()
            logFile.fileName = filenameLog
            logFile.fileLocation = LogWriter.path
            logFile.creationTime = System.currentTimeMillis()
            val repo = RouteDefaultsRepository(application.executors, application.database)
            repo.insertLogFileData(logFile)
        } catch (e: Exception) {
            // On failure filenameLogging keeps its old value, which is null after a rotation.
            e("LogUtil","Error creating logfile:" + e.localizedMessage)
        }
    }


    private fun writeToLogFile(level: Int, tag: String, msg: String) {
        if (filenameLogging == null)
            return

        // For example, a stored level of "2" writes error, warning and info lines and skips debug
        // and verbose.
        if (level <= getAdvancedLoggingLevel()!!.toInt()) {
            try {
                // A new formatter per call, since SimpleDateFormat is not thread-safe.
                val ts = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
                // Opened in append mode and closed after each line, so no writer is held between
                // calls.
                val writer = FileWriter(filenameLogging, true)
                writer.use { it.write("[$ts] $level [$tag] $msg\n") }
                // 5 * 1024 * 1024 = 5,242,880 bytes. The size is checked after the write, so a
                // file can end just over this.
                if (File(filenameLogging).length() > 5 * 1024 * 1024) {
                    // Nulled before initializeLogFile so its own d call neither writes to this
                    // full file nor triggers another rotation.
                    filenameLogging = null // ensure no further trials to write
                    initializeLogFile()
                }
            } catch (e: Exception) {
                Log.e(
                    "LogUtil", "Error writing to log file", e
                )
            }
        }
    }
}
