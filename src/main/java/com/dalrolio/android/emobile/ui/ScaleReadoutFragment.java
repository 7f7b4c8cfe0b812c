/*
 * Shows the live scale weight, its unit and its gross/net mode, with icons for connection state
 * and for whether weight events are still arriving. An Otto bus, registered in onStart and
 * unregistered in onStop, delivers connect and weight events. Their state is mirrored into static
 * fields on ScaleUtils, which a timer task also reads. Every five seconds, that timer flags weight
 * reception as disrupted once no scale event has arrived for over five seconds. A tap on the mode
 * button toggles the mode and a long press toggles the unit. Tapping the connection icon restarts
 * the Bluetooth or USB scale service, and tapping the weight opens manual entry, which is posted
 * back on the bus as a weight event.
 */
package com.dalrolio.android.emobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.event.scale.ScaleConnectEvent;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.scale.ScaleServiceHelper;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import unnamed.BaseFragment;

@AndroidEntryPoint
public class ScaleReadoutFragment extends BaseFragment {

    /**
     * The receiving and disrupted icons act as a pair: every update that shows one hides the
     * other.
     */
    public ImageButton connectionButton;
    public ImageButton weightReceivingButton;
    public ImageButton weightDisruptedButton;
    /**
     * Set by injection before use; onStart and onStop rely on it being non-null.
     */
    @Inject
    public Bus mBus;

    public Button weightButton;
    public TextView modeText;
    public TextView unitText;

