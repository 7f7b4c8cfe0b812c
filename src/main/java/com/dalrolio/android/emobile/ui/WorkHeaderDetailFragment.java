/*
 * Shows the details of the work header currently selected in the host activity's WorkContainer:
 * description, address, instructions, status icon, navigation and up to five attachment
 * thumbnails. After onCreateView binds the views, onViewCreated calls bindWorkHeader.
 * bindWorkHeader reads a colour marker from the site detail text, recolours the views, shows a
 * cash-on-delivery dialog when cash is still owed, and by work type loads route-stop images or a
 * service order. Attachment URLs and notes build up in two parallel lists, which loadImageInBoxes
 * draws and showPictureViewer passes to a dialog. PDF attachments are downloaded in the background
 * into app external storage, recorded in the repository and opened through FileProvider URIs whose
 * grants are revoked in onDestroyView.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.callback.LoadOrderPriorityCallback;
import com.dalrolio.android.emobile.db.entity.DocumentState;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MapUtils;
import com.dalrolio.android.emobile.util.SystemUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.UIUtils;
import com.dalrolio.android.emobile.util.WordUtils;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Fragment to display work header details
 */
public class WorkHeaderDetailFragment extends Fragment
{

	private static final String LOG_TAG = "WHDetailFragment";
	/**
	 * Detail text may begin with a marker such as "$R ... $", where "$" opens and closes the
	 * marker and the letter after the first "$" picks the highlight colour in formatDescription.
	 */
	public static final String MARKER_START = "$";
	public static final String MARKER_INDIGO = "$I";
	public static final String MARKER_BLUE = "$B";
	public static final String MARKER_RED = "$R";
	/**
	 * A "-" between the leading "$" and the next "$" makes formatDescription hide the action and
	 * navigation buttons instead of showing them.
	 */
	public static final String MARKER_WHACK = "-";
	public static final String MARKER_GREEN = "$G";
	public static final String MARKER_YELLOW = "$Y";
	public static final String MARKER_ORANGE = "$O";
	public static final String MARKER_VIOLET = "$V";

	/**
	 * Taken from the HomeActivity in onAttach; it supplies the selected header and the service
	 * order stream, so it must be set before onViewCreated runs.
	 */
	public WorkContainer mWorkContainer;

	public TextView descriptionView;
	public TextView addressView;
	public TextView distanceView;
	public TextView instructionsView;
	public TextView referenceView;

	public ImageView statusIcon;
	public ImageView notCompletedIcon;
	public ImageView navigateButton;

	/**
	 * Kept as a FragmentActivity so showPictureViewer can use the support fragment manager, which
	 * the platform Fragment's getActivity does not expose.
	 */
	public FragmentActivity activity;

	@SuppressWarnings("FieldCanBeLocal")
	public LinearLayout imagesLayout;

	/**
	 * Starts as the no-op instance and is reset to it in onDetach, so formatDescription can call
	 * it at any time without a null check.
	 */
	public Callbacks callbacks = EMPTY_CALLBACKS;

	public ImageView attachmentImage1;
	public ImageView attachmentImage2;
	public ImageView attachmentImage3;
	public ImageView attachmentImage4;
	public ImageView attachmentImage5;
	/**
	 * Set true only once bindWorkHeader has received a non-null header.
	 */
	public boolean initialized = false;

	/**
	 * The header's workHeaderID as a string; it keys the image, document and COD lookups in the
	 * repositories.
	 */
	public String headerId;
	public String accountNumber;

	public ViewGroup rootView;

	/**
	 * Filled lazily by loadImageInBoxes with the five attachment views in order, so URL index i is
	 * drawn in box i.
	 */
	public ArrayList<ImageView> imageViews = new ArrayList<>();

	/**
	 * notes and imageUrls are parallel: every producer appends one note and one URL together, so
	 * index i in both lists describes the same attachment, and showPictureViewer depends on that
	 * pairing.
	 */
	public List<String> notes = new ArrayList<>();
	public List<String> imageUrls = new ArrayList<>();

	/**
	 * Shared by all instances and created once when the class loads, which needs CoreApplication's
	 * instance to exist by then.
	 */
	public static final RouteStopRepository routeStopRepository;

	public String description;
	public String instructions;
	public ServiceOrderWireModel serviceOrder;
	/**
	 * URIs granted to PDF viewer apps in openPdf; onDestroyView revokes them, and each
	 * bindWorkHeader starts a fresh list.
	 */
	public List<Uri> grantedUris = new ArrayList<>();

