/*
 * Shows AlertDialogs for Android screens in two kinds: error dialogs whose message comes from a
 * string resource chosen by ErrorCode, and custom dialogs built from a caller's view or message.
 * Error dialogs are de-duplicated through a shared map holding one showing flag per code. The flag
 * is set before display and cleared on a positive click, on cancel, when the dialog window
 * detaches, or when no usable activity is found. Every entry point first looks for an Activity,
 * either the context itself or a ContextWrapper's base context, and builds nothing if it is
 * missing or finishing. Button handlers dismiss the dialog before running the caller's optional
 * callback.
 */
package com.dalrolio.android.emobile.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalrolio.android.emobile.R

object AlertDialogUtils {
    private val tag = AlertDialogUtils::class.java.simpleName

    /**
     * Each code picks both the message text in getErrorMessage and its own slot in the
     * showing-flag map.
     */
    enum class ErrorCode{
        NETWORK_FAILURE,
        DENIED,
        INSPECTION_ERROR,
        UPLOAD_ERROR,
        NO_WORK_LOAD,
        DOWNLOAD_ERROR,
        UNEXPECTED_ERROR,
    }

    /**
     * State shared by every caller of the object. True means a dialog for that code is on screen,
     * and further requests with the same code are dropped until one of the reset paths sets it
     * back to false.
     */
    private val showingErrorDialogs = mutableMapOf<ErrorCode, Boolean>()
    init {
        // Seeds every code with false, so the lookup at the start of showErrorCodeDialog finds an
        // entry for each enum value.
        ErrorCode.values().forEach { code -> showingErrorDialogs[code] = false }
    }