    /**
     * Created anew in each onStart and cancelled in onStop, so ticks run only while the fragment
     * is started.
     */
    public Timer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_scale_readout, container, false);

        TextView weightMaskText = view.findViewById(R.id.textViewScaleWeightMask);
        weightButton = view.findViewById(R.id.buttonScaleWeightText);
        unitText = view.findViewById(R.id.textViewScaleUnit);
        modeText = view.findViewById(R.id.textViewScaleMode);
        Button modeButton = view.findViewById(R.id.buttonScaleMode);
        connectionButton = view.findViewById(R.id.buttonScaleConnection);
        weightReceivingButton = view.findViewById(R.id.buttonScaleWeightReceiving);
        weightDisruptedButton = view.findViewById(R.id.buttonScaleWeightDisrupted);

        // Must come after weightButton is bound, because applyDigitalFont also sets that button's
        // typeface.
        applyDigitalFont(weightMaskText);
        unitText.setText(ScaleUtils.getScaleUnit(getContext()));
        modeText.setText(ScaleUtils.getScaleMode(getContext()));
        weightButton.setText(R.string._0);
        weightReceivingButton.setVisibility(View.INVISIBLE);
        weightDisruptedButton.setVisibility(View.VISIBLE);
        // Starts with the disconnected look, which also sets
        // ScaleUtils.isScaleWeightEventDisrupted to true until a scale weight arrives.
        setConnectionIcon(false);

        // toggle between gross & net modes
        modeButton.setOnClickListener(this::toggleScaleMode);
        // Returning true from toggleScaleUnit consumes the long press, so the tap handler's mode
        // toggle does not also fire.
        modeButton.setOnLongClickListener(this::toggleScaleUnit);

        // restart the scale service
        connectionButton.setOnClickListener(this::restartScaleService);

        // allow manual input
        weightButton.setOnClickListener(this::onWeightTextClick);

        return view;
    }

    /**
     * Bluetooth takes precedence over USB when both are enabled; with neither enabled the icon is
     * left as it is. A disconnect also forces the disrupted indicator and flag, while a connect
     * leaves the reception indicator to later weight events.
     */
    public final void setConnectionIcon(boolean isConnected) {
        if (isConnected) {
            if (ScaleUtils.getScaleBluetoothEnabled(getContext())) {
                connectionButton.setImageResource(R.drawable.ic_scale_connect_bt_connected);
            } else if (ScaleUtils.getScaleUSBSerialEnabled(getActivity())) {
                connectionButton.setImageResource(R.drawable.ic_scale_connect_usb_connected);
            }
        } else {
            if (ScaleUtils.getScaleBluetoothEnabled(getContext())) {
                connectionButton.setImageResource(R.drawable.ic_scale_connect_bt_disconnected);
            } else if (ScaleUtils.getScaleUSBSerialEnabled(getActivity())) {
                connectionButton.setImageResource(R.drawable.ic_scale_connect_usb_disconnected);
            }
            weightReceivingButton.setVisibility(View.INVISIBLE);
            weightDisruptedButton.setVisibility(View.VISIBLE);
            ScaleUtils.isScaleWeightEventDisrupted = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events reach this fragment only
        // while it is started.
        mBus.register(this);
        // Daemon timer thread, so it does not keep the process alive.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            private void showDisruptedIndicator() {
                weightReceivingButton.setVisibility(View.INVISIBLE);
                weightDisruptedButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void run() {
                // Runs on the timer thread, so the view change is posted to the UI thread. The
                // flag ensures it switches once per gap rather than on every tick. Example: with
                // an event at t=1000 ms, the tick at 5000 sees 4000 ms and does nothing, but the
                // tick at 10000 sees 9000 ms and flags it, so disruption shows 5 to 10 s after the
                // last event.
                if (getActivity() != null && (System.currentTimeMillis() - ScaleUtils.lastScaleWeightEventTime) > 5000 && !ScaleUtils.isScaleWeightEventDisrupted) {
                    getActivity().runOnUiThread(this::showDisruptedIndicator);
                    ScaleUtils.isScaleWeightEventDisrupted = true;
                }

            }
        };

        // check for weight events at a 5 second interval
        timer.scheduleAtFixedRate(task, 0L, 5000L);
    }

    @Override
    public void onStop() {
        // The timer is cancelled and the bus unregistered before super.onStop.
        if (timer != null) {
            timer.cancel();
        }
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * A NullPointerException, for example from getActivity() returning null when detached, is
     * logged and swallowed, so the view still inflates with the default font.
     */
    public final void applyDigitalFont(TextView weightMaskText){
        // add the font to the text views
        try{
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital-7-italic.ttf");
            weightMaskText.setTypeface(font);
            weightButton.setTypeface(font);
        }
        catch(NullPointerException ne){
           LogUtil.e("ScaleReadoutFragment", ne); //log & eat this exception
        }
    }

    @Subscribe
    public void onScaleConnectEvent(final ScaleConnectEvent event) {
        // This flag gates restartScaleService: a restart is possible only after a disconnect has
        // been reported.
        if (event.getIsConnected()) {
            ScaleUtils.isScaleConnectionDisrupted = false;
        } else {
            ScaleUtils.isScaleConnectionDisrupted = true;
        }
        // The icon update is posted to the UI thread; requireNonNull throws if the fragment has no
        // Activity when the event arrives.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            handleConnectEvent(event);
        });
    }


    @Subscribe
    public void onWeightEvent(final ScaleWeightEvent event) {
        final int weight = event.getWeight();
        LogUtil.i("ScaleReadoutFragment","onWeightEvent called with: " + weight);

        // A weight of -9999 zeroes the stored weight, clears manual mode, shows 0 and calls
        // ScaleWeightEvent.setAutoReadFromScale; nothing below runs for that event.
        if (weight == -9999) {
            ScaleUtils.currentScaleWeight = 0;
            ScaleUtils.isManualEntry = false;
            getActivity().runOnUiThread(() -> {
                resetWeightDisplay();
            });
            ScaleWeightEvent.setAutoReadFromScale();
            return;
        }
        // A manual entry always replaces the weight. A scale reading replaces it only while no
        // manual entry is held and auto-read is on. Example: after the user enters 120, a scale
        // event of 80 leaves 120 shown until a -9999 event clears manual mode.
        if (event.isManualEntry() || (!ScaleUtils.isManualEntry && ScaleWeightEvent.getAutoReadFromScale())) {
            ScaleUtils.currentScaleWeight = weight;
            ScaleUtils.isManualEntry = event.isManualEntry();
            getActivity().runOnUiThread(() -> {
                showCurrentWeight();
            });
        }
        // While a manual weight is held, scale events do not refresh the reception time either, so
        // the timer will flag reception as disrupted.
        if (!ScaleUtils.isManualEntry) {
            ScaleUtils.lastScaleWeightEventTime = System.currentTimeMillis();
            getActivity().runOnUiThread(() -> {
                showReceivingIndicator();
            });
            ScaleUtils.isScaleWeightEventDisrupted = false;
        }
    }

    /**
     * Acts only while ScaleUtils.isScaleConnectionDisrupted is true; Bluetooth is preferred over
     * USB. The USB service is given 0 and the path of the app's external files directory.
     */
    private void restartScaleService(View view) {
        if (ScaleUtils.isScaleConnectionDisrupted) {
            if(ScaleUtils.getScaleBluetoothEnabled(getActivity())) {
                LogUtil.i("ScaleReadoutFragment", "(re)start scale BT service...");
                ScaleServiceHelper.startService(getContext());
            } else if(ScaleUtils.getScaleUSBSerialEnabled(getActivity())) {
                LogUtil.i("ScaleReadoutFragment", "(re)start scale USB service...");
                UsbRWSerialServiceHelper.startService(getActivity(), 0,
                        CoreApplication.getsInstance().getApplicationContext().getExternalFilesDir(null).toString());
            }
        }
    }

    /**
     * Any stored unit other than the lb string, including an unrecognized one, switches to lb; lb
     * switches to kg. The new unit is shown and persisted, and returning true consumes the long
     * press.
     */
    private boolean toggleScaleUnit(View view){
        String scaleUnit = ScaleUtils.getScaleUnit(getContext());
        String newScaleUnit = "";
        if (scaleUnit.equals(getResources().getString(R.string.scale_lb))) {
            newScaleUnit = getResources().getString(R.string.scale_kg);
        } else {
            newScaleUnit = getResources().getString(R.string.scale_lb);
        }
        unitText.setText(newScaleUnit);
        ScaleUtils.setScaleUnit(getContext(), newScaleUnit);
        return true;
    }

    /**
     * Same toggle for mode: gross becomes net, and any other value becomes gross. The result is
     * both shown and persisted through ScaleUtils.
     */
    private void toggleScaleMode(View view) {
        String scaleMode = ScaleUtils.getScaleMode(getContext());
        String newScaleMode = "";
        if (scaleMode.equals(getResources().getString(R.string.scale_gross))) {
            newScaleMode = getResources().getString(R.string.scale_net);
        } else {
            newScaleMode = getResources().getString(R.string.scale_gross);
        }
        modeText.setText(newScaleMode);
        ScaleUtils.setScaleMode(getContext(), newScaleMode);
    }

    /**
     * Reads the displayed text rather than the stored setting, so it needs onCreateView to have
     * run.
     */
    public String getScaleMode() {
        return modeText.getText().toString();
    }

    private void onWeightTextClick(View view) {
        showManualEntryDialog();
    }

    public final void showManualEntryDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the note-entry layout, inflated without a parent because the dialog hosts it.
        @SuppressWarnings("ConstantConditions") LinearLayout view = (LinearLayout)layoutInflater.inflate(R.layout.dialog_note_entry, null);
        final EditText noteEntry = view.findViewById(R.id.input_note);
        noteEntry.setInputType(InputType.TYPE_CLASS_NUMBER); //numeric keyboard for weight entry
        new AlertDialog.Builder(getActivity())
                .setTitle("Enter Weight")
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, whichButton) -> {
                    saveWeightEntry(noteEntry, dialog, whichButton);
                })
                .setCancelable(true)
                .setNegativeButton("Cancel", (dialog, whichButton) -> {
                    dismissDialog(dialog, whichButton);
                })
                .create().show();
    }

    /**
     * Empty input posts 0 as a manual weight. Input that fails to parse, such as a digit string
     * too large for an int, is logged and the dialog is closed without posting. Example: "250"
     * posts ScaleWeightEvent(250, true), which onWeightEvent then displays and holds in manual
     * mode.
     */
    private void saveWeightEntry(EditText noteEntry, DialogInterface dialog, int whichButton) {
        // save the entry
        String weightEntryStr = noteEntry.getText().toString();
        int weightEntry  = 0;
        if (!weightEntryStr.isEmpty()) {
            try {
                weightEntry = Integer.valueOf(weightEntryStr);
            } catch (NumberFormatException nfe) {
                LogUtil.e("ScaleReadoutFragment", nfe);
                dialog.dismiss();
                return;
            }
        }
        mBus.post(new ScaleWeightEvent(weightEntry, true)); // mark as weight entered manually
        dialog.dismiss();
    }

    /**
     * Closes the dialog without posting anything.
     */
    public static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * These helpers touch views and are called only through runOnUiThread.
     */
    private void handleConnectEvent(ScaleConnectEvent event) {
        setConnectionIcon(event.getIsConnected());
    }

    private void resetWeightDisplay() {
        weightButton.setText("0");
    }

    private void showCurrentWeight() {
        weightButton.setText(String.valueOf(ScaleUtils.currentScaleWeight));
    }

    private void showReceivingIndicator() {
        weightReceivingButton.setVisibility(View.VISIBLE);
        weightDisruptedButton.setVisibility(View.INVISIBLE);
    }
}