	/**
	 * Box n opens the picture viewer at index n-1, which matches the order imageViews is filled
	 * in.
	 */
	public final View.OnClickListener image1ClickListener = this::onImage1Clicked;
	public final View.OnClickListener image2ClickListener = this::onImage2Clicked;
	public final View.OnClickListener image3ClickListener = this::onImage3Clicked;
	public final View.OnClickListener image4ClickListener = this::onImage4Clicked;
	public final View.OnClickListener image5ClickListener = this::onImage5Clicked;

	static {
		// Runs once per class load; a null application instance here would fail the class
		// initialisation.
		CoreApplication application = CoreApplication.getsInstance();
		routeStopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
	}


	/**
	 * No-op implementation used while no activity is attached.
	 */
	public static final Callbacks EMPTY_CALLBACKS = new Callbacks()
	{
		@Override
		public void handleActionButtons(boolean showAll)
		{

		}

		@Override
		public void workIsForPriorDate(Date workDate)
		{

		}

	};

	/**
	 * Fragment callbacks
	 *
	 */
	public interface Callbacks {
		/**
		 * formatDescription passes false for a marker note with "-" and true for any work type
		 * other than WO; WO headers leave the buttons as they are.
		 */
		void handleActionButtons(boolean showAll);

		void workIsForPriorDate(Date workDate);
	}

	/**
	 * A null order starts an asynchronous fetch that only stores the result in serviceOrder.
	 * Otherwise the method walks the five attachment slots in order and appends a note (empty when
	 * missing) and a URL for each slot flagged uploaded. For example, with only slots 1 and 3
	 * uploaded, both lists get two entries and boxes 1 and 2 are filled.
	 */
	private void bindServiceOrder(ServiceOrderWireModel order) {
		if (order == null) {
			fetchServiceOrderFromApi();
		} else {
			serviceOrder = order;

			if (order.ATT_IMAGE1_UPLOADED) {
				String note = order.ATT_NOTE1;
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addNoteToList(noteToAdd);
				addImageUrlToList(serviceOrder.ATT_IMAGE1_URL);
			}

			if (serviceOrder.ATT_IMAGE2_UPLOADED) {
				String note = serviceOrder.ATT_NOTE2;
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addNoteToList(noteToAdd);
				addImageUrlToList(serviceOrder.ATT_IMAGE2_URL);
			}

			if (serviceOrder.ATT_IMAGE3_UPLOADED) {
				String note = serviceOrder.ATT_NOTE3;
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addNoteToList(noteToAdd);
				addImageUrlToList(serviceOrder.ATT_IMAGE3_URL);
			}

			if (serviceOrder.ATT_IMAGE4_UPLOADED) {
				String note = serviceOrder.ATT_NOTE4;
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addNoteToList(noteToAdd);
				addImageUrlToList(serviceOrder.ATT_IMAGE4_URL);
			}

			if (serviceOrder.ATT_IMAGE5_UPLOADED) {
				String note = serviceOrder.ATT_NOTE5;
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addNoteToList(noteToAdd);
				addImageUrlToList(serviceOrder.ATT_IMAGE5_URL);
			}

			loadImageInBoxes();
		}
	}

	public void addImageUrlToList(String url) {
		imageUrls.add(url);
	}

	public void addNoteToList(String note) {
		notes.add(note);
	}

	/**
	 * Click handler for a box whose PDF URL could not be parsed.
	 */
	public static void showBadUrlToast(@SuppressWarnings("unused") View v) {
		Toaster.longToast("File cannot be downloaded due to bad URL");
	}

	/**
	 * Callback from routeStopRepository.getDocument; an empty list means there is no stored record
	 * for this header and file name, so the file is downloaded, while any existing record skips
	 * the download.
	 */
	private void downloadDocumentIfMissing(String url, List documentStates) {
		if (documentStates.size() == 0) {
			new DownloadTask().execute(url);
		}
	}

	/**
	 * The path is built exactly as DownloadTask builds it, so it finds a file that was downloaded
	 * earlier. If the storage permission check fails, nothing is opened. A
	 * StringIndexOutOfBoundsException from getUriForFile becomes a short toast instead of a crash.
	 */
	private void openPdf(URL url, @SuppressWarnings("unused") View v) {
		File pdfFile = new File(getActivity().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()
				+ "/" + getFileNameFromUrl(url));

		Uri pdfUri;
		try {
			pdfUri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
					"com.dalrolio.android.emobile.provider", pdfFile);
		} catch (StringIndexOutOfBoundsException e) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.error_loading_order_pdf,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (SystemUtils.verifyStoragePermissions(getActivity())) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(pdfUri, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			PackageManager packageManager = getActivity()
					.getApplicationContext().getPackageManager();
			List<ResolveInfo> resInfoList = packageManager
					.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			// Besides the flag on the intent, each activity that can handle the PDF is granted
			// read and write access explicitly, whichever one the user picks.
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				getActivity().getApplicationContext().grantUriPermission(packageName, pdfUri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			// Recorded so onDestroyView can revoke the grants afterwards.
			grantedUris.add(pdfUri);

			startActivity(intent);
		}
	}

