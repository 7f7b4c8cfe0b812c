/*
 * A chain of dialogs lets the user split 100 percent among LEED material elements for an item,
 * then records each non-zero share as an event. showLeedOptions lists the elements with their
 * current percentages. Tapping a row opens ElementAllocationFragment, whose keypad entry
 * overwrites that element's allocation and reopens the list. "Finished" calls finishLeedEntry: a
 * total over 100 goes back to the list, a total under 100 offers to place the remainder, and
 * exactly 100 saves. Every dialog reads and mutates the List<LeedElement> handed along, so
 * allocations carry over between rounds until they are saved.
 */
package com.dalrolio.android.emobile.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LeedUtils {

    /**
     * Checks for missing percentage points and short circuits out to see if the
     * percentages can be quickly applied to the "Waste" material
     */
    public static void showMissingAmountDialog(final AppCompatActivity activity,
            final int itemId, final List<LeedElement> elements, final int amount) {
        // Takes the name of the first element flagged as waste, the same element that the Yes
        // button credits below.
        String wasteName = "";
        for (LeedElement element : elements) {
            if (element.isWaste()) {
                wasteName = element.getName();
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Missing Amount");
        // The amount comes from finishLeedEntry as 100 minus the current total; for example, 70
        // allocated gives "remaining 30%".
        builder.setMessage("Would you like the remaining " + String.valueOf(amount)
                + "% allocated to: " + wasteName);
        // Not cancelable, so the user must answer Go Back or Yes, and both keep the flow inside
        // the dialog chain.
        builder.setCancelable(false);

        builder.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Returns to the element list with all allocations unchanged.
                showLeedOptions(activity, itemId, elements);
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                for (LeedElement element : elements) {
                    if (element.isWaste()) {
                        // Adds to the existing share instead of replacing it, so a waste share of
                        // 10 plus a remainder of 30 becomes 40.
                        element.allocation += amount;
                        break;
                    }
                }
                // Re-runs validation; if no element is waste, nothing was added, so the total is
                // still short and a remainder dialog appears again.
                finishLeedEntry(activity, itemId, elements);
            }
        });

        builder.create().show();
    }

    /**
     * Builds a list of the current elements and allocation amounts (if any) and
     * lets the user pick an element to allow the remainder for adjustment by the
     * user.
     */
    public static void showRemainderAllocationDialog(final AppCompatActivity activity,
            final int itemId, final List<LeedElement> elements, final int amount) {
        // Labels are built by index, so the picked position maps straight back to elements; an
        // element with a share reads as its name followed by ": 40%".
        String[] elementNames = new String[elements.size()];
        for (int index = 0; index < elements.size(); index++) {
            LeedElement element = elements.get(index);
            if (element.allocation > 0) {
                elementNames[index] = elements.get(index).getName() + ": "
                        + String.valueOf(element.allocation) + "%";
            } else {
                elementNames[index] = elements.get(index).getName();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Allocate Remainder - Pick Material for remaining " + String
                .valueOf(amount) + "%");
        // Tapping a row adds the whole remainder to that element and re-validates through
        // finishLeedEntry.
        builder.setItems(elementNames, (dialog, which) -> {
            elements.get(which).allocation += amount;
            finishLeedEntry(activity, itemId, elements);
        });

        builder.setCancelable(false);

        builder.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showLeedOptions(activity, itemId, elements);
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Yes credits the first waste element, the same as in showMissingAmountDialog, instead
            // of a picked row.
            public void onClick(DialogInterface dialog, int which) {
                for (LeedElement element : elements) {
                    if (element.isWaste()) {
                        element.allocation += amount;
                        break;
                    }
                }
                finishLeedEntry(activity, itemId, elements);
            }
        });

        builder.create().show();
    }

    /**
     * Method does some final validation and then records all of the LEED elements by
     * their percentage allocation
     */
    public static void finishLeedEntry(final AppCompatActivity activity, final int itemId,
            final List<LeedElement> elements) {
        // The loop sums every allocation, while elementsWithAllocation counts the elements flagged
        // as waste, not the elements holding a share.
        int total = 0;
        int elementsWithAllocation = 0;
        for (LeedElement element : elements) {
            total += element.allocation;
            if (element.isWaste()) {
                elementsWithAllocation++;
            }
        }

        // Example: shares of 60 and 50 total 110, so the user is told and the list reopens for
        // correction; nothing is saved.
        if (total > 100) {
            Toaster.longToast("Allocation amount is over 100%. Please make necessary adjustments.");
            showLeedOptions(activity, itemId, elements);
        } else {
            if (total < 100) {
                // Exactly one waste element gets the yes/no offer naming it; zero or several waste
                // elements get the picker. Example: a total of 85 passes 15.
                if (elementsWithAllocation == 1) {
                    showMissingAmountDialog(activity, itemId, elements, 100 - total);
                } else {
                    showRemainderAllocationDialog(activity, itemId, elements, 100 - total);
                }
            } else {
                // Reached only when the shares total exactly 100.
                int savedAllocation = 0;
                // The repository is built from the application's executors and database for the
                // inserts below.
                RouteDefaultsRepository repository = new RouteDefaultsRepository(
                        CoreApplication.getsInstance().getExecutors(),
                        CoreApplication.getsInstance().getDatabase()
                );
                new WorkHelper(CoreApplication.getsInstance());
                for (LeedElement element : elements) {
                    // Zero shares are skipped, so savedAllocation counts only materials with a
                    // share; shares of 60, 40 and 0 insert two events.
                    if (element.allocation > 0) {
                        repository.insertEvents(buildLeedEvent(itemId, element));
                        savedAllocation++;
                    }
                }
                Toaster.longToast("Saved LEED Allocation for "
                        + savedAllocation + " materials");
                // Only a WorkDetailDrillDownActivity host is told the entry was recorded; other
                // hosts get only the toast.
                if (activity instanceof WorkDetailDrillDownActivity) {
                    WorkDetailDrillDownActivity workDetailActivity =
                            (WorkDetailDrillDownActivity) activity;
                    workDetailActivity.setLeedRecorded();
                }
            }
        }
    }

    /**
     * Method for assembling a DB Event object from the given item and element
     * @return An Event object
     */
    public static Event buildLeedEvent(final int itemId, final LeedElement element) {
        // The event carries the LEED_MAT type and the item id, the percentage as text in
        // dataNumber and the element GUID in dataAlpha, stamped through
        // NetworkUtils.getFormattedDate(null).
        Event event = new Event();
        event.eventType = EventType.LEED_MAT;
        event.itemId = itemId;
        event.dataNumber = String.valueOf(element.allocation);
        event.dataAlpha = element.getGuid();
        event.eventDateString = NetworkUtils.getFormattedDate(null);

        return event;
    }

    /**
     * Entry point for showing the final screen allowing the user to make selections
     */
    public static void showLeedOptions(final AppCompatActivity activity,
            final int itemId, final List<LeedElement> elements) {
        // A null list shows nothing; an empty list still shows the dialog, with no rows.
        if (elements == null) {
            return;
        }

        String[] elementNames = new String[elements.size()];

        for (int index = 0; index < elements.size(); index++) {
            LeedElement element = elements.get(index);
            if (element.allocation > 0) {
                elementNames[index] = elements.get(index).getName() + ": "
                        + String.valueOf(element.allocation) + "%";
            } else {
                elementNames[index] = elements.get(index).getName();
            }
            // Only the plain-name branch can leave a null label, when getName() returns null,
            // because string concatenation never yields null.
            if (elementNames[index] == null) {
                elementNames[index] = "Invalid Element";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Material Grading - LEED");
        builder.setCancelable(false);

        // Cancel only closes the dialog; allocations already typed stay on the element objects but
        // are not saved.
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.cancel();
        }).setPositiveButton("Finished", (dialog, which) -> {
            finishLeedEntry(activity, itemId, elements);
        });

        // The tapped row index becomes the fragment's elementIndex, the element whose allocation
        // it edits.
        builder.setItems(elementNames, (dialog, which) -> {
            showElementAllocationDialog(activity, itemId, elements, dialog, which);
        });

        builder.create().show();
    }

    /**
     * Removes any fragment already shown under the "dialog_allocation" tag so only one allocation
     * dialog is up, adds the transaction to the back stack, and lets show() commit it. The raw
     * List parameter is passed through unchecked to newInstance.
     */
    public static void showElementAllocationDialog(final AppCompatActivity activity,
            final int itemId,
            final List elements, DialogInterface dialog, int which) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog_allocation");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        ElementAllocationFragment dialogFragment = ElementAllocationFragment.newInstance(
                activity, itemId, elements, which
        );
        dialogFragment.show(transaction, "dialog_allocation");
    }

    /**
     * Class which displays a dialog fragment for users to enter the percentage
     * allocation amount for items.
     */
    public static class ElementAllocationFragment extends DialogFragment
            implements View.OnClickListener {

        /**
         * Host activity, used to reopen the element list after input.
         */
        public AppCompatActivity activity;
        public int itemId;
        public List<LeedElement> elements;
        public int elementIndex;
        /**
         * Last value parsed from the input field.
         */
        public int enteredAllocation;
        /**
         * Input field inside the inflated layout; the keypad buttons write into it.
         */
        public EditText allocationInput;
        /**
         * Keypad view ids, filled by populateButtonIds and walked by registerClickListener.
         */
        public ArrayList<Integer> buttonIds;
        public Dialog allocationDialog;

        /**
         * Fragment state lives in these public fields. The argument bundle holds a copy, from
         * which onCreate fills them when the system recreates the fragment, as after a rotation.
         * onCreateDialog depends on elements and elementIndex being present.
         */
        public static ElementAllocationFragment newInstance(final AppCompatActivity activity,
                final int itemId, final List<LeedElement> elements, final int elementIndex) {
            Bundle bundle = new Bundle();
            bundle.putInt("itemId", itemId);
            // The list is copied into an ArrayList because putSerializable needs a Serializable,
            // so LeedElement must also be serializable for the bundle to be saved.
            bundle.putSerializable("elements", new ArrayList<>(elements));
            bundle.putInt("elementIndex", elementIndex);
            ElementAllocationFragment fragment = new ElementAllocationFragment();
            fragment.setArguments(bundle);
            fragment.activity = activity;
            fragment.itemId = itemId;
            fragment.buttonIds = new ArrayList<>();
            // The field points at the caller's live list, so edits reach it directly; the bundle
            // copy is used only after recreation.
            fragment.elements = elements;
            fragment.elementIndex = elementIndex;
            return fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null elements field means the system built the fragment without newInstance, so
            // every field is restored from the arguments. Edits then go to the copied list rather
            // than the caller's original.
            if (elements == null) {
                activity = (AppCompatActivity) requireActivity();
                itemId = requireArguments().getInt("itemId");
                elements = (List<LeedElement>) requireArguments().getSerializable("elements");
                elementIndex = requireArguments().getInt("elementIndex");
                buttonIds = new ArrayList<>();
            }
        }

        /**
         * The parsed number replaces the element's share (typing 25 sets it to 25). Empty or
         * non-numeric text throws NumberFormatException and only toasts. Values are not bounded
         * here; finishLeedEntry rejects totals over 100.
         */
        private void onAllocationConfirmed(DialogInterface dialog, int which) {
            try {
                Editable editableText = allocationInput.getText();
                if (editableText != null) {
                    enteredAllocation = Integer.parseInt(editableText.toString());
                    elements.get(elementIndex).allocation = enteredAllocation;
                    dialog.dismiss();
                    // Reopens the list so the new percentage shows beside the element name.
                    showLeedOptions(activity, itemId, elements);
                } else {
                    Toaster.longToast("Invalid entry");
                }
            } catch (NumberFormatException e) {
                Toaster.longToast("Invalid entry");
            }
        }

        /**
         * Each id must exist in the inflated layout, because registerClickListener calls
         * setOnClickListener on each findViewById result.
         */
        public final void populateButtonIds() {
            buttonIds.add(R.id.button0);
            buttonIds.add(R.id.button1);
            buttonIds.add(R.id.button2);
            buttonIds.add(R.id.button3);
            buttonIds.add(R.id.button4);
            buttonIds.add(R.id.button5);
            buttonIds.add(R.id.button6);
            buttonIds.add(R.id.button7);
            buttonIds.add(R.id.button8);
            buttonIds.add(R.id.button9);
            buttonIds.add(R.id.button_del_char);
        }

        public final void deleteLastCharacter(final EditText inputView) {
            String text = inputView.getText().toString();
            // Empty text stays empty: the size is 0, and substring(0, 0) returns an empty string.
            int size = text.length() > 0 ? text.length() - 1 : 0;
            String deletedLast = text.substring(0, size);
            inputView.setText(deletedLast);
            // Moves the caret to the end so later digit appends follow the remaining text.
            inputView.setSelection(deletedLast.length());
        }

        @Override
        public void onClick(View view) {
            // Moves focus back to the input field before the keypad edits it.
            if (!allocationInput.hasFocus()) {
                allocationInput.requestFocus();
            }
            // Digit buttons append their digit and the delete button drops the last character;
            // these are the only ids registered.
            switch (view.getId()) {
                case R.id.button_del_char:
                    deleteLastCharacter(allocationInput);
                    break;
                case R.id.button0:
                    allocationInput.append("0");
                    break;
                case R.id.button1:
                    allocationInput.append("1");
                    break;
                case R.id.button2:
                    allocationInput.append("2");
                    break;
                case R.id.button3:
                    allocationInput.append("3");
                    break;
                case R.id.button4:
                    allocationInput.append("4");
                    break;
                case R.id.button5:
                    allocationInput.append("5");
                    break;
                case R.id.button6:
                    allocationInput.append("6");
                    break;
                case R.id.button7:
                    allocationInput.append("7");
                    break;
                case R.id.button8:
                    allocationInput.append("8");
                    break;
                case R.id.button9:
                    allocationInput.append("9");
                    break;
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Needs elements and elementIndex, set either by newInstance or by onCreate from the
            // arguments.
            String title = "Enter Allocation for: " + elements.get(elementIndex).getName();
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity())
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout allocationLayout = (LinearLayout)
                    inflater.inflate(R.layout.dialog_extras_quantity, null);
            allocationInput = allocationLayout.findViewById(R.id.input_extra_quantity);
            // populateButtonIds must run before registerClickListener, which only wires the ids
            // already in buttonIds.
            populateButtonIds();
            registerClickListener(this, allocationLayout);

            allocationDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(allocationLayout)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                onAllocationConfirmed(dialog, which);
                            })
                    .setCancelable(true)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The anonymous listener reaches the fragment's fields through the
                            // static accessors and reopens the list with allocations unchanged.
                            showLeedOptions(getHostActivity(ElementAllocationFragment.this),
                                    getItemId(ElementAllocationFragment.this),
                                    getElements(ElementAllocationFragment.this));
                        }
                    })
                    .create();
            // Keeps the soft keyboard hidden so entry comes from the keypad buttons in the layout.
            Objects.requireNonNull(allocationDialog.getWindow())
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            return allocationDialog;
        }

        public void registerClickListener(final View.OnClickListener listener,
                final View layout) {
            for (Integer id : this.buttonIds) {
                layout.findViewById(id).setOnClickListener(listener);
            }
        }

    }

    /**
     * Static accessors that return the given fragment's activity, elements and itemId fields.
     */
    public static AppCompatActivity getHostActivity(
            ElementAllocationFragment container) {
        return container.activity;
    }

    public static List getElements(ElementAllocationFragment container) {
        return container.elements;
    }

    public static int getItemId(
            ElementAllocationFragment container) {
        return container.itemId;
    }

}
