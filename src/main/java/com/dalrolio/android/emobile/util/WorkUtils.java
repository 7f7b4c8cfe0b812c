/*
 * Drives the flow that lets a user pick a route, download its work headers and confirm the message
 * batch, plus a few preference and dialog helpers. promptUserForRouteSelection schedules a
 * work-options fetch on AppExecutors.weakThreadHandler under a fresh UUID. The result comes back
 * on the main thread in onWorkOptionsChecked, which passes it to the static workOptionsDelegate
 * installed by that prompt call. Picking a route calls promptUserWaitForRouteDownload, which
 * starts loadSelectedWork and installs routeLoadDelegate; onWorkHeadersLoaded reports through that
 * delegate, posts a bus event and schedules a batch confirm. Background tasks quit their own task
 * id when they finish, and UI steps are reposted to the instance Handler.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkListItem;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.ui.CoreDialogActivity;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WorkUtils implements CoreDialogActivity {
  public static final String MARKER_START = "$";
  public static final String MARKER_WHACK = "-";
  public static final String MARKER_ORANGE = "$O";
  public static final String MARKER_GREEN = "$G";
  public static final String MARKER_YELLOW = "$Y";
  public static final String MARKER_BLUE = "$B";
  public static final String MARKER_VIOLET = "$V";
  public static final String MARKER_INDIGO = "$I";
  public static final String MARKER_RED = "$R";
  public static final String ACTION_WORK_HEADER_PARSE_COMPLETE = "com.dalrolio.android.emobile.action.ACTION_WORK_HEADER_PARSE_COMPLETE";
  public static final String ACTION_INCREMENT_WORK_HEADER_COUNT = "com.dalrolio.android.emobile.action.ACTION_INCREMENT_WORK_HEADER_COUNT";
  public static final String EXTRA_HEADER_COUNT = "com.dalrolio.android.emobile.extra.EXTRA_HEADER_COUNT";
  private static final String TAG = "WorkUtils";
  /**
   * Static and shared by every instance: each promptUserForRouteSelection call replaces it, and
   * onWorkOptionsChecked reads whichever delegate is installed when a result arrives.
   */
  public static DelagateUtil workOptionsDelegate;
  /**
   * Installed by promptUserWaitForRouteDownload and read by onWorkHeadersLoaded once the headers
   * load ends.
   */
  public static DelagateUtil routeLoadDelegate;
  /**
   * Assigned once in the static initializer below from the CoreApplication instance, so that
   * instance must exist before this class is loaded.
   */
  public static final RouteStopRepository routeStopRepository;
  /**
   * Held weakly; the flows read it and return early once it has been cleared.
   */
  public final WeakReference<Context> contextRef;
  /**
   * Delegate callbacks post their dialog and target calls here instead of running them inline.
   */
  public final Handler handler;
  public WorkContainer mWorkContainer;
  /**
   * Dialog managed through the CoreDialogActivity methods, separate from the local progress
   * dialogs that the route flows create.
   */
  public ProgressDialog progressDialog = null;
  public Bus mBus;
  public WebCoreApi webCoreApi;

  public WorkUtils(Context context, Handler handler, Bus bus, WorkContainer workContainer, WebCoreApi webCoreApi) {
    this.contextRef = new WeakReference<Context>(context);
    this.handler = handler;
    mWorkContainer = workContainer;
    mBus = bus;
    this.webCoreApi = webCoreApi;
  }

  /**
   * Each call makes a new random id that names the task on weakThreadHandler; the same id goes to
   * the fetch so onWorkOptionsChecked can quit exactly that task. Retry calls this again, which
   * makes a separate task.
   */
  public final void scheduleWorkOptionsCheck() {
    final UUID taskId = UUID.randomUUID();
    AppExecutors.weakThreadHandler.post("checkWorkOptions", taskId, () -> fetchWorkOptions(taskId));
  }

  /**
   * Takes only the first emission of checkWorkOptions and delivers it on the main thread.
   */
  private void fetchWorkOptions(final UUID workCheckOptionsTaskId) {
    mWorkContainer.checkWorkOptions()
       .observeOn(AndroidSchedulers.mainThread())
       .take(1)
       .subscribe((result) -> onWorkOptionsChecked(workCheckOptionsTaskId, result));
  }

  /**
   * Any non-empty list goes to onSuccess. An empty list goes to onError with its attached
   * exception if there is one, and to onSuccess otherwise. A NullPointerException raised while
   * reading the result is logged and reported as onError with no arguments, which the delegate
   * turns into its default message. Either way, the task thread for this id is then quit.
   */
  public static void onWorkOptionsChecked(UUID workCheckOptionsTaskId, WorkOptionList result) throws Throwable {
    try {
      if (result.Items.length > 1) {
        workOptionsDelegate.onSuccess(result);
      } else if (result.Items.length == 1) {
        workOptionsDelegate.onSuccess(result);
      } else {
        if (result.exception != null) {
          workOptionsDelegate.onError(result.exception);
        } else {
          workOptionsDelegate.onSuccess(result);
        }
      }
    } catch (NullPointerException e) {
      LogUtil.e(TAG, "checkWorkOptions: ", e);
      workOptionsDelegate.onError();
    }
    // end task thread
    AppExecutors.weakThreadHandler.quitSafely(workCheckOptionsTaskId);
  }

  /**
   * Defaults to false when the preference was never written.
   */
  public static boolean getAutoNearestEnabled(Context context) {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    return sharedPref.getBoolean("pref_key_auto_nearest_enabled", false);
  }

  public static void setAutoNearestEnabled(boolean enabled, Context context) {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    // commit writes synchronously and returns only after the value is stored.
    sharedPref.edit().putBoolean("pref_key_auto_nearest_enabled", enabled).commit();
  }

  /**
   * The value is stored as a string to match setNearestProximity. A missing key reads as "50", and
   * an unparseable one falls back to 50: "12.5" gives 12.5f, "abc" gives 50f.
   */
  public static float getNearestProximity(Context context) {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    float proximity;
    try {
      proximity = Float.parseFloat(sharedPref.getString("pref_key_nearest_proximity", "50"));
    } catch (Exception e) {
      proximity = 50f;
    }
    return proximity;
  }

  public static void setNearestProximity(Context context, float value) {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    // Stored with String.valueOf, so 75f is saved as "75.0", which getNearestProximity parses
    // back.
    sharedPref.edit().putString("pref_key_nearest_proximity", String.valueOf(value)).commit();
  }

  @Override
  public void setProgressDialog(ProgressDialog progressDialog) {
    // Dismisses the dialog being replaced so it is not left on screen; the new value may be null.
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
    this.progressDialog = progressDialog;
  }

  @Override
  public void showProgressDialog() {
    // BadTokenException, thrown when the window is gone, is ignored silently. Other failures,
    // including a null dialog, are only logged.
    try {
      progressDialog.show();
    } catch (WindowManager.BadTokenException e) {
    } catch (Exception e) {
      LogUtil.e(TAG, e);
    }
  }

  @Override
  public void dismissProgressDialog() {
    // Dismisses only a dialog that is showing; IllegalArgumentException from a detached view is
    // logged.
    if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.dismiss();
      } catch (IllegalArgumentException e) {
        LogUtil.e(TAG, e);
      }
    }
  }

  /**
   * Retrieve Work available to user and display options in menu
   *
   * @param target WorkListDelegate that will allow the next step in the Application flow
   */
  public void promptUserForRouteSelection(WorkListDelegate target, boolean isFirstRoute, boolean isSignout) {
    Log.d(TAG, "promptUserForRouteSelection: isFirstRoute: " + isFirstRoute + ", isSignOut: " + isSignout);
    final String mText;

    // This text is used only for the non-first-route dialog below.
    if (isFirstRoute) {
      mText = "Checking for routes...";
    } else {
      mText = "Checking for additional routes...";
    }
    final WorkListDelegate finalTarget = target;
    final Context context = contextRef.get();

    // The context must be an Activity for the cast. If it was cleared or is finishing, the user
    // gets a toast and no dialog is attached.
    if (context == null || ((Activity) context).isFinishing()) {
      LogUtil.e(TAG, "route select dialog not shown as context is null");
      Toaster.longToast("Something went wrong. Try again.");
      return;
    }

    // For a first route this dialog is created but never shown; it is still handed to the
    // callbacks, which dismiss it.
    final ProgressDialog progressDialog = new ProgressDialog(context);

    if (!isFirstRoute) {
      progressDialog.setMessage(mText);

      // Retry schedules a new fetch under a new id and closes this dialog; the installed delegate
      // stays the same.
      progressDialog.setButton(AlertDialog.BUTTON_POSITIVE,
         "Retry",
         (DialogInterface dialog, int which) -> retryRouteCheck(dialog, which)
      );

      progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
         "Cancel",
         (DialogInterface dialog, int which) -> dismissDialog(dialog, which)
      );

      progressDialog.setCancelable(true);
      progressDialog.show();
    }

    // The fetch is scheduled before the delegate below is assigned; the static field is read only
    // when the result is delivered.
    scheduleWorkOptionsCheck();

    // The delegate captures this call's dialog, flags, target and context, and replaces any
    // delegate from an earlier prompt.
    workOptionsDelegate = new DelagateUtil() {

      @Override
      public void onSuccess(Object... params) {
        LogUtil.d(TAG, "onSuccess() called with: params = [" + params + "]");
        // Expects exactly one WorkOptionList argument. With any other shape, only sign-out closes
        // the dialog and shows post-trip; otherwise nothing further happens.
        if (params.length == 1 && params[0] instanceof WorkOptionList) {
          WorkOptionList options = (WorkOptionList) params[0];
          getHandler(WorkUtils.this).post(() -> handleWorkOptions(progressDialog, options, isFirstRoute, finalTarget, context, isSignout));
        } else {
          if (isSignout) {
            dismissAndNotify(WorkUtils.this, progressDialog, finalTarget);
          }
        }
      }

      @Override
      public void onError(Object... params) {
        LogUtil.d(TAG, "onError() called with: params = [" + params + "]");
        final String errorMessage;
        // An IOException goes to the target's ApiError. Any other Exception supplies its own
        // message, and no argument or a non-exception argument uses the default text. For example,
        // the argument-less onError from the NullPointerException path gets the default message.
        if (params != null && params.length == 1) {
          Object param = params[0];
          if (param instanceof IOException) {
            IOException ioException = (IOException) param;
            getHandler(WorkUtils.this).post(() -> showApiError(progressDialog, finalTarget, ioException));
            return;
          } else if (param instanceof Exception) {
            errorMessage = ((Exception) param).getMessage();
          } else {
            errorMessage = "Unable to check for additional routes.";
          }
        } else {
          errorMessage = "Unable to check for additional routes.";
        }
        // showErrorDialog shows nothing for a first route.
        getHandler(WorkUtils.this).post(() -> showErrorDialog(isFirstRoute, progressDialog, context, errorMessage, finalTarget));
      }

      private void handleWorkOptions(ProgressDialog progressDialog, WorkOptionList options, boolean isFirstRoute, WorkListDelegate finalTarget, Context context, boolean isSignOut) {
        // The progress dialog is dismissed before any branch, so every outcome starts with it
        // closed.
        dismissProgress(progressDialog);
        final int optionCount = options.Items.length;
        LogUtil.i(TAG, "number of work options received : " + optionCount);
        //build a filtered work options list
        if (optionCount > 0) {
          ArrayList<WorkListItem> filteredworkOptions = new ArrayList<>();
          for (int i = 0; i < optionCount; i++) {
            // Leaves out options on the route currently stored in CoreUtils. With routes 3 and 7
            // offered and 3 current, only 7 remains.
            if (options.Items[i].routeId != CoreUtils.getRouteId(contextRef.get())) {
              filteredworkOptions.add(options.Items[i]);
            }
          }

          if (filteredworkOptions.size() > 0) {
            if (isFirstRoute) {
              // Tests the unfiltered count: a single offered route that is not the current one
              // starts downloading at once, with no list shown. Two offered routes, one of them
              // filtered out, still show a list with one entry.
              if (optionCount == 1) {
                WorkUtils.this.promptUserWaitForRouteDownload(filteredworkOptions.get(0).routeId, filteredworkOptions.get(0).routeName, filteredworkOptions.get(0).countEntries, finalTarget);
              } else {
                AlertDialog.Builder builder = buildRouteSelectionDialog(WorkUtils.this, context, filteredworkOptions, finalTarget, isFirstRoute, isSignOut);
                builder.setPositiveButton("Cancel", (dialog, which) -> WorkUtils.this.dismissOnClick(dialog, which));

                builder.create().show();
              }
            } else {
              if (!isSignOut) {
                AlertDialog.Builder builder = buildRouteSelectionDialog(WorkUtils.this, context, filteredworkOptions, finalTarget, isFirstRoute, isSignOut);
                builder.setPositiveButton("Cancel", (dialog, which) -> WorkUtils.this.dismissOnCancel(dialog, which));

                builder.create().show();
              } else {
                // At sign-out the list also gets a Sign Out button, which checks the inspection
                // header before signing out.
                AlertDialog.Builder builder = buildRouteSelectionDialog(WorkUtils.this, context, filteredworkOptions, finalTarget, isFirstRoute, isSignOut);
                builder.setPositiveButton("Sign Out", (dialog, which) -> checkInspectionHeaderOnClick(finalTarget, progressDialog, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> WorkUtils.this.dismissOnNegative(dialog, which));

                builder.create().show();
              }
            }
          } else {
            // No other route is left: sign-out moves on to post-trip, and otherwise the user is
            // told there are no additional routes.
            if (isSignOut) {
              dismissAndNotify(WorkUtils.this, progressDialog, finalTarget);
            } else {
              Toaster.longToast(context.getString(R.string.no_additional_routes));
            }
          }
        } else {
          // An empty options list only continues the sign-out flow; otherwise nothing is shown
          // beyond closing the dialog.
          if (isSignOut) {
            dismissAndNotify(WorkUtils.this, progressDialog, finalTarget);
          }
        }
      }
    };
  }

  private static void checkInspectionHeaderOnClick(WorkListDelegate finalTarget, ProgressDialog progressDialog, DialogInterface dialog, int which) {
    // The inspection header is fetched through the repository, and handleInspectionHeader decides
    // the next step when the result arrives.
    routeStopRepositoryAccessor().getInspectionHeader(true,
       inspections -> handleInspectionHeader(finalTarget, progressDialog, inspections));
  }

  /**
   * Only the first header counts. If it is completed and successful, the target signs out;
   * otherwise the dialog is dismissed and post-trip is shown. An empty list does nothing.
   */
  private static void handleInspectionHeader(WorkListDelegate target, ProgressDialog progressDialog, List<WorkHeader> inspections) {
    if (inspections.size() > 0) {
      WorkHeader workHeader = inspections.get(0);
      if (workHeader.isCompleted() && workHeader.isSuccessful()) {
        target.SignOut();
      } else {
        dismissProgress(progressDialog);
        target.DisplayPostTrip();
      }
    }
  }

  private void retryRouteCheck(DialogInterface dialog, int which) {
    scheduleWorkOptionsCheck();
    dialog.dismiss();
  }

  private void onWorkHeadersLoaded(UUID loadSelectionTaskId, List<WorkHeader> workHeaders) throws Throwable {
    // Success passes the list as the single delegate argument, posts NeedWorkListInitializeEvent
    // and confirms the first header's batch. An empty list is passed to onError.
    if (workHeaders.size() > 0) {
      routeLoadDelegate.onSuccess(workHeaders);
      mBus.post(new NeedWorkListInitializeEvent());
      //Confirm the batch
      String batchId = workHeaders.get(0).msgBatchID;
      // msgBatchID must be a numeric string for parseInt.
      scheduleBatchConfirm(Integer.parseInt(batchId));
    } else {
      routeLoadDelegate.onError(workHeaders);
    }
    AppExecutors.weakThreadHandler.quitSafely(loadSelectionTaskId);
  }

  private void loadWorkHeadersAsync(int routeId, UUID loadSelectionTaskId) {
    // Load errors become an empty list, so failures take the onError branch in
    // onWorkHeadersLoaded. Only the first emission is used, and it is delivered on the main
    // thread.
    mWorkContainer.loadWorkHeaders(routeId)
       .onErrorReturnItem(new ArrayList<>())
       .observeOn(AndroidSchedulers.mainThread())
       .take(1)
       .subscribe((workHeaders) -> onWorkHeadersLoaded(loadSelectionTaskId, workHeaders));
  }

  /**
   * Called when confirm of a given batch is complete.
   * @param batchId Int batch id of the batch that was just confirmed.
   */
  public static void onMessageBatchConfirmed(int batchId, UUID confirmMessageBatchTaskId, Boolean result) throws Throwable {
    // Logs the batch id and quits the confirm task; it does nothing else.
    LogUtil.i(TAG, "Message batch confirmed:  " + batchId);
    // end task
    AppExecutors.weakThreadHandler.quitSafely(confirmMessageBatchTaskId);
  }
  private void confirmMessageBatch(int batchId, UUID confirmMessageBatchTaskId) {
    // The confirm request runs on a new thread and reports on the main thread. Both the success
    // and error paths quit the task id, so the task ends either way.
    WebCoreApi.makeFlowable(webCoreApi.confirmMessageBatch(batchId))
       .subscribeOn(Schedulers.newThread())
       .observeOn(AndroidSchedulers.mainThread())
       .take(1)
       .subscribe((result) -> onMessageBatchConfirmed(batchId, confirmMessageBatchTaskId, result),
          (error) -> {
            Log.e(TAG, "confirmMessageBatch: ", error);
            AppExecutors.weakThreadHandler.quitSafely(confirmMessageBatchTaskId);
          });
  }

  /**
   * Load work items for selected route
   *
   * @param routeId Int routeId corresponding to the selected route.
   */
  public final void loadSelectedWork(final int routeId) {
    try {
      WeakReference<Context> contextWeakReference = this.contextRef;

      Context context = contextWeakReference.get();
      // A cleared context ends the call silently, with nothing cleared or loaded.
      if (context == null) {
        return;
      } else {
        // Stored headers are cleared before the load task is posted, so the load starts from an
        // empty header store.
        routeStopRepository.clearHeaderRoom(false);
        final UUID loadSelectionTaskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post(
           "loadSelectedWork",
           loadSelectionTaskId,
           () -> loadWorkHeadersAsync(routeId, loadSelectionTaskId)
        );
      }
    } catch (NullPointerException e){
      LogUtil.e(TAG, e);
    }
  }

  public final void scheduleBatchConfirm(int batchId) {
    // Each confirm gets its own task id so the task can quit itself on completion.
    final UUID confirmMessageBatchTaskId = UUID.randomUUID();
    AppExecutors.weakThreadHandler.post("confirmMessageBatch", confirmMessageBatchTaskId, () -> confirmMessageBatch(batchId, confirmMessageBatchTaskId));
  }

  /**
   * Create confirmation dialog and inform user that route is being downloaded
   *
   * @param finalTarget WorkListDelegate which will be updated on route download completion or failure
   */
  public final void promptUserWaitForRouteDownload(final int routeId, final String routeName, final int countEntries,
     final WorkListDelegate finalTarget) {
    // For route "North" with 12 entries, the title is "Loading Route North" and the message is
    // "Loading 12 entries...".
    final String mText = "Loading Route " + routeName;
    final String mMsg = "Loading " + countEntries + " entries...";

    final Context context = contextRef.get();
    // With no context, nothing is loaded and routeLoadDelegate is left unchanged.
    if (context == null) {
      return;
    }

    final ProgressDialog progressDialog = new ProgressDialog(context);
    progressDialog.setTitle(mText);
    progressDialog.setMessage(mMsg);
    progressDialog.setCancelable(true);
    progressDialog.show();

    // Start loading the selected route's work headers
    loadSelectedWork(routeId);

    // Assigned just after the load is started; onWorkHeadersLoaded reads the static field when the
    // headers arrive.
    routeLoadDelegate = new DelagateUtil() {

      @Override
      public void onSuccess(Object... params) {
        LogUtil.i(TAG, "promptUserWaitForRouteDownload() => delagate onSuccess()");
        // Success stores the route id, closes the dialog and asks the target to select the summary
        // item.
        getHandler(WorkUtils.this).post(() -> selectRouteAndSummary(context, routeId, progressDialog, finalTarget));
      }

      @Override
      public void onError(Object... params) {
        WorkLoadingException workLoadingException;
        try{
          // Expects a WorkLoadingException as the first argument. onWorkHeadersLoaded passes the
          // empty header list, so the cast fails and the user gets the retry toast instead of the
          // error dialog.
          workLoadingException = (WorkLoadingException) params[0];
        } catch (ClassCastException error){
          dismissProgress(progressDialog);
          Toaster.longToast("Loading route from EnCORE was unsuccessful. Please try again.");
          LogUtil.e(TAG, error);
          return;
        }
        // Procede to error dialog.
        getHandler(WorkUtils.this).post(() -> showLoadError(progressDialog, context, workLoadingException, finalTarget));
      }

      // The getters never return null, so the dialog always gets text. Tapping OK sends the target
      // to post-trip.
      private void showLoadError(ProgressDialog progressDialog, Context context, WorkLoadingException workLoadingException, WorkListDelegate finalTarget) {
        dismissProgress(progressDialog);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(workLoadingException.getTitle())
           .setMessage(workLoadingException.getMessage())
           .setCancelable(true)
           .setPositiveButton("OK",
              (dialog, which) -> WorkUtils.this.displayPostTripOnClick(finalTarget, dialog, which));
        showAlert(builder.create());
      }

      private void selectRouteAndSummary(Context context, int routeId, ProgressDialog progressDialog, WorkListDelegate finalTarget) {
        // The route id is saved before SelectSummaryItem so the target works with the newly chosen
        // route.
        CoreUtils.setRouteId(context, routeId);
        dismissProgress(progressDialog);
        finalTarget.SelectSummaryItem();
      }
    };
  }

  /**
   * The dialog and which arguments are ignored; AlertDialog closes itself when one of its buttons
   * is tapped.
   */
  private void displayPostTripOnClick(WorkListDelegate finalTarget, DialogInterface dialogInterface, int which) {
    finalTarget.DisplayPostTrip();
  }

  public static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void dismissOnClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void dismissOnCancel(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void dismissOnNegative(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public interface WeightWarningDelegate {
    void Continue(final Object... params);

    void Abort(final Object... params);
  }

  /**
   * The outcomes the route flow reports; here only ApiError receives an argument, the IOException.
   */
  public interface WorkListDelegate {
    void ApiError(final Object... params);

    void SignOut(final Object... params);

    void SelectSummaryItem(final Object... params);

    void DisplayPostTrip(final Object... params);
  }

  public final AlertDialog.Builder createRouteSelectionDialog(Context context, final ArrayList<WorkListItem> options,
     final WorkListDelegate target, final boolean isFirstRoute, final boolean isSignOut) {

    // Each label reads "name | Route Entries : n", for example "North | Route Entries : 12".
    final CharSequence[] items = new CharSequence[options.size()];

    for (int index = 0; index < options.size(); index++) {
      items[index] = options.get(index).routeName + " | Route Entries : " + options.get(index).countEntries;
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(context);

    // Not cancelable, so callers add a button to close the list.
    builder.setTitle("Available Routes")
       .setItems(items, (dialog, item) -> WorkUtils.this.handleRouteSelection(context, isSignOut, options, items, target, dialog, item))
       .setCancelable(false);
    return builder;
  }

  private void handleRouteSelection(Context context, boolean isSignOut, ArrayList<WorkListItem> options, CharSequence[] items, WorkListDelegate target, DialogInterface dialog, int which) {
    // The list is closed and the route pause event is sent, flagged true unless signing out,
    // before the chosen route is handled.
    dialog.dismiss();
    EventUtils.sendRoutePauseCompleteEvent(context, !isSignOut);

    // Rebuilds the label of the tapped option and compares it with each list entry. With distinct
    // labels the match comes at index which, and the first match starts the download and clears
    // the container's route headers.
    for (int i = 0; i < options.size(); i++) {
      WorkListItem workOption = options.get(which);
      if (items[i].equals(workOption.routeName + " | Route Entries : " + workOption.countEntries)) {
        WorkUtils.this.promptUserWaitForRouteDownload(workOption.routeId, workOption.routeName,
           workOption.countEntries, target);
        mWorkContainer.clearRouteHeaders();
        break;
      }
    }
  }

  /**
   * Carries a title and message for the load error dialog; the getters map null to an empty
   * string.
   */
  public static class WorkLoadingException extends Exception {
    public final String title;
    public final String message;

    public WorkLoadingException(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public String getTitle() {
      return title == null ? "" : title;
    }

    @Override
    public String getMessage() {
      return message == null ? "" : message;
    }
  }

  /**
   * Any exception from show is swallowed, so a dialog that cannot show is just skipped.
   */
  public static void showSafely(final AlertDialog dialog) {
    try {
      dialog.show();
    } catch (Exception e) {
      //Don't care if it doesn't show
    }
  }

  static {
    // Runs once at class load and needs CoreApplication's executors and database to be ready.
    CoreApplication instance = CoreApplication.getsInstance();
    final AppExecutors executors = instance.getExecutors();
    routeStopRepository = new RouteStopRepository(executors, instance.getDatabase());
  }

  public static RouteStopRepository routeStopRepositoryAccessor() {
    return routeStopRepository;
  }

  /**
   * A null dialog is a no-op. IllegalArgumentException from a detached view is ignored, leaving
   * the dialog in place.
   */
  public static void dismissSafely(final ProgressDialog progressDialog) {
    if (progressDialog != null) {
      try {
        progressDialog.dismiss();
      } catch (IllegalArgumentException ignore) {
        //Just let the dialog continue to exist and die naturally.
      }
    }
  }

  /**
   * REMOVE deletes the stored header and returns null. ALERT gets a new id and is returned. ACK
   * gets a new id but still returns null, as do all other types and a null header.
   */
  static public WorkHeader handleHeader(final WorkHeader header) {
    if (header == null) {
      return null;
    } else {
      WorkTypes workType = header.getWorkTypeEnum();
      switch (workType) {
        case REMOVE: {
          final CoreApplication instance = CoreApplication.getsInstance();
          new RouteStopRepository(instance.getExecutors(), instance.getDatabase()).deleteHeader(header.workHeaderID);
          break;
        }
        case ALERT:
          // The new id is the current time in milliseconds, negated: 123456 ms gives -123456.
          header.workHeaderID = -System.currentTimeMillis();
          return header;
        case ACK:
          header.workHeaderID = -System.currentTimeMillis();
          break;
        default:
          break;
      }
      return null;
    }
  }

  /**
   * Gives the anonymous delegates the instance handler for reposting UI work.
   */
  public static Handler getHandler(WorkUtils workUtils) {
    return workUtils.handler;
  }

  public static void showAlert(AlertDialog dialog) {
    showSafely(dialog);
  }

  public static void dismissProgress(ProgressDialog progressDialog) {
    dismissSafely(progressDialog);
  }

  /**
   * The work is posted to the handler, so it runs later even when called on the handler's own
   * thread.
   */
  public static void dismissAndNotify(WorkUtils workUtils, ProgressDialog progressDialog, WorkListDelegate delegate) {
    workUtils.dismissThenDisplayPostTrip(progressDialog, delegate);
  }

  public final void dismissThenDisplayPostTrip(final ProgressDialog finalProgressDialog, final WorkListDelegate delegate) {
    handler.post(() -> finishAndDisplayPostTrip(finalProgressDialog, delegate));
  }

  /**
   * With a null delegate, only the dialog is dismissed.
   */
  public static void finishAndDisplayPostTrip(ProgressDialog finalProgressDialog, WorkListDelegate delegate) {
    dismissProgress(finalProgressDialog);
    if (delegate != null) {
      delegate.DisplayPostTrip();
    }
  }

  public static AlertDialog.Builder buildRouteSelectionDialog(WorkUtils workUtils, Context context, ArrayList<WorkListItem> options, WorkListDelegate finalTarget, boolean isFirstRoute, boolean isSignOut) {
    return workUtils.createRouteSelectionDialog(context, options, finalTarget, isFirstRoute, isSignOut);
  }

  public static void startRouteDownload(WorkUtils workUtils, int routeID, String routeName, int countEntries, WorkListDelegate finalTarget) {
    workUtils.promptUserWaitForRouteDownload(routeID, routeName, countEntries, finalTarget);
  }

  /**
   * Only additional-route checks show an error; first-route errors leave the unshown dialog as it
   * is and show nothing. OK sends the target to post-trip.
   */
  private void showErrorDialog(boolean isFirstRoute, ProgressDialog progressDialog, Context context, String errorMessage, WorkListDelegate finalTarget) {
    if (!isFirstRoute) {
      dismissProgress(progressDialog);

      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle("Error")
         .setMessage(errorMessage)
         .setCancelable(true)
         .setPositiveButton("OK", (dialog, which) -> WorkUtils.this.displayPostTripOnClick(finalTarget, dialog, which));
      showAlert(builder.create());
    }
  }

  /**
   * Closes the dialog before handing the IOException to the target's ApiError.
   */
  private static void showApiError(ProgressDialog progressDialog, WorkListDelegate finalTarget, IOException ioException) {
    dismissProgress(progressDialog);
    finalTarget.ApiError(ioException);
  }

  public static WeakReference getContextRef(WorkUtils workUtils) {
    return workUtils.contextRef;
  }
}