	/**
	 * Downloads one URL into the app's external files directory; doInBackground returns null on
	 * success or cancel, or an error message on failure.
	 */
	public class DownloadTask extends AsyncTask<String, Integer, String> {

		@Override
		public String doInBackground(String ... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				// Only the first argument is used.
				URL url = new URL(sUrl[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP " + connection.getResponseCode()
							+ " " + connection.getResponseMessage();
				}

				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();

				// download the file
				input = connection.getInputStream();

				String filePath = getActivity().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()
						+ "/" + getFileNameFromUrl(url);
				// Same directory and file name that openPdf reads from.
				output = new FileOutputStream(filePath);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Copies in 4096-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1) {
					// allow canceling
					if (isCancelled()) {
						input.close();
						return null;
					}
					total += count;
					// publishing the progress....
					if (fileLength > 0) // only if total length is known
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}

				// The record is written only after the whole body is copied; a cancel or an
				// exception returns before this point, so no record exists and the next
				// loadImageInBoxes tries the download again.
				DocumentState documentState = new DocumentState();
				documentState.setWorkHeaderId(headerId);
				documentState.setDocUrl(filePath);
				documentState.setFileName(getFileNameFromUrl(url));
				routeStopRepository.insertDocumentState(documentState);

			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e);
				// Any failure, including I/O and URL errors, is logged and returned as text
				// instead of thrown.
				return e.toString();
			} finally {
				// Streams are closed and the connection dropped on every path, including the early
				// returns.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

	}

