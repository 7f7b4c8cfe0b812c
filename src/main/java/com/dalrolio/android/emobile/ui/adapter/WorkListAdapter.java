/*
 * Drives the main work list. It binds each work header into a row with a status icon, colors and a
 * number or sequence prefix; for work orders, the subtitle is filled in later from the database
 * with the order's priority. It also keeps selectedHeader as a cursor, which
 * findAndSelectHeaderId, findNextWorkHeader, getSelectedHeaderId and setSelectedHeader move. It
 * can append one finish row after the headers when hasFinishItem is set. getItem, getItemId,
 * getItemViewType and getView treat any position at or past headers.size() as that finish row,
 * which getView inflates from its own layout.
 */
package com.dalrolio.android.emobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadOrderPriorityCallback;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.WordUtils;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.util.List;

/**
 * Adapter for the 'ListView' of Work Headers list
 */
@SuppressWarnings("WeakerAccess")
public class WorkListAdapter extends ArrayAdapter
{
	public List<WorkHeader> headers;
	public final Context context;
	/**
	 * Cursor for work-list navigation; it is null until something selects a header, and
	 * getCurrentPosition finds it with indexOf.
	 */
	public WorkHeader selectedHeader;
	/**
	 * When true, getCount adds one row past the headers, which every position check treats as the
	 * finish row.
	 */
	public boolean hasFinishItem;

	public WorkListAdapter(@NonNull Context context, int resource, @NonNull List<WorkHeader> headers)
	{
		super(context, resource, headers);
		this.context = context;
		this.headers = headers;
	}

  /**
   * Runs inside the getServiceOrder callback and queries the priority by the order's SRV_PRIORITY.
   * Either outcome writes the subtitle later, and for WO rows this is the only source of subtitle
   * text, since bindView leaves it unset.
   */
  private void bindOrderPriority(ServiceOrderRepository orderRepository, String description, TextView service, ServiceOrderWireModel serviceOrder) {
    // With no service order nothing is written and the subtitle keeps the layout's text.
    if (serviceOrder == null) return;;
    orderRepository.getOrderPriority(serviceOrder.getSRV_PRIORITY(), new LoadOrderPriorityCallback() {
      @Override
      public void onOrderPriorityLoaded(OrderPriority orderPriority) {
        // The subtitle becomes the description as returned by WordUtils.capitalize, then " | ",
        // then the priority's name.
        String correctedByDesc = WordUtils.capitalize(description) + " | " + orderPriority.getName();
        service.setText(correctedByDesc);
      }

      @Override
      public void onDataNotAvailable() {
        // Without a priority the subtitle is just the description, the same text bindView writes
        // for other types.
        service.setText(WordUtils.capitalize(description));
      }
    });
  }

