/*
 * Lets the user draw a signature for the work ids passed in its arguments and records it. onCreate
 * reads the ids, and onCreateView wires the SignatureView, whose callback enables the Accept and
 * Clear buttons. It fills the header line from the injected WorkContainer selection or, failing
 * that, from a repository lookup. Accept saves the drawing, stores an image event with the current
 * route and location, returns the signature Uri to the host activity as RESULT_OK and finishes it.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.ui.widget.SignatureView;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.WorkHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import unnamed.InjectableFragment;

@AndroidEntryPoint
public class SignatureFragment extends InjectableFragment {
    public ViewGroup rootView;
    public String workHeaderId, workDetailId;
    public SignatureView signatureView;

    @Inject
    public WorkContainer mWorkContainer;

    public SignatureFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        workHeaderId = args.getString(SignatureActivity.EXTRA_WORK_HEADER_ID);
        workDetailId = args.getString(SignatureActivity.EXTRA_WORK_DETAIL_ID);
        // Missing ids fall back to "0" so the later Long.parseLong calls receive a number.
        if (workHeaderId == null) { workHeaderId = "0"; }
        if (workDetailId == null) { workDetailId = "0"; }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_signature, container, false);

        signatureView = (SignatureView) rootView.findViewById(R.id.Signature);

        // Starts from an empty canvas; clearSignature ignores the call when no SignatureView was
        // found.
        clearSignature();

        try {
            signatureView.setEnabled(Long.parseLong(workHeaderId), Long.parseLong(workDetailId),
                    SignatureFragment.this::enableButtons);
        } catch (NumberFormatException e) {
            LogUtil.e("SignatureFrag", e);
        }

        rootView.findViewById(R.id.Clear).setOnClickListener(SignatureFragment.this::onClearClicked);

        rootView.findViewById(R.id.Accept).setOnClickListener(SignatureFragment.this::onAcceptClicked);

        WorkHeader wh = mWorkContainer.getSelectedHeader();
        WorkDetail wd = mWorkContainer.getSelectedWorkDetail();
        // The in-memory selection wins; for example header "Stop 4" at "12 Main St" with detail
        // "Gate" shows "Stop 4 - 12 Main St - Gate".
        if(wh != null){
            TextView headerInfo = (TextView) rootView.findViewById(R.id.headerInfo);
            String headerInfoString = wh.siteDisplayHeader + " - " + wh.siteAddress;
            if(wd != null){
                headerInfoString += " - " + wd.display;
            }

            headerInfo.setText(headerInfoString);
        }else if(!TextUtils.isEmpty(workHeaderId)){
            CoreApplication coreApp = CoreApplication.getsInstance();
            RouteStopRepository repo = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
            repo.getHeader(Long.parseLong(workHeaderId), SignatureFragment.this::onHeaderLoaded);
        }

        return rootView;
    }

    /**
     * Only the first loaded header is shown; an empty result leaves the header line unchanged.
     */
    private void onHeaderLoaded(List headers){
        if(headers.size() > 0){
            showHeaderInfo((WorkHeader) headers.get(0));
        }
    }

    private void onAcceptClicked(View view) {
        // Accept does nothing until something has been drawn.
        if (signatureView != null && signatureView.hasPath()) {
            signatureView.save(signatureView);
            CoreApplication ca = CoreApplication.getsInstance();
            WorkHelper workHelper = new WorkHelper(ca);
            RouteDefaultsRepository repo = new RouteDefaultsRepository(ca.getExecutors(), ca.getDatabase());
            Location location = LocationUtils.getLocation(ca);

            // The image event pairs the signature Uri with an empty string, the current route id
            // and the device location.
            repo.insertImageEvents(workHelper.createImageEvent(signatureView.getSignature(), "", CoreUtils.getRouteId(ca), location));

            Intent i = new Intent();
            // The caller receives the same Uri that was stored in the image event.
            i.setData(signatureView.getSignature());
            if(getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, i);
            }
            getActivity().finish();
        }
    }

    private void onClearClicked(View view) {
        clearSignature();
    }

    /**
     * Called back by SignatureView; it enables both buttons whichever view it is passed.
     */
    private void enableButtons(View view) {
        rootView.findViewById(R.id.Accept).setEnabled(true);
        rootView.findViewById(R.id.Clear).setEnabled(true);
    }

    public final void clearSignature() {
        if (signatureView != null) {
            signatureView.clear();
        }
    }

    /**
     * Unlike the selection path, this adds siteCityState after the address, so "Stop 4", "12 Main
     * St" and "Springfield IL" become "Stop 4 - 12 Main St Springfield IL".
     */
    public final void showHeaderInfo(WorkHeader header) {
        String wd = header.siteDisplayHeader;

        String address = header.siteAddress;
        address += " " + header.siteCityState;

        TextView headerInfo = (TextView) rootView.findViewById(R.id.headerInfo);

        headerInfo.setText(String.format("%s - %s", wd, address));
    }
}