	public final String getFileNameFromUrl(URL url) {
		try {
			File file = new File(url.toString());
			return file.getName();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Keeps the first order whose SRV_ID equals the selected order number. A null element's
	 * NullPointerException is ignored so the search goes on. The handler work for requestId is
	 * ended whether or not a match was found.
	 */
	private void onServiceOrdersLoaded(UUID requestId, List<ServiceOrderWireModel> serviceOrders) {
		if (serviceOrders != null) {
			long orderNumber = getSelectedOrderNumber(headerId);
			for (ServiceOrderWireModel wireModel : serviceOrders) {
				try {
					if (wireModel.SRV_ID == orderNumber) {
						serviceOrder = wireModel;
						break;
					}
				} catch (NullPointerException ignored) {
				}
			}
		}

		AppExecutors.weakThreadHandler.quitSafely(requestId);
	}

	private void fetchServiceOrdersForRequest(UUID requestId) {
		// take(1) uses only the first emitted list, delivered on the main thread, so the
		// subscription ends after one result.
		mWorkContainer.loadServiceOrders()
				.observeOn(AndroidSchedulers.mainThread())
				.take(1)
				.subscribe(serviceOrders -> onServiceOrdersLoaded(requestId, serviceOrders));
	}

	public final void fetchServiceOrderFromApi() {
		// A fresh UUID names this request so onServiceOrdersLoaded can end exactly this handler
		// work.
		UUID requestId = UUID.randomUUID();
		AppExecutors.weakThreadHandler.post("loadServiceOrderFromAPI", requestId,
				() -> fetchServiceOrdersForRequest(requestId));
	}

	/**
	 * Adds the pair only if the URI parses as a URL; a malformed one is logged and nothing is
	 * added, so the lists stay parallel. It does not redraw; a caller must call loadImageInBoxes.
	 */
	public void addImageToBox(Uri imageUrl, String note) {
		try {
			String url = String.valueOf(new URL(imageUrl.toString()));
			if (!TextUtils.isEmpty(url)) {
				String noteToAdd = TextUtils.isEmpty(note) ? "" : note;
				addImageUrlToList(url);
				addNoteToList(noteToAdd);
			}
		} catch (MalformedURLException e) {
			LogUtil.e(LOG_TAG, e);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The cast runs before the checks, so a host that is not a FragmentActivity fails here
		// with a ClassCastException.
		this.activity = (FragmentActivity) activity;

		if (!(activity instanceof Callbacks)){
			throw new ClassCastException("Activity must implement fragment's callbacks");
		}

		if (!(activity instanceof HomeActivity)) {
			throw new ClassCastException("Activity must be HomeActivity");
		}

		// Requires HomeActivity because the work container is read from its field.
		mWorkContainer = ((HomeActivity) activity).mWorkContainer;

		callbacks = (Callbacks) activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_work_header_detail, container, false);
		descriptionView = rootView.findViewById(R.id.text_work_header_description);
		addressView = rootView.findViewById(R.id.text_work_address);
		referenceView = rootView.findViewById(R.id.text_work_reference);
		distanceView = rootView.findViewById(R.id.text_work_distance);
		instructionsView = rootView.findViewById(R.id.text_work_instructions);
		statusIcon = rootView.findViewById(R.id.StopCompleted);
		notCompletedIcon = rootView.findViewById(R.id.StopNotCompleted);
		navigateButton = rootView.findViewById(R.id.image_action_navigate);
		imagesLayout = rootView.findViewById(R.id.service_order_images_layout);
		attachmentImage1 = rootView.findViewById(R.id.imageView1);
		attachmentImage2 = rootView.findViewById(R.id.imageView2);
		attachmentImage3 = rootView.findViewById(R.id.imageView3);
		attachmentImage4 = rootView.findViewById(R.id.imageView4);
		attachmentImage5 = rootView.findViewById(R.id.imageView5);

		attachmentImage1.setOnClickListener(image1ClickListener);
		attachmentImage2.setOnClickListener(image2ClickListener);
		attachmentImage3.setOnClickListener(image3ClickListener);
		attachmentImage4.setOnClickListener(image4ClickListener);
		attachmentImage5.setOnClickListener(image5ClickListener);

		// The compact layout has no expanded-detail view, so its instructions and reference text
		// are capped at 3 and 4 lines.
		if (rootView.findViewById(R.id.fragment_expanded_work_detail) == null) {
			instructionsView.setMaxLines(3);
			referenceView.setMaxLines(4);
		}

		return rootView;
	}

	private void onImage1Clicked(View v) {
		showPictureViewer(0);
	}

	private void onImage2Clicked(View v) {
		showPictureViewer(1);
	}

	private void onImage3Clicked(View v) {
		showPictureViewer(2);
	}

	private void onImage4Clicked(View v) {
		showPictureViewer(3);
	}

	private void onImage5Clicked(View v) {
		showPictureViewer(4);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Each revoke is attempted on its own, so one failure does not stop the rest.
		for (Uri uri : grantedUris) {
			try {
				//noinspection ConstantConditions
				getActivity().getApplicationContext().revokeUriPermission(uri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Stops calls from formatDescription reaching an activity that is no longer attached.
		callbacks = EMPTY_CALLBACKS;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Binding happens here because bindWorkHeader writes to the views found in onCreateView.
		bindWorkHeader(mWorkContainer.getSelectedHeader());
	}

	/**
	 * @param headerId the workheader to display
	 */
	public final void bindWorkHeader(WorkHeader headerId) {
		// A null header leaves all views and initialized unchanged.
		if (headerId == null) {
			return;
		}

		this.headerId = String.valueOf(headerId.workHeaderID);
		accountNumber = headerId.accountNumber;
		initialized = true;

		// Grants from a previously bound header are dropped from the list without being revoked.
		grantedUris.clear();

		final String description = headerId.siteDisplayHeader;
		final String address = headerId.siteAddress + " " + headerId.siteCityState;
		final String name = headerId.siteName;
		final WorkTypes workType = headerId.getWorkTypeEnum();
		// formatDescription also applies the marker colour and sets the action buttons; the
		// noteColor applied just below runs afterwards and overrides the marker colour when
		// present.
		this.description = formatDescription(headerId.siteDisplayDetail, workType);

		// Shown only while an amount is owed and not yet collected. Acknowledge only logs an
		// event, so the dialog returns on the next bind, while Collected updates the header's COD
		// status in the repository.
		if (headerId.codAmount > 0 && !headerId.isCodGot) {
			new AlertDialog.Builder(getActivity())
					.setTitle(name + " | COD $" + headerId.codAmount)
					.setMessage("Please collect the above mentioned amount of cash on delivery from "
							+ headerId.siteContact + " at " + headerId.siteAddress)
					.setPositiveButton("Acknowledge",
							(dialog, which) -> onCodAcknowledged(headerId, dialog, which))
					.setNeutralButton("Collected",
							(dialog, which) -> onCodCollected(headerId, dialog, which))
					.create()
					.show();
		}

		if (!TextUtils.isEmpty(headerId.noteColor)) {
			applyNoteColor(headerId.noteColor);
		}

		this.instructions = headerId.workInstructions;

		// "0" counts as no instructions, like null or empty.
		if (instructions == null || instructions.equals("0") || TextUtils.isEmpty(instructions)) {
			instructions = "";
		}

		// These touch handlers act and consume the event only on ACTION_UP, so a press and release
		// opens exactly one screen or dialog.
		descriptionView.setOnTouchListener(this::openWorkItemDetail);

		if (!TextUtils.isEmpty(instructions)) {
			instructionsView.setClickable(true);
			instructionsView.setOnTouchListener(this::showInstructionsDialog);
		}

		if (!TextUtils.isEmpty(this.description)) {
			referenceView.setClickable(true);
			referenceView.setOnTouchListener(this::showServiceInfoDialog);
		}

		notCompletedIcon.setVisibility(View.GONE);
		// statusId is used as an ordinal into WorkStatus.values(), so it must be within that
		// array's range.
		switch (WorkContract.WorkHeaders.WorkStatus.values()[headerId.statusId]) {
			case COMPLETE:
				statusIcon.setImageResource(R.drawable.ic_action_tick);
				statusIcon.setVisibility(View.VISIBLE);
				break;
			case SKIP:
				statusIcon.setImageResource(R.drawable.ic_action_cancel);
				statusIcon.setVisibility(View.VISIBLE);
				break;
			case ASSUMPTIVE_COMPLETE:
				statusIcon.setImageResource(R.drawable.ic_action_tick);
				statusIcon.setVisibility(View.VISIBLE);
				break;
			case ASSUMPTIVE_SKIP:
				statusIcon.setImageResource(R.drawable.ic_action_cancel);
				statusIcon.setVisibility(View.VISIBLE);
				break;
			case OTHER:
				statusIcon.setImageResource(R.drawable.ic_action_info);
				statusIcon.setVisibility(View.VISIBLE);
				break;
			default:
				statusIcon.setVisibility(View.GONE);
				break;
		}

		//check if both lat/long coordinates exists.  If so allow navigation
		//clicking on either navigation button or address will navigate
		final double latitude = headerId.latitude;
		final double longitude = headerId.longitude;
		// A coordinate of exactly 0 in either position counts as no location, which hides
		// navigation and makes the address unclickable.
		if (latitude == 0 || longitude == 0){
			navigateButton.setVisibility(View.INVISIBLE);
			addressView.setClickable(false);
		} else {
			navigateButton.setClickable(true);
			navigateButton.setOnClickListener(v -> navigateToCoordinates(latitude, longitude, name, v));
			addressView.setClickable(true);
			addressView.setOnClickListener(v -> navigateToSiteLocation(latitude, longitude, name, v));
		}

		// RR loads stored route-stop images. WO loads the service order and also the priority
		// shown in the reference line. WO_SINGLE loads only the service order.
		switch (workType) {
			case RR:
				routeStopRepository.getImages(this.headerId, this::addImagesFromStates);
				break;
			case WO:
				loadServiceOrder();
				// workReferenceNumber must be numeric, or parseLong throws here.
				long serviceNumber = Long.parseLong(headerId.workReferenceNumber);
				CoreApplication application = CoreApplication.getsInstance();
				ServiceOrderRepository repository =
						new ServiceOrderRepository(application.getExecutors(), application.getDatabase());
				repository.getServiceOrder(serviceNumber, order -> showOrderPriority(repository, order));
				break;
			case WO_SINGLE:
				loadServiceOrder();
				break;
			default:
				LogUtil.w(LOG_TAG, "unhandled work type has been selected");
		}

		// The local description is siteDisplayHeader; the field this.description is the formatted
		// detail text shown in referenceView.
		descriptionView.setText(WordUtils.capitalize(description));
		addressView.setText(WordUtils.capitalize(address));

		if (TextUtils.isEmpty(this.description)) {
			referenceView.setVisibility(View.GONE);
		} else {
			referenceView.setText(this.description);
		}

		if (!TextUtils.isEmpty(this.instructions)) {
			instructionsView.setText(WordUtils.capitalizeSentence(this.instructions));
			instructionsView.setMovementMethod(ScrollingMovementMethod.getInstance());
		} else {
			instructionsView.setVisibility(View.GONE);
		}
	}

	private boolean openWorkItemDetail(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP) {
			Intent workItemDetailIntent = new Intent(getActivity(), WorkItemDetailActivity.class);
			// The detail activity gets the header id and account number as string extras.
			workItemDetailIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID", headerId);
			workItemDetailIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_ACCOUNT_NUMBER", accountNumber);
			startActivity(workItemDetailIntent);
			return true;
		}
		return false;
	}

	public static void onCodAcknowledged(WorkHeader header, DialogInterface dialog, int which) {
		EventUtils.eventAcknowledge("Driver acknowledged COD of $" + header.codAmount);
		dialog.dismiss();
	}

	public static void onCodCollected(WorkHeader header, DialogInterface dialog, int which) {
		// Persists the collected flag for this header through the shared repository.
		routeStopRepository.setWorkHeaderCodStatus(header.workHeaderID, true);
		dialog.dismiss();
	}

	private boolean showServiceInfoDialog(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Shows the full formatted detail text, which the compact layout may truncate.
			builder.setTitle("Service Information")
					.setMessage(description)
					.setCancelable(true)
					.setPositiveButton("OK",
							(dialog, which) -> dismissServiceInfoDialog(dialog, which));

			AlertDialog serviceInfo = builder.create();
			serviceInfo.show();
			return true;
		}
		return false;
	}

	public static void dismissServiceInfoDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private boolean showInstructionsDialog(View v, MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Service Instructions")
					.setMessage(instructions)
					.setCancelable(true)
					.setPositiveButton("OK",
							(dialog, which) -> dismissInstructionsDialog(dialog, which));

			AlertDialog instructions = builder.create();
			instructions.show();
			return true;
		}
		return false;
	}

	public static void dismissInstructionsDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public final void loadServiceOrder() {
		// Builds a new repository on each call; a failure such as a non-numeric reference number
		// is logged, not thrown. For non-WO headers the order number is -1.
		CoreApplication application = CoreApplication.getsInstance();
		ServiceOrderRepository repository =
				new ServiceOrderRepository(application.getExecutors(), application.getDatabase());
		try {
			LogUtil.i(LOG_TAG, getSelectedOrderNumber(headerId) + "");
			repository.getServiceOrder(getSelectedOrderNumber(headerId), this::bindServiceOrder);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e);
		}
	}

	public void setWorkDistance(double distanceInFt) {
		// Rounds to the nearest foot, e.g. 12.5 becomes "Distance : 13 feet".
		distanceView.setText("Distance : " + Math.round(distanceInFt) + " feet");
	}

	/**
	 * Appends each stored image and its note as a pair, and draws the boxes only when at least one
	 * exists, so the images layout stays hidden otherwise.
	 */
	private void addImagesFromStates(List<ImageState> imageStates) {
		for (ImageState imageState : imageStates) {
			addImageUrlToList(imageState.getImageUri());
			addNoteToList(imageState.getNote());
		}
		if (!imageStates.isEmpty()) {
			loadImageInBoxes();
		}
	}

	private void showOrderPriority(ServiceOrderRepository repository, ServiceOrderWireModel serviceOrderWireModel) {
		// A null order leaves the reference text as bindWorkHeader set it. Otherwise the text
		// becomes the capitalised description followed by " | " and the priority name, or just the
		// capitalised description when no priority is available.
		if (serviceOrderWireModel == null) return;
		repository.getOrderPriority(serviceOrderWireModel.getSRV_PRIORITY(), new LoadOrderPriorityCallback()
		{
			@Override
			public void onOrderPriorityLoaded(OrderPriority orderPriority)
			{
				String title = WordUtils.capitalize(description) + " | " + orderPriority.getName();
				referenceView.setText(title);
			}

			@Override
			public void onDataNotAvailable()
			{
				referenceView.setText(WordUtils.capitalize(description));
			}
		});
	}

	/**
	 * Any failure to build or start the map intent, e.g. no app to handle it, is only logged.
	 */
	private void navigateToCoordinates(double latitude, double longitude, String name, @SuppressWarnings("unused") View view) {
		try {
			// Launch navigation
			Uri navUri = Uri.parse(MapUtils.getMapString(latitude, longitude, name));
			Intent intent = new Intent(Intent.ACTION_VIEW, navUri);
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "Unable to start navigation");
		}
	}