    fun showErrorCodeDialog(
        errorCode: ErrorCode,
        title: String?,
        context: Context,
        positiveButtonLabel: String = "OK",
        onPositiveButtonClick: (() -> Unit)? = null
    ){
        val isShowing = showingErrorDialogs[errorCode] ?: return
        if (isShowing) {
            LogUtil.d(tag, "showErrorCodeDialog: $errorCode Dialog is already showing")
            return
        } //return if Dialog with same errorCode is already showing

        // The flag is set before the activity check, so the early return below has to clear it
        // again. Otherwise that code would stay blocked for good.
        showingErrorDialogs[errorCode] = true

        // Find the activity from the context
        val activity = when (context) {
            is Activity -> context
            is android.content.ContextWrapper -> context.baseContext as? Activity
            else -> null
        }
        // Example: an application context is neither an Activity nor a wrapper around one, so
        // activity is null. The flag goes back to false, the case is logged, and no dialog
        // appears.
        if (activity == null || activity.isFinishing) { // Handle the case where the context is not associated with an Activity
            showingErrorDialogs[errorCode] = false
            LogUtil.d(tag, "showErrorCodeDialog: Activity is null or finishing")
            return
        }

        val message = getErrorMessage(errorCode, context = context)

        AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            // Cancelable, so back presses and outside taps go through the cancel listener, which
            // resets the flag.
            setCancelable(true)
            setPositiveButton(positiveButtonLabel) { dialog, which ->
                handleErrorPositiveClick(onPositiveButtonClick, errorCode, dialog, which)
            }
            setOnCancelListener { dialog ->
                handleErrorCancel(errorCode, dialog)
            }
            // The window going away also clears it, as when the activity is destroyed with the
            // dialog showing and no dismiss runs.
            create().apply {
                show()
                // Registered after show(), once the decor view exists and is attached.
                window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) { showingErrorDialogs[errorCode] = false }
                })
            }
        }
    }

    /**
     * Dismisses first, then runs the optional callback. The which argument is not read.
     */
    private fun handleErrorPositiveClick(onClick: (() -> Unit)?, errorCode: ErrorCode, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onClick?.invoke()
        // dismiss() has already cleared it through the window's detach.
        showingErrorDialogs[errorCode] = false
    }

    private fun handleErrorCancel(errorCode: ErrorCode, dialog: DialogInterface) {
        showingErrorDialogs[errorCode] = false
    }

    /**
     * The when covers every enum value, so a new ErrorCode won't compile until it gets a string
     * resource here.
     */
    private fun getErrorMessage(errorCode: ErrorCode, context: Context): String {
        val message = when (errorCode) {
            ErrorCode.NETWORK_FAILURE -> context.getString(R.string.auth_network_fail)
            ErrorCode.DENIED -> context.getString(R.string.auth_deny)
            ErrorCode.INSPECTION_ERROR -> context.getString(R.string.vehicle_inspection_error)
            ErrorCode.UPLOAD_ERROR -> context.getString(R.string.route_upload_error)
            ErrorCode.NO_WORK_LOAD -> context.getString(R.string.nowork_error)
            ErrorCode.DOWNLOAD_ERROR -> context.getString(R.string.signon_download_error)
            ErrorCode.UNEXPECTED_ERROR -> context.getString(R.string.unexpected_error)
        }
        return message
    }

    /**
     * Two-button variant with a caller-supplied view. It keeps no showing flag, so repeated calls
     * can stack several dialogs. With isCancellable left false, only the buttons close it.
     */
    fun showCustomAlertDialog(
        title: String?,
        context: Context,
        positiveButtonLabel: String = "Yes",
        negativeButtonLabel: String = "No",
        isCancellable: Boolean = false,
        customView: View,
        onPositiveButtonClick: (() -> Unit)? = null,
        onNegativeButtonClick: (() -> Unit)? = null
    ) {

        // Find the activity from the context
        val activity = when (context) {
            is Activity -> context
            is android.content.ContextWrapper -> context.baseContext as? Activity
            else -> null
        }
        // Same activity lookup as the error dialog; when it fails, the call only logs.
        if (activity != null && !activity.isFinishing) {
            AlertDialog.Builder(context).apply {
                setTitle(title)
                setView(customView)
                setCancelable(isCancellable)
                setPositiveButton(positiveButtonLabel) { dialog, which ->
                    handlePositiveClick(onPositiveButtonClick, dialog, which)
                }
                setNegativeButton(negativeButtonLabel) { dialog, which ->
                    handleNegativeClick(onNegativeButtonClick, dialog, which)
                }
                create().show()
            }
        } else {
            // Handle the case where the context is not associated with an Activity
            LogUtil.d(tag, "showCustomAlertDialog: Activity is null or finishing")

        }
    }


    private fun handlePositiveClick(onClick: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onClick?.invoke()
    }

     private fun handleNegativeClick(
        onClick: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        onClick?.invoke()
    }

    /**
     * Single-button overload, chosen over the custom-view one when callers pass message instead of
     * customView. It leaves the builder's cancelable default unchanged.
     */
    fun showCustomAlertDialog(title: String?,
                              context: Context,
                              positiveButtonLabel: String = "OK",
                              message: CharSequence,
                              onPositiveButtonClick: (() -> Unit)? = null)
    {
        // Find the activity from the context
        val activity = when (context) {
            is Activity -> context
            is android.content.ContextWrapper -> context.baseContext as? Activity
            else -> null
        }
        if (activity != null && !activity.isFinishing) {
            AlertDialog.Builder(context).apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton(positiveButtonLabel) { dialog, which ->
                    handleSimpleClick(onPositiveButtonClick, dialog, which)
                }
                create().show()
            }
        } else {
            // Handle the case where the context is not associated with an Activity
            LogUtil.d(tag, "showCustomAlertDialog: Activity is null or finishing")

        }
    }
    /**
     * Like the other click handlers, it dismisses and then invokes the callback if one was given.
     */
    private fun handleSimpleClick(onClick: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onClick?.invoke()
    }

    // Converts a Runnable to a Kotlin function
    fun toKotlinFunction(runnable: Runnable): () -> Unit {
        // Lets Java callers pass a Runnable where the dialog methods expect a Kotlin callback. The
        // bound reference calls runnable.run() each time it is invoked.
        return runnable::run
    }
}
