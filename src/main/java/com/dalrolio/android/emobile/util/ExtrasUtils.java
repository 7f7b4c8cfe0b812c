/*
 * Drives the dialogs for recording extras against a work header. existingExtrasPicker lists extras
 * already recorded and lets the user change quantity, remove or relink each one; with none
 * recorded it goes straight to makeExtrasPicker, which offers extra codes filtered by family or
 * route type. Choosing a code or changing a quantity opens ExtrasDialogFragment, a keypad dialog
 * that reports the number through Callbacks implemented by the host activity. Removal and
 * relinking update the database through repositories and record events. The activity helpers cast
 * anything that is not HomeActivity to WorkDetailDrillDownActivity, so callers must pass one of
 * those two.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ExtrasUtils {
  /**
   * Fragment tag shared by every quantity dialog, so beginExtraDialogTransaction can find and
   * remove the previous one.
   */
  private static final String EXTRAS_TAG = "dialog_extra";

  private static final String TAG = "ExtrasUtils";

  /**
   * Set by the constructor; relinkExtra reads the container from its own argument rather than from
   * this field.
   */
  public WorkContainer mWorkContainer;
  public ExtrasUtils(WorkContainer workContainer) {
    mWorkContainer = workContainer;
  }

  /**
   * The delegate receives the chosen description before the quantity dialog opens. The dialog is
   * built without a RecordedExtras, so confirming it reports through onValueSelected.
   */
  public static void onExtraItemSelected(String[] items, DelagateUtil delegate,
      FragmentActivity activity,
      DialogInterface dialog,
      int position
  ) {
    String option = items[position];

    delegate.onSuccess(option);
    FragmentTransaction ft = beginExtraDialogTransaction(activity);
    ExtrasDialogFragment.newInstance(option).show(ft, EXTRAS_TAG);
  }

  public static void dismissOnCancelEdit(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Handler for the picker's negative button. When the picker already showed every code, the
   * button reads "Cancel" and this only dismisses. Otherwise it rebuilds the picker with
   * isHeaderSelected true, which skips the family and route filters.
   */
  public static void onShowAllExtrasClicked(boolean useAllCodes,
      FragmentActivity activity,
      WorkHeader header,
      String signatureTitle,
      String extraDescription,
      List<Code> extraTypes,
      DelagateUtil delegate,
      DialogInterface dialog,
      int which) {
    dialog.dismiss();
    if (!useAllCodes) {
      makeExtrasPicker(
          activity,
          header,
          signatureTitle,
          extraDescription,
          extraTypes,
          true,
          delegate
      ).create().show();
    }
  }

  /**
   * Records a removal as a WD_EXTRA event carrying the negated quantity: a recorded quantity of 3
   * gives dataNumber "-3.0". The event is inserted through RouteDefaultsRepository and is not
   * posted on the bus.
   */
  public static void postRemoveExtraEvent(RecordedExtras extra) {
    Event event = EventUtils.getLoadedEvent();
    event.eventType = EventType.WD_EXTRA;
    EventUtils.setItemId(event, String.valueOf(extra.getWorkHeaderId()));
    event.codeId = extra.getExtraCode().id;
    event.dataNumber = String.valueOf((extra.getQuantity() * -1.0f));
    event.dataAlpha = "Remove Extra for " + extra.getWorkHeaderId();
    CoreApplication app = CoreApplication.getsInstance();
    RouteDefaultsRepository repository =
        new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
    repository.insertEvents(event);
  }


  /**
   * Builds the transaction a quantity dialog is shown with. Any fragment already tagged
   * "dialog_extra" is removed first, so only one quantity dialog is open at a time. The
   * transaction is added to the back stack, so Back pops it.
   */
  public static FragmentTransaction beginExtraDialogTransaction(FragmentActivity activity) {
    FragmentManager fm;
    if (activity instanceof HomeActivity) {
      final WeakReference<HomeActivity> mContext = new WeakReference<>((HomeActivity) activity);
      HomeActivity mActivity = mContext.get();
      fm = mActivity.getSupportFragmentManager();
    } else {
      // Any activity that is not HomeActivity is cast here, so a third activity type would throw
      // ClassCastException.
      final WeakReference<WorkDetailDrillDownActivity> mContext =
          new WeakReference<>((WorkDetailDrillDownActivity) activity);
      WorkDetailDrillDownActivity mActivity = mContext.get();
      fm = mActivity.getSupportFragmentManager();
    }
    FragmentTransaction ft = fm.beginTransaction();
    Fragment prev = fm.findFragmentByTag("dialog_extra");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    return ft;
  }

  public static void showExtraEditDialog(
      List<RecordedExtras> recordedExtras,
      String[] items,
      FragmentActivity activity,
      String[] options,
      WorkContainer workContainer,
      Bus bus,
      DialogInterface dialog,
      int position) {

    // position indexes both recordedExtras and items, which existingExtrasPicker built in the same
    // order.
    RecordedExtras extra = recordedExtras.get(position);
    String description = items[position];
    new AlertDialog.Builder(activity)
        .setTitle("Modify Extra | " + description)
        .setItems(options, (dialog1, which) ->
            handleExtraEditOption(extra, items, position, recordedExtras, activity, workContainer, bus, dialog1, which))
        .setNegativeButton("Cancel", ExtrasUtils::dismissOnCancelEdit)
        .create().show();
  }

  /**
   * which is an index into the options array. HomeActivity gets three options and other activities
   * two, so case 2 (Relink) is reached only from HomeActivity, where relinkExtra's cast holds.
   */
  public static void handleExtraEditOption(
      RecordedExtras extra,
      String[] items,
      int position,
      List<RecordedExtras> recordedExtras,
      FragmentActivity activity,
      WorkContainer workContainer,
      Bus bus,
      DialogInterface dialog,
      int which) {
    switch (which) {
      case 0 : // Change Quantity
        LogUtil.i(TAG, "Change quantity for " + extra.getId());
        // Passing the recorded extra makes the dialog report its confirmed value through
        // onExtraUpdated instead of onValueSelected.
        ExtrasDialogFragment.newInstance(items[position], recordedExtras.get(position))
            .show(beginExtraDialogTransaction(activity), EXTRAS_TAG);
        break;
      case 1: // Remove
        LogUtil.i(TAG, "Remove " + extra.getId());
        CoreApplication mApp = CoreApplication.getsInstance();
        RecordedExtrasRepository repository =
            new RecordedExtrasRepository(mApp.getExecutors(), mApp.getDatabase());
        // The row is deleted, the host activity refreshes its extras list, and a negative-quantity
        // event is then recorded for the removed amount.
        repository.remove(extra.getId());
        if (activity instanceof HomeActivity) {
          final WeakReference<HomeActivity> mContext = new WeakReference<>((HomeActivity) activity);
          HomeActivity mActivity = mContext.get();
          mActivity.refreshExtras();
        } else {
          final WeakReference<WorkDetailDrillDownActivity> mContext =
              new WeakReference<>((WorkDetailDrillDownActivity) activity);
          WorkDetailDrillDownActivity mActivity = mContext.get();
          mActivity.refreshExtras();
        }
        postRemoveExtraEvent(extra);
        break;
      case 2: // Relink
        LogUtil.i(TAG, "Relink " + extra.getId());
        new ExtrasUtils(workContainer).relinkExtra(activity, bus, workContainer, extra);
        break;
      default:
        LogUtil.i(TAG, "Invalid extra edit option.");
        break;
    }
    // The edit menu is dismissed after every branch, including the invalid one.
    dialog.dismiss();
  }

  /**
   * Sets up the {@link AlertDialog} to be used to pick the extra
   *
   * @param extraTypes        The list of {@link Code} to be used in the picker
   * @param signatureTitle    The title used in the signature gathering activity
   * @param isHeaderSelected  True: if the header has been selected already
   * @param activity          The {@link FragmentActivity} to be used
   * @param workHeader        The {@link WorkHeader} selected
   * @param recordedExtras    The list of extras already recorded for the task
   * @param bus               The {@link Bus} to be used
   * @param delegate          The {@link DelagateUtil} to be used
   * @param workContainer     The {@link WorkContainer} to be used
   * @return {@link AlertDialog.Builder} to be used to show the picker
   */
  public static AlertDialog.Builder existingExtrasPicker(
      FragmentActivity activity,
      Bus bus,
      WorkContainer workContainer,
      WorkHeader workHeader,
      String signatureTitle,
      @NonNull List<RecordedExtras> recordedExtras,
      List<Code> extraTypes,
      boolean isHeaderSelected,
      DelagateUtil delegate) {
    // A null list is treated like an empty one. Either way the user goes straight to the new-extra
    // picker, titled with the site name.
    int extrasCount = recordedExtras != null ? recordedExtras.size() : 0;
    //Don't show existing extras if there is none
    if (extrasCount == 0) {
      return makeExtrasPicker(
          activity,
          workHeader,
          signatureTitle,
          "Extras | " + workHeader.siteName, extraTypes, false, delegate);
    }

    String[] items = new String[extrasCount];
    for (int i = 0; i < extrasCount; i++) {
      RecordedExtras ex = recordedExtras.get(i);
      // Row label is description, " x ", then the float quantity, e.g. "Bag x 2.0".
      items[i] =
          ex.getExtraCode().description + " x " + String.valueOf(ex.getQuantity());
    }

    // Relink is offered only in HomeActivity, because relinkExtra casts its context to
    // HomeActivity.
    String[] options = (activity instanceof HomeActivity)
        ? new String[] {"Change Quantity", "Remove", "Relink"}
        : new String[] {"Change Quantity", "Remove"};

    // Tapping a row opens its edit menu. "New Extra" replaces this dialog with the filtered code
    // picker. "Get Signature" starts signature capture for the header.
    return new AlertDialog.Builder(activity)
        .setTitle("Existing Extras | " + String.valueOf(extrasCount) + " items")
        .setItems(
            items, (dialog, which) ->
            showExtraEditDialog(recordedExtras, items, activity, options, workContainer, bus, dialog, which)
        ).setPositiveButton(
            "New Extra", (dialog, which)
                -> reopenExtrasPicker(
                activity,
                workHeader,
                signatureTitle,
                extraTypes, delegate, dialog, which)
        ).setNegativeButton("Get Signature", (dialog, which)
            -> startSignatureForExistingExtra(activity, workHeader, signatureTitle, dialog, which));
  }

  /**
   * Quantity entry dialog with an on-screen keypad. The confirmed value goes to callbacks, which
   * is the host activity when it implements Callbacks and the no-op object otherwise. callbacks is
   * reset on detach, so a detached fragment does not call into its old activity.
   */
  public static class ExtrasDialogFragment extends DialogFragment implements View.OnClickListener {
    public float value;
    public EditText quantityInput;
    public ArrayList<Integer> keypadButtonIds;
    public Callbacks callbacks = noOpCallbacks;
    public Dialog dialog;
    public RecordedExtras extras;
    public static Pattern pattern = Pattern.compile("\\.");
    /**
     * Shared object that does nothing, used whenever no activity implementing Callbacks is
     * attached.
     */
    public static Callbacks noOpCallbacks = new Callbacks() {
      @Override
      public void onSavePicture(Uri captureUri, String extraObjectId, boolean isRelink) {
      }

      @Override
      public void onExtraUpdated(RecordedExtras extra, float quantity) {
      }

      @Override
      public void onValueSelected(float quantity) {
      }
    };

    /**
     * Removal is reported as an update to quantity 0.
     */
    public void remove(RecordedExtras extra) {
      callbacks.onExtraUpdated(extra, 0.0f);
    }

    public interface Callbacks {
      void onValueSelected(float quantity);

      void onExtraUpdated(RecordedExtras updatedValue, float quantity);

      void onSavePicture(Uri captureUri, String extraObjectId, boolean isRelink);
    }

    public ExtrasDialogFragment() {
    }

    /**
     * The title goes into the arguments Bundle, while the recorded extra is kept only in a field;
     * a non-null extra routes the confirmed value to onExtraUpdated.
     */
    public static ExtrasDialogFragment newInstance(String title, RecordedExtras recordedExtras) {
      ExtrasDialogFragment frag = new ExtrasDialogFragment();
      Bundle args = new Bundle();
      args.putString("title", title);
      frag.setArguments(args);
      frag.extras = recordedExtras;
      return frag;
    }

    public static ExtrasDialogFragment newInstance(String title) {
      ExtrasDialogFragment frag = new ExtrasDialogFragment();
      Bundle args = new Bundle();
      args.putString("title", title);
      frag.setArguments(args);
      return frag;
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
      // Cast to Activity before the Callbacks check, so a non-Activity context would throw
      // ClassCastException.
      Activity parentActivity = (Activity) context;
      if (parentActivity instanceof Callbacks) {
        callbacks = (Callbacks) parentActivity;
      }
    }

    @Override
    public void onClick(View view) {
      // Focuses the quantity field so keypad presses edit it even when it was not the active
      // input.
      if (!quantityInput.hasFocus()) {
        quantityInput.requestFocus();
      }
      switch (view.getId()) {
        case R.id.button0:
          quantityInput.append("0");
          break;
        case R.id.button1:
          quantityInput.append("1");
          break;
        case R.id.button2:
          quantityInput.append("2");
          break;
        case R.id.button3:
          quantityInput.append("3");
          break;
        case R.id.button4:
          quantityInput.append("4");
          break;
        case R.id.button5:
          quantityInput.append("5");
          break;
        case R.id.button6:
          quantityInput.append("6");
          break;
        case R.id.button7:
          quantityInput.append("7");
          break;
        case R.id.button8:
          quantityInput.append("8");
          break;
        case R.id.button9:
          quantityInput.append("9");
          break;
        case R.id.button_decimal:
          // The decimal point is appended only when NumberUtils.IsDecimalValid accepts the current
          // text.
          if (NumberUtils.IsDecimalValid(quantityInput.getText().toString())) {
            quantityInput.append(".");
          }
          break;
        case R.id.button_del_char:
          deleteLastChar(quantityInput);
          break;
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // For a title of "Bag" the dialog reads "Bag Quantity".
      String title = getArguments().getString("title") + " Quantity";
      LayoutInflater inflater = (LayoutInflater) getActivity()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_extras_quantity, null);
      quantityInput = view.findViewById(R.id.input_extra_quantity);

      // The ids must be collected before registerClickListener iterates keypadButtonIds, which is
      // null until then.
      collectKeypadButtonIds();
      registerClickListener(this, view);

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(title).setView(view)
          .setPositiveButton(R.string.ok, (dialog, which) -> onQuantityConfirmed(dialog, which))
          .setCancelable(true).setNegativeButton("Cancel", ExtrasDialogFragment::closeDialog);
      dialog = builder.create();
      // Keeps the soft keyboard hidden, since input comes from the keypad buttons in the layout.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      return dialog;
    }

    /**
     * collect Keypad button ids
     */
    public final void collectKeypadButtonIds() {
      keypadButtonIds = Lists.newArrayList();
      keypadButtonIds.add(R.id.button0);
      keypadButtonIds.add(R.id.button1);
      keypadButtonIds.add(R.id.button2);
      keypadButtonIds.add(R.id.button3);
      keypadButtonIds.add(R.id.button4);
      keypadButtonIds.add(R.id.button5);
      keypadButtonIds.add(R.id.button6);
      keypadButtonIds.add(R.id.button7);
      keypadButtonIds.add(R.id.button8);
      keypadButtonIds.add(R.id.button9);
      keypadButtonIds.add(R.id.button_del_char);
      keypadButtonIds.add(R.id.button_decimal);
    }

    public final void deleteLastChar(EditText input) {
      String newValue = input.getText().toString();
      // On empty text the length stays 0, so nothing changes; "12." becomes "12". The cursor is
      // then moved to the end.
      int length = newValue.length() > 0 ? newValue.length() - 1 : 0;
      newValue = newValue.substring(0, length);
      input.setText(newValue);
      input.setSelection(newValue.length());
    }

    @Override
    public void onDetach() {
      super.onDetach();
      callbacks = noOpCallbacks;
    }

    public void registerClickListener(View.OnClickListener listener, View view) {
      for (int buttonId : keypadButtonIds) {
        view.findViewById(buttonId).setOnClickListener(listener);
      }
    }

    public static void closeDialog(DialogInterface dialog, int which) {
      dialog.dismiss();
    }

    /**
     * Parses the field and routes the value: onExtraUpdated when editing a recorded extra,
     * onValueSelected for a new one. Text that does not parse as a float, such as empty text or
     * ".", reaches no callback and only shows a toast.
     */
    private void onQuantityConfirmed(DialogInterface dialog, int which) {
      try {
        value = Float.parseFloat(quantityInput.getText().toString());
        if (extras != null) {
          callbacks.onExtraUpdated(extras, value);
        } else {
          callbacks.onValueSelected(value);
        }
        dialog.dismiss();
      } catch (NumberFormatException exception) {
        Toaster.longToast("Please enter number again as the entered value is invalid.");
      }
    }
  }

  /**
   * Moves the selected extras to the header selected
   *
   * @param workHeaders       The list of {@link ArrayList} to be used
   * @param bus               {@link Bus} to be used
   * @param mActivity         {@link WeakReference} for {@link HomeActivity}
   * @param recordedExtras    The {@link RecordedExtras} to moved.
   * @param dialog            The {@link DialogInterface} object
   * @param which             The index of the selected option
   */
  public static void moveExtraToSelectedHeader(ArrayList<WorkHeader> workHeaders,
      Bus bus,
      WeakReference<HomeActivity> mActivity,
      RecordedExtras recordedExtras,
      DialogInterface dialog,
      int which) {
    // which indexes validWorkHeaders, which showMoveExtraDialog filled in the same order as the
    // labels shown.
    WorkHeader newWorkHeader = workHeaders.get(which);
    moveExtra(bus, mActivity, newWorkHeader, recordedExtras);
    dialog.dismiss();
  }

  public static void dismissOnCancel(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Casts the context to HomeActivity and loads the work headers with the container's current
   * filter and sort. The loaded list goes to showMoveExtraDialog through the callback.
   */
  public final void relinkExtra(Context context,
      Bus bus,
      WorkContainer workContainer,
      RecordedExtras extras) {
    final WeakReference<HomeActivity> mContext = new WeakReference<>((HomeActivity) context);
    HomeActivity mActivity = mContext.get();
    CoreApplication app = CoreApplication.getsInstance();
    RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());

    repository.getWorkHeaders(
        workContainer.getWorkFilter(),
        workContainer.getWorkSort(), workHeaders -> {
          showMoveExtraDialog(mActivity, bus, mContext, extras, workHeaders);
        }
    );
  }

  /**
   * Displays dialog to choose the
   * {@link WorkHeader} the extra is moved to
   *
   * @param mActivity    {@link HomeActivity} to be used
   * @param bus          {@link Bus} to be used
   * @param mContext 	   {@link HomeActivity} to be used
   * @param recordedExtras The {@link RecordedExtras} object to be moved
   * @param workHeaders The list of work headers to choose from
   */
  public static void showMoveExtraDialog(
          HomeActivity mActivity,
          Bus bus,
          WeakReference<HomeActivity> mContext,
          RecordedExtras recordedExtras,
          List<WorkHeader> workHeaders) {
    // With no headers at all, no dialog is shown.
    if (workHeaders.size() > 0) {
      String[] workHeaderArray = new String[workHeaders.size()];
      ArrayList<WorkHeader> validWorkHeaders = new ArrayList<>();
      int index = 0;
      for (WorkHeader obj : workHeaders) {
        // Only RR and WO work headers can receive a moved extra.
        if (obj.getWorkTypeEnum() == WorkTypes.RR
            || obj.getWorkTypeEnum() == WorkTypes.WO) {
          // Label is at most 20 characters of the site header, " | ", then the address, cut to 55
          // characters overall. A 30-character header keeps 20 characters, plus 3 for the
          // separator, leaving up to 32 for the address.
          String item = obj.siteDisplayHeader.substring(0,
              Math.min(obj.siteDisplayHeader.length(), 20)) + " | " + obj.siteAddress;
          item = item.substring(0, Math.min(item.length(), 55));
          workHeaderArray[index] = item;
          validWorkHeaders.add(obj);
          index++;
        }
      }
      // Only the filled entries are shown, so the list holds no empty items
      workHeaderArray = Arrays.copyOf(workHeaderArray, index);

      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
      builder.setTitle("Move Extra To")
          .setCancelable(true)
          .setNegativeButton("Cancel", ExtrasUtils::dismissOnCancel)
          .setItems(workHeaderArray, (dialog, which) -> moveExtraToSelectedHeader(
              validWorkHeaders,
              bus,
              mContext,
              recordedExtras,
              dialog,
              which));
      builder.create().show();
    }
  }

  /**
   * Order matters here. postRemoveExtraEvent reads the extra's current header id, so it must run
   * before setWorkHeaderId. The relink event then stores the old header id in dataAlpha and the
   * new one as the item id. Only after that is the extra updated to point at the new header.
   */
  public static void moveExtra(Bus bus, WeakReference<HomeActivity> mActivity,
          WorkHeader newWorkHeader, RecordedExtras recordedExtras) {
    Log.i(TAG, "saveNewExtraState: ");

    postRemoveExtraEvent(recordedExtras);

    Event event = EventUtils.getLoadedEvent();
    event.eventType = EventType.EXTRA_RELINK;
    event.dataAlpha = String.valueOf(recordedExtras.getWorkHeaderId());
    event.codeId = recordedExtras.getExtraCode().id;
    EventUtils.setItemId(event, String.valueOf(newWorkHeader.workHeaderID));
    CoreApplication app = CoreApplication.getsInstance();
    RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
    repository.insertEvents(event);
    RecordedExtrasRepository newExtrasRepo = new RecordedExtrasRepository(app.getExecutors(), app.getDatabase());
    recordedExtras.setWorkHeaderId(newWorkHeader.workHeaderID);
    newExtrasRepo.updateExtra(recordedExtras);

    // Only the relink event is posted on the bus; the removal event is only inserted.
    bus.post(event);
    Toaster.longToast(recordedExtras.getExtraCode().description + " moved to " + newWorkHeader.siteName);

    // Refreshes the HomeActivity through its weak reference after the move.
    mActivity.get().refreshExtras();
  }

  /**
   * dialog and which only satisfy the click-listener signature; the header's workHeaderID is
   * passed as a string.
   */
  public static void startSignatureForExistingExtra(
      FragmentActivity activity,
      WorkHeader workHeader,
      String signatureTitle,
      DialogInterface dialog,
      int which) {
    SignatureUtils.startSignatureActivity(activity,
        String.valueOf(workHeader.workHeaderID),
        signatureTitle);
  }

  public static void startSignatureForNewExtra(FragmentActivity activity,
      WorkHeader workHeader,
      String signatureTitle,
      DialogInterface dialog,
      int which) {
    SignatureUtils.startSignatureActivity(
        activity,
        String.valueOf(workHeader.workHeaderID),
        signatureTitle);
  }

  /**
   * Reopens the picker with isHeaderSelected false, so the family and route filters apply again.
   */
  public static void reopenExtrasPicker(FragmentActivity activity,
      WorkHeader workHeader,
      String signatureTitle,
      List<Code> extraTypes,
      DelagateUtil delegate,
      DialogInterface dialog,
      int which) {
    dialog.dismiss();
    makeExtrasPicker(activity, workHeader, signatureTitle,
        "Extras | " + workHeader.siteName, extraTypes, false, delegate
    ).create().show();
  }

  /**
   * Sets up the {@link AlertDialog} to be used to choose the extra
   *
   * @param pickerTitle       The title of the dialog.
   * @param delegate          The {@link DelagateUtil} to be used
   * @param activity          The {@link FragmentActivity} to be used
   * @param workHeader        The {@link WorkHeader} selected
   * @param signatureTitle    The title to be used for signature
   * @param extraTypes        The list of available {@link Code} objects
   * @param isHeaderSelected  true if the header has been selected
   *
   * @return The {@link AlertDialog.Builder} to be used
   */
  public static AlertDialog.Builder makeExtrasPicker(
          FragmentActivity activity,
          WorkHeader workHeader,
          String signatureTitle,
          String pickerTitle,
          List<Code> extraTypes,
          boolean isHeaderSelected,
          final DelagateUtil delegate) {

    // With no codes or no header, the last-init value is reset to 0 through SyncUtils. An "Extras
    // Issue" dialog is returned in place of the picker, and the delegate, if any, gets onError(0).
    if (extraTypes == null
            || extraTypes.size() <= 0 // codes not synced at all
            || workHeader == null
    ) {
      SyncUtils.setLastInit(activity, 0);
      AlertDialog.Builder noExtrasDialog = new AlertDialog.Builder(activity);
      noExtrasDialog.setTitle("Extras Issue").setMessage("Extras have not been properly "
              + "configured in EnCORE.").setPositiveButton("Ok", ExtrasUtils::dismissIssueDialog);
      if (delegate != null) {
        delegate.onError(0);
      }
      return noExtrasDialog;
    }

    List<String> extras = null;

    String[] items = null;
    boolean showingAll = isHeaderSelected;
    // Unless all codes are requested, filter by family ID first, then by route type
    if (!showingAll && workHeader.familyId > 0) {
      extras = new ArrayList<>();
      for (Code code : extraTypes) {
        if (code.familyId == workHeader.familyId) {
          extras.add(code.description);
        }
      }
      items = extras.toArray(new String[extras.size()]);
    } else if (!showingAll && workHeader.routeType > 0) {
      extras = new ArrayList<>();
      for (Code code : extraTypes) {
        if (code.routeType == workHeader.routeType) {
          extras.add(code.description);
        }
      }
      items = extras.toArray(new String[extras.size()]);
    }
    if (items == null || items.length == 0) {
      items = new String[extraTypes.size()];
      for (int i = 0; i < extraTypes.size(); i++) {
        items[i] = extraTypes.get(i).description;
      }
      showingAll = true;
    }
    // Effectively final copies for the lambdas, since showingAll and items are reassigned above.
    boolean finalShowingAll = showingAll;
    String[] finalItems = items;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setTitle(pickerTitle)
        .setCancelable(true)
        .setPositiveButton("Get Signature", (dialog, which)
            -> startSignatureForNewExtra(activity, workHeader, signatureTitle, dialog, which))
        .setNegativeButton(showingAll ? "Cancel" : "Show All", (dialog, which)
            -> onShowAllExtrasClicked(finalShowingAll, activity, workHeader, signatureTitle, pickerTitle,
                extraTypes, delegate, dialog, which))
        .setItems(items, (dialog, position) ->
                onExtraItemSelected(finalItems, delegate, activity, dialog, position)
            );
    return builder;
  }

  /**
   * "No" dismisses the dialog and reports onError() to the delegate; "Yes" only reports
   * onSuccess().
   */
  public static void onTakePictureDeclined(DelagateUtil delegate, DialogInterface dialog, int which) {
    dialog.dismiss();
    delegate.onError();
  }

  public static void onTakePictureConfirmed(DelagateUtil delegate, DialogInterface dialog, int which) {
    delegate.onSuccess();
  }

  public static void dismissIssueDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Returns the created dialog without showing it; the caller decides when to show it.
   */
  public static Dialog getPictureOptionDialog(Context context, DelagateUtil delegate) {
    AlertDialog dialog = new AlertDialog.Builder(context)
        .setTitle("Take Picture")
        .setMessage("Would you like to take a picture of the " + "extra?")
        .setPositiveButton("Yes", (dialog1, which) ->
            onTakePictureConfirmed(delegate, dialog1, which))
        .setCancelable(true)
        .setNegativeButton("No", (dialog12, which) ->
            onTakePictureDeclined(delegate, dialog12, which))
        .create();
    return dialog;
  }
}