	/**
	 * Compares the decimal string of each workHeaderID with the given text, selects the first
	 * match and returns true; no match or an empty list leaves the selection unchanged and returns
	 * false.
	 */
	public boolean findAndSelectHeaderId(String headerWorkId)
	{
		if (headers.size() > 0) {
			for (int i = 0; i < headers.size(); i++) {
				WorkHeader header = headers.get(i);
				if (String.valueOf(header.workHeaderID).equals(headerWorkId)) {
					selectedHeader = header;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Find the next available work header based on WorkHeaderSequence
	 * <p>
	 * Step 1
	 * if no header is currently selected
	 * select the very first work header in the list
	 * <p>
	 * Step 2
	 * search from the cursor position (moved back by one if above zero,
	 * reset to zero if past the end) for the next header in the given sort order
	 *
	 * @param sortOrderAsc WorkHeaderSequence sort order should be either "asc" or
	 *                     "desc", depending on the view's current sort order
	 * @param startIndex   Current Work List Cursor position
	 * @return
	 */
	public WorkHeader findNextWorkHeader(String sortOrderAsc, int startIndex)
	{
		// With no headers, returns null and leaves selectedHeader as it is.
		if (headers.size() > 0) {
			// When nothing is selected, always picks headers[0], whatever the sort order or
			// startIndex.
			if (selectedHeader == null) {
				selectedHeader = headers.get(0);
				return selectedHeader;

			} else {
				int curSequence;
				int cursorPosition = startIndex;

				// The scan starts one before the given cursor, so the current row is included, and
				// a cursor past the end restarts at 0; with 5 headers, startIndex 3 scans from
				// index 2 and startIndex 7 from index 0.
				if (cursorPosition >= headers.size()) {
					cursorPosition = 0;

				} else if (cursorPosition > 0) {
					cursorPosition--;
				}

				curSequence = selectedHeader.workHeaderSequence;

				// Any value other than "asc", in any letter case, counts as descending. Ascending
				// takes the first header from the cursor onward whose sequence is greater than the
				// selected one's, e.g. sequences [1, 4, 2, 6] from cursor 0 with 2 selected yield
				// the header with 4.
				if (sortOrderAsc.equalsIgnoreCase("asc")) {
					for (int i = cursorPosition; i < headers.size(); i++) {
						WorkHeader workHeader = headers.get(i);
						if (workHeader.workHeaderSequence > curSequence) {
							selectedHeader = workHeader;
							return workHeader;
						}
					}
				} else {
					for (int i = cursorPosition; i < headers.size(); i++) {
						WorkHeader workHeader = headers.get(i);
						if (workHeader.workHeaderSequence < curSequence) {
							selectedHeader = workHeader;
							return workHeader;
						}
					}
				}

				// When nothing matches between the cursor and the end, the selection wraps back to
				// the first header instead of returning null.
				selectedHeader = headers.get(0);
				return selectedHeader;
			}
		} else {
			return null;
		}
	}

	public final int getIndicatorDrawable(String code)
	{
		// Only the first two characters matter, e.g. "$Gxyz" maps to the green alert icon.
		if (code != null && code.startsWith("$")) {
			if (code.startsWith("$B"))
				return R.drawable.ic_work_circle_alert_blue;
			else if (code.startsWith("$R"))
				return R.drawable.ic_work_circle_do_not_service;
			else if (code.startsWith("$G"))
				return R.drawable.ic_work_circle_alert_green;
			else if (code.startsWith("$I"))
				return R.drawable.ic_work_circle_alert_indigo;
			else if (code.startsWith("$Y"))
				return R.drawable.ic_work_circle_alert_yellow;
			else if (code.startsWith("$O"))
				return R.drawable.ic_work_circle_alert_orange;
			else if (code.startsWith("$V"))
				return R.drawable.ic_work_circle_alert_violet;
		}

		// -1 covers null, codes without a leading $ and unknown letters; on this value
		// bindStatusIndicators hides the indicator frame.
		return -1;
	}

	/**
	 * bindView
	 *
	 * @param listItemView  ListView item View
	 * @param workHeader    WorkHeader item to display
	 * @return
	 */
	public View bindView(View listItemView, WorkHeader workHeader)
  {
    if(TextUtils.isEmpty(String.valueOf(workHeader.workHeaderID))){
      return listItemView;
    }

    // set data
    TextView name = listItemView.findViewById(R.id.work_header_title);
    TextView service = listItemView.findViewById(R.id.work_header_subtitle);
    TextView address = listItemView.findViewById(R.id.work_header_address);

    String seq = String.valueOf(workHeader.workHeaderSequence);
    String nameStr = workHeader.siteName;
    String addrStr = workHeader.siteAddress;
    String svcStr = workHeader.workDescription;

    // adjust contents depending on work type
	WorkTypes workType = workHeader.getWorkTypeEnum();

		// indicator, text colors
		int textcolor = bindStatusIndicators(listItemView, workHeader);

		// initialize view
		View overlayState = listItemView.findViewById(R.id.overlay_state);

		// Completed rows get the overlay unless they are selected, so the selected row stays
		// uncovered.
		if ( workHeader.isCompleted() && !workHeader.isSelected ) {
			overlayState.setVisibility(View.VISIBLE);
		} else{
			overlayState.setVisibility(View.GONE);
		}

		// The status-based color goes on first; the grey below replaces it for completed timer,
		// work-order and RR rows.
		name.setTextColor(textcolor);
		address.setTextColor(textcolor);
		service.setTextColor(textcolor);

		if (workType == WorkTypes.TIMER && workHeader.isCompleted()) {
			int color = ContextCompat.getColor(context, R.color.Nova_Grey);
			name.setTextColor(color);
			address.setTextColor(color);
			service.setTextColor(color);

		} else if (workType == WorkTypes.WO_SINGLE || workType == WorkTypes.WO) {
			if ( workHeader.isCompleted() ) {
				int color = ContextCompat.getColor(context, R.color.Nova_Grey);
				name.setTextColor(color);
				address.setTextColor(color);
				service.setTextColor(color);
			}

		} else if (workType == WorkTypes.RR && workHeader.isCompleted()) {
			int color = ContextCompat.getColor(context, R.color.Nova_Grey);
			name.setTextColor(color);
			address.setTextColor(color);
			service.setTextColor(color);
		}

    switch (workType) {
      case TIMER:
        break;

      case WO_SINGLE:
      case WO:
        // workReferenceNumber must parse as a long here, or parseLong throws out of bindView;
        // "00123" with site "Depot" gives the title "123 | Depot".
        long orderNumber =  Long.parseLong(workHeader.workReferenceNumber);
        nameStr = orderNumber + " | " + nameStr;

        // load the service order to show its priority in the subtitle
        CoreApplication application = CoreApplication.getsInstance();
        // A repository is built on each bind, and the lookup completes later, so the subtitle
        // fills in after the row is already shown.
        ServiceOrderRepository orderRepository = new ServiceOrderRepository(application.getExecutors(),
            application.getDatabase());
        orderRepository.getServiceOrder(orderNumber, serviceOrder -> bindOrderPriority(orderRepository, svcStr, service, serviceOrder));

        break;

      // RR falls through to default and gets the sequence prefix: sequence 7 with site "Depot"
      // gives "# 7 | Depot", and unlike the lookup list a sequence of 0 is also shown.
      case RR:
        // RR items also show their sequence number
      default:
        if (!TextUtils.isEmpty(seq)) {
          try {
            int si = Integer.parseInt(seq);
            if (si >= 0)
              nameStr = "# " + seq + " | " + nameStr;
          } catch (NumberFormatException e) {
            // not a number
          }

        }
        break;
    }

		// populate data
		name.setText(WordUtils.capitalize(nameStr));
		address.setText(WordUtils.capitalize(addrStr));
		// WO subtitles are left to bindOrderPriority; WO_SINGLE is set here and may be overwritten
		// when its priority arrives.
		if (workType != WorkTypes.WO) {
			service.setText(WordUtils.capitalize(svcStr));
		}

		return listItemView;
	}

	/**
	 * Initialize and add icons and colors for status views item
	 *
	 * @param listItemView
	 * @param workHeader
	 * @return
	 */
	public final int bindStatusIndicators(View listItemView, WorkHeader workHeader)
	{
		boolean completed = workHeader.isCompleted();
		boolean successful = workHeader.successful;
		String displayFlag = workHeader.siteDisplayDetail;
		WorkTypes workType = workHeader.getWorkTypeEnum();
		// statusId is used as the WorkStatus ordinal, the same convention the lookup adapter uses.
		WorkContract.WorkHeaders.WorkStatus workStatus = WorkContract.WorkHeaders.WorkStatus.values()[workHeader.statusId];
		boolean isSelected = workHeader.isSelected;

		int textColor;
		int bgColor;

		// initialize views
		FrameLayout layout = listItemView.findViewById(R.id.frame_indicators);
		// Selection decides the row's background drawable, the frame color and the text color
		// returned to bindView.
		if (isSelected) {
      bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_selected_bgcolor, null);
      listItemView.setBackgroundResource(R.drawable.ic_white_arrow);
      textColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.work_list_item_text_color_dark, null);

    } else {
      bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_bgcolor, null);
      listItemView.setBackgroundResource(R.drawable.ic_work_list_item);
      textColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.work_list_item_text_color_light, null);
    }
    // The frame color is applied here, before the status switch, so green or red assigned to
    // bgColor below only reaches textAssumptive's text color.
    layout.setBackgroundColor(bgColor);
    ImageView icon = listItemView.findViewById(R.id.indicator_work_item_status);
    // The icon starts visible; a case with nothing to show hides the whole frame instead of the
    // icon.
    icon.setVisibility(View.VISIBLE);

    switch (workStatus) {
      case MISSED:
        // MISSED still resolves by completion: a successful completion shows a complete icon, an
        // unsuccessful one the skip icon, and an open item picks an icon by type, with an RR item
        // that is started but not finished shown as assumptive-started.
        if (completed && successful) {
          if (workType == WorkTypes.TIMER) {
            icon.setImageResource(R.drawable.ic_work_circle_timer);

          } else {
            icon.setImageResource(R.drawable.ic_work_circle_complete_green);
            bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_green, null);
          }

        } else if (completed && !successful) {
          icon.setImageResource(R.drawable.ic_work_circle_skip_red);
          bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_red, null);

        } else if (!completed) {
          if (workType == WorkTypes.TIMER) {
            icon.setImageResource(R.drawable.ic_work_circle_timer_running);
          } else if (workType == WorkTypes.WO) {
            icon.setImageResource(R.drawable.ic_work_circle_multi_step);
          } else if (workType == WorkTypes.RR && workHeader.startedAt > 0 && workHeader.finishedAt == 0) {
            icon.setImageResource(R.drawable.ic_work_circle_assumptive_started);
          } else {
            // Any other open item falls back to the site's display flag, hiding the frame when the
            // flag maps to no icon.
            int icode = getIndicatorDrawable(displayFlag);
            if (icode == -1) {
              layout.setVisibility(View.GONE);
            } else {
              icon.setImageResource(icode);
            }
          }
        }
        break;