	/**
	 * Same map intent as navigateToCoordinates, used when the address text is tapped.
	 */
	private void navigateToSiteLocation(double latitude, double longitude, String name, View view) {
		try {
			// Launch navigation
			Uri navUri = Uri.parse(MapUtils.getMapString(latitude, longitude, name));
			Intent intent = new Intent(Intent.ACTION_VIEW, navUri);
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "Unable to start navigation");
		}
	}

	public void loadImageInBoxes() {
		imagesLayout.setVisibility(View.VISIBLE);
		// Thumbnails are square, 130 px by default or 300 px on screens wider than 1500 px.
		int boxWidth = 130; //in px
		if (UIUtils.getScreenWidth() > 1500) {
			boxWidth = 300;
		}

		if (imageViews.size() == 0) {
			imageViews.add(attachmentImage1);
			imageViews.add(attachmentImage2);
			imageViews.add(attachmentImage3);
			imageViews.add(attachmentImage4);
			imageViews.add(attachmentImage5);
		}

		// Only the first five URLs get a box, e.g. seven URLs fill boxes 1 to 5 and the last two
		// reach only the picture viewer. Each call redraws from index 0.
		for (int i = 0; i < getListImageUrls().size(); i++) {
			if (i == 5) break;

			ImageView view = imageViews.get(i);
			final String imageUrl = getListImageUrls().get(i);
			// Any URL containing ".pdf" in any case is treated as a PDF: it shows a PDF icon,
			// opens the file on click, and is downloaded first if no stored record exists. Its
			// click listener replaces the picture viewer listener for that box.
			if (imageUrl.toUpperCase().contains(".PDF")) {
				final URL pdfUrl;
				try {
					pdfUrl = new URL(imageUrl);
				} catch (MalformedURLException e) {
					Picasso.get().load(R.drawable.ic_error).resize(boxWidth, boxWidth).into(view);

					view.setOnClickListener(WorkHeaderDetailFragment::showBadUrlToast);

					// This skips only this box, so the boxes after this one are still filled.
					continue;
				}

				routeStopRepository.getDocument(headerId, getFileNameFromUrl(pdfUrl),
						states -> downloadDocumentIfMissing(imageUrl, states));

				view.setOnClickListener(v -> openPdf(pdfUrl, v));

				Picasso.get().load(R.drawable.ic_pdf).resize(boxWidth, boxWidth).into(view);
			} else {
				// Other URLs are loaded straight into the box, which keeps its picture viewer
				// click listener.
				Picasso.get().load(imageUrl).resize(boxWidth, boxWidth).into(view);
			}
		}
	}

	/*
	Picture Viewer
	*/

	public final void showPictureViewer(int position) {
		LogUtil.d(LOG_TAG, "displaying image viewer for index : " + position + "1");

		// Removing any existing viewer with the same tag in the same transaction means only one
		// viewer is shown at a time.
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		androidx.fragment.app.Fragment prev = fm.findFragmentByTag("dialog_picture_viewer");
		if (prev != null) {
			ft.remove(prev);
		}

		LogUtil.d(LOG_TAG, "Number of list of Urls : " + getListImageUrls().size());

		// With no URLs, nothing is shown and the transaction is never committed; a finishing
		// activity is also skipped.
		if (getListImageUrls().size() > 0) {
			DialogFragment newFragment = ImageUtils.PictureDialogViewer.newInstance(getActivity(), getSelectedOrderNumber(headerId), getListNotes(), getListImageUrls(), position);
			if (!getActivity().isFinishing()) {
				newFragment.show(ft, "dialog_picture_viewer");
			}
		}
	}

	/**
	 * Gets the currently selected work orderNumber
	 *
	 * @return the currently selected work orderNumber
	 */
	public final Long getSelectedOrderNumber(String headerId)
	{
		// The number comes from the container's currently selected header. It is -1 when there is
		// none or the type is not WO or WO_SINGLE, and a non-numeric reference throws
		// NumberFormatException.
		WorkHeader selectedHeader = mWorkContainer.getSelectedHeader();
		long orderNumber = -1;

		if (selectedHeader != null) {
			WorkTypes workType = selectedHeader.getWorkTypeEnum();

			if (workType == WorkTypes.WO || workType == WorkTypes.WO_SINGLE) {
				orderNumber = Long.valueOf(selectedHeader.workReferenceNumber);
			}
		}
		return orderNumber;
	}

	public final String stripColorMarker(String description, String colorCode) {
		// The colour is applied first, even for "", which resets it to black.
		applyNoteColor(colorCode);

		if (colorCode.equals("") || description == null) return description;

		// Drops everything up to and including the second "$". For example, "$R urgent$Call first"
		// has its second "$" at 9 and returns "Call first"; with no second "$", only the first
		// character is removed.
		int splitPos = description.indexOf(MARKER_START, 1);

		if (splitPos > 0)
			return description.substring(splitPos + 1);
		else
			return description.substring(1);
	}

	public final void applyNoteColor(String colorCode) {
		// null and "" are handled alike and give black.
		if (TextUtils.isEmpty(colorCode)) colorCode = "";

		int highlightColor;
		switch (colorCode) {
			case "R":
				highlightColor = UIUtils.COLOR_RED;
				break;
			case "G":
				highlightColor = UIUtils.COLOR_GREEN;
				break;
			case "Y":
				highlightColor = UIUtils.COLOR_YELLOW;
				break;
			case "B":
				highlightColor = UIUtils.COLOR_BLUE;
				break;
			case "I":
				highlightColor = UIUtils.COLOR_INDIGO;
				break;
			case "V":
				highlightColor = UIUtils.COLOR_VIOLET;
				break;
			case "O":
				highlightColor = UIUtils.COLOR_ORANGE;
				break;
			case "":
				highlightColor = Color.BLACK;
				break;
			default:
				try {
					// Any other code is parsed as a platform colour string, e.g. "#FF0000"; one
					// that fails to parse falls back to black.
					highlightColor = Color.parseColor(colorCode);
				} catch (Exception e) {
					highlightColor = Color.BLACK;
				}
		}

		// White text goes on dark highlights and black text on light ones, so the text stays
		// readable.
		int textColor = Color.WHITE;
		if (!UIUtils.isColorDark(highlightColor)) {
			textColor = Color.BLACK;
		}

		// The container is looked up in the activity and may be absent, hence the null check. A
		// parsed custom colour that matches none of the palette colours leaves its background
		// unchanged.
		View v = getActivity().findViewById(R.id.layout_container_work);

		// Only the instructions get the highlight as their background; the other texts only change
		// text colour.
		instructionsView.setBackgroundColor(highlightColor);
		instructionsView.setTextColor(textColor);
		addressView.setTextColor(textColor);
		descriptionView.setTextColor(textColor);
		referenceView.setTextColor(textColor);

		if (v != null){
			if (highlightColor == Color.BLACK) {
				v.setBackgroundResource(R.drawable.work_background);
			} else if (highlightColor == UIUtils.COLOR_RED) {
				v.setBackgroundResource(R.drawable.work_background_red);
			} else if (highlightColor == UIUtils.COLOR_GREEN) {
				v.setBackgroundResource(R.drawable.work_background_green);
			} else if (highlightColor == UIUtils.COLOR_INDIGO) {
				v.setBackgroundResource(R.drawable.work_background_indigo);
			} else if (highlightColor == UIUtils.COLOR_BLUE) {
				v.setBackgroundResource(R.drawable.work_background_blue);
			} else if (highlightColor == UIUtils.COLOR_VIOLET) {
				v.setBackgroundResource(R.drawable.work_background_violet);
			} else if (highlightColor == UIUtils.COLOR_ORANGE) {
				v.setBackgroundResource(R.drawable.work_background_orange);
			} else if (highlightColor == UIUtils.COLOR_YELLOW) {
				v.setBackgroundResource(R.drawable.work_background_yellow);
			}
		}

	}

	public final String formatDescription(String descriptionToCheck, WorkTypes workType) {
		// True when the text starts with "$" and a "-" appears before the next "$". For example,
		// "$R-$note" gives markerEnd 3, and "$R-" contains "-".
		boolean hackNote = false;
		if (descriptionToCheck != null) {
			if (descriptionToCheck.startsWith(MARKER_START)) {
				int markerEnd = descriptionToCheck.indexOf(MARKER_START, 1);
				hackNote = markerEnd > 0 && descriptionToCheck.substring(0, markerEnd)
						.contains(MARKER_WHACK);
				// Two-character prefixes pick the colour; a "$" followed by any other character is
				// stripped as no colour, so the text is returned unchanged with a black highlight.
				if (descriptionToCheck.startsWith(MARKER_BLUE)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "B");
				} else if (descriptionToCheck.startsWith(MARKER_RED)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "R");
				} else if (descriptionToCheck.startsWith(MARKER_GREEN)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "G");
				} else if (descriptionToCheck.startsWith(MARKER_INDIGO)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "I");
				} else if (descriptionToCheck.startsWith(MARKER_YELLOW)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "Y");
				} else if (descriptionToCheck.startsWith(MARKER_ORANGE)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "O");
				} else if (descriptionToCheck.startsWith(MARKER_VIOLET)) {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "V");
				} else {
					descriptionToCheck = stripColorMarker(descriptionToCheck, "");
				}
			} else {
				descriptionToCheck = stripColorMarker(descriptionToCheck, "");
			}
		} else {
			LogUtil.i(LOG_TAG, "handleFormattedDescription(null)");
			// stripColorMarker returns null unchanged here after resetting the colour to black.
			descriptionToCheck = stripColorMarker(descriptionToCheck, "");
		}

		// A marker note hides the action buttons and the navigate button; otherwise only non-WO
		// types show all buttons, and WO leaves them as they are.
		if (hackNote) {
			callbacks.handleActionButtons(false);
			((ImageView) rootView.findViewById(R.id.image_action_navigate)).setVisibility(View.INVISIBLE);
		} else if (workType != WorkTypes.WO) {
			callbacks.handleActionButtons(true);
		}
		return descriptionToCheck;
	}

	public List<String> getListImageUrls() {
		return imageUrls;
	}

	/**
	 * Replaces the list object, so later adds and loadImageInBoxes use the new list; it should be
	 * paired with setListNotes to keep indexes aligned.
	 */
	public void setListImageUrls(List<String> listImageUrls) {
		this.imageUrls = listImageUrls;
	}

	public List<String> getListNotes() {
		return notes;
	}

	/**
	 * Same pairing rule as setListImageUrls.
	 */
	public void setListNotes(List<String> listNotes) {
		this.notes = listNotes;
	}

	public boolean hasInitialized() {
		return initialized;
	}
}