      case COMPLETE:
        if (workType == WorkTypes.TIMER) {
          icon.setImageResource(R.drawable.ic_work_circle_timer);

        } else {
          icon.setImageResource(R.drawable.ic_work_circle_complete_green);
        }
        break;

      case SKIP:
        icon.setImageResource(R.drawable.ic_work_circle_skip_red);
        break;

      case OTHER:
        icon.setImageResource(R.drawable.ic_work_circle_info_yello);
        break;

      case WO_CANCELED:
        icon.setImageResource(R.drawable.ic_work_circle_do_not_service);
        break;

      case ASSUMPTIVE_COMPLETE:
        icon.setImageResource(R.drawable.ic_work_circle_complete_green);
        bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_green, null);
        break;

      case ASSUMPTIVE_SKIP:
        icon.setImageResource(R.drawable.ic_work_circle_skip_red);
        bgColor = ResourcesCompat.getColor(listItemView.getResources(), R.color.list_item_work_header_red, null);
        break;

      // Statuses not listed above hide the indicator frame.
      default:
        layout.setVisibility(View.GONE);
        break;
    }

    TextView textAssumptive = listItemView.findViewById(R.id.text_assumptive);
    // The assumptive label shows only for RR items with a finish time; INVISIBLE rather than GONE
    // keeps its layout space.
    if (workType == WorkTypes.RR && workHeader.finishedAt > 0) {
      textAssumptive.setVisibility(View.VISIBLE);
      textAssumptive.setTextColor(bgColor);

    } else {
      textAssumptive.setVisibility(View.INVISIBLE);
    }

		return textColor;
	}

	@Override
	public long getItemId(int position)
	{
		if (isFinishItem(position)) {
			// Gives the finish row a fixed ID that differs from ArrayAdapter's position-based IDs
			// for any list shorter than that value.
			return Integer.MAX_VALUE - 1;
		}

		return super.getItemId(position);
	}

	@Override
	public Object getItem(int position)
	{
		if (isFinishItem(position)) {
			// Returns null for the finish row rather than reading past the end of the list.
			return null;
		}

		return super.getItem(position);
	}

	public boolean isFinishItem(int position)
	{
		// Any position at or beyond the header count counts as the finish row, even when
		// hasFinishItem is false.
		return position >= headers.size();
	}

	@Override
	public int getViewTypeCount()
	{
		// Adds two view types to the base count, and only the first extra one is used, for the
		// finish row; with BaseAdapter's single type the count is 3 and the finish row is type 1.
		return super.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (isFinishItem(position)) {
			return getViewTypeCount() - 2;
		}

		return super.getItemViewType(position);
	}

    /**
     * Used by getView() to bind the finish item; returns the view unchanged
     * @param fakeView view holder
     * @return bound finish item view
     */
    public View bindFinishItem(View fakeView)
	{
		return fakeView;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    if (isFinishItem(pos)) {
      if (itemView == null) {
        itemView = inflater.inflate(R.layout.list_item_work_finish, parent, false);
      }

      // Only the finish row reuses convertView; it is inflated from its own layout when none is
      // passed and returned unchanged.
      return bindFinishItem(itemView);
    }

    if (pos < headers.size()) {
      WorkHeader header = headers.get(pos);
      // Header rows are always freshly inflated, so no state from a recycled row carries over.
      itemView = this.newView(context, parent);
      itemView = this.bindView(itemView, header);
    } else{
      itemView = this.newView(context, parent);
      itemView.setVisibility(View.GONE);
    }

    return itemView;
  }

  /**
   * newView
   *
   * @param context  Adapter's context
   * @param viewGroup Context of adapter view
   * @return
   */
  public View newView(Context context, ViewGroup viewGroup)
  {
    LayoutInflater inflater = LayoutInflater.from(context);
    int headerViewLayout = R.layout.list_item_work_header;
    return inflater.inflate(headerViewLayout, viewGroup, false);
  }

	public long getSelectedHeaderId(int pos)
	{
		try {
			// Also selects the header; any lookup failure, such as an out-of-range position,
			// returns 0 and leaves the selection unchanged.
			WorkHeader header = headers.get(getActualPosition(pos));
			setSelectedHeader(header);
			return header.workHeaderID;

		} catch (Exception e) {
			// return zero if position is not a valid header
			return 0;
		}
	}

	public int getActualPosition(int pos)
	{
		// Rows map one to one onto headers, so the row position is returned as is.
		return pos;
	}

	@Override
	public int getCount()
	{
		int count = headers.size();
		// The finish row is counted only when it is enabled.
		if (hasFinishItem) {
			count++;
		}

		return count;
	}

	public int getCurrentPosition()
	{
		// Returns -1 when nothing is selected or the selected header is no longer in the list.
		return headers.indexOf(selectedHeader);
	}

	public List<WorkHeader> getHeaders()
	{
		return headers;
	}

	@Override
	public int getPosition(@Nullable Object object)
	{
		return headers.indexOf(object);
	}

	public int getListPosition(long workHeaderId)
	{
		for (int i = 0; i < headers.size(); i++) {
			if (headers.get(i).workHeaderID == workHeaderId) {
				return i;
			}
		}

		// An unknown ID yields 0, the same result as the first header.
		return 0;
	}

	public WorkHeader getSelectedHeader()
	{
		return selectedHeader;
	}

	@Override
	public boolean isEnabled(int pos)
	{
		return super.isEnabled(pos);
	}

	public boolean isFakePosition(int position)
	{
		return this.isFinishItem(position);
	}

	public void setHasFinishItem(boolean hasFinishItem)
	{
		this.hasFinishItem = hasFinishItem;
	}

	public void setHeaders(List<WorkHeader> headers)
	{
		// Replaces only this field; getItem and getItemId go through ArrayAdapter, which keeps the
		// list given to the constructor.
		this.headers = headers;
	}

	public void setSelectedHeader(WorkHeader header)
	{
		selectedHeader = header;
	}
}
