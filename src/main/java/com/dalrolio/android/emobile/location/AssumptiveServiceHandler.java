package com.dalrolio.android.emobile.location;

import android.content.Context;
import android.location.Location;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkStatus;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.DistanceMap;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Infers work from position. A stop is completed once the device stays within haloRadius, below
 * maxSpeed, for haloDurationMillis. Leaving early can mark it skipped.
 */
public class AssumptiveServiceHandler implements PositionHandler {

  public AppDatabase database;
  public static RouteStopRepository routeStopRepository;
  public static RouteDefaultsRepository routeDefaultsRepository;
  public static AssumptiveServiceHandler instance;

  public Bus bus;
  public Context appContext;
  public Location lastLocation;
  public float maxSpeed;
  public float haloRadius;
  public long haloDurationMillis;
  public float gpsAccuracyLimit;
  public boolean setToSkip;

  public AssumptiveServiceHandler(Context context, Bus bus, AppDatabase database) {
    appContext = context.getApplicationContext();
    this.bus = bus;
    this.database = database;
    // The repositories are static but replaced on every constructor call, so the static
    // markDetailsComplete uses the latest handler's database.
    routeStopRepository = new RouteStopRepository(
        CoreApplication.getsInstance().getExecutors(), this.database);
    routeDefaultsRepository = new RouteDefaultsRepository(
            CoreApplication.getsInstance().getExecutors(), this.database);

    // Construction clears any suspension while the feature is enabled.
    if (AssumptiveServiceUtils.getAssumptiveServiceEnabled()) {
      AssumptiveServiceUtils.setAssumptiveServiceSuspended(false);
    }
  }

  public static AssumptiveServiceHandler getInstance(Context context, Bus bus,
                                                     AppDatabase database) {

    if (instance == null) {
      instance = new AssumptiveServiceHandler(context, bus, database);
    }

    return instance;
  }

  @Override
  public boolean processPosition(Location currentLocation) {
    // Thresholds are read from settings again on every fix, so changes take effect without
    // recreating the handler.
    if (AssumptiveServiceUtils.getAssumptiveServiceEnabled() &&
        !AssumptiveServiceUtils.getAssumptiveServiceSuspended()) {

      // Set current thresholds from settings (feet converted to meters)
      maxSpeed = AssumptiveServiceUtils.getAssumptiveServiceMaxSpeed();
      // Halo size and GPS accuracy are stored in feet: 100 ft becomes 30.48 m. Duration is in
      // seconds: 2.5 s becomes 2500 ms.
      haloRadius = AssumptiveServiceUtils.getAssumptiveServiceHaloSize() *
              0.3048F;
      // Convert to millis
      haloDurationMillis =
          (long) (AssumptiveServiceUtils.getAssumptiveServiceDurationInHalo() * 1000.0);

      // Location Thresholds
      gpsAccuracyLimit = AssumptiveServiceUtils.getAssumptiveServiceGPSAccuracy() *
              0.3048F;
      setToSkip = AssumptiveServiceUtils.getAssumptiveSetToSkip();

      LogUtil.d("AssumptiveServiceHandler", "processPosition: HaloSize:" + haloRadius +
          " Halo Duration:" + haloDurationMillis + " MaxSpeed:" + maxSpeed);

      // Disregard location with too large error radius
      if (currentLocation.hasAccuracy() && currentLocation.getAccuracy() > gpsAccuracyLimit) {
        // Inaccurate fixes are dropped before the lookup, so lastLocation stays at the previous
        // accepted fix. Fixes without an accuracy are always kept.
        return true;
      }
      // Get missed and skipped work headers
      routeStopRepository.getAssumptiveMissedSkippedWorkHeaders(
          WorkStatus.ASSUMPTIVE_SKIP.getStatusId(), headers -> updateHalos(currentLocation, headers));
    }
    return true;
  }

  /**
   * Runs in the repository callback. Every header is compared with the same previous fix, so
   * lastLocation must advance only after the loop.
   */
  private void updateHalos(Location currentLocation, List<WorkHeader> headers) {
    LogUtil.d("AssumptiveServiceHandler", "processPosition: calculating workHeader halos:"
            + headers.size());
    // Compare location to workheaders to see if in halos
    for (WorkHeader workHeader : headers) {
      calculateHalo(currentLocation, lastLocation, workHeader);
    }
    lastLocation = currentLocation;
  }

  /**
   * Uses the thresholds from the latest processPosition. The header's times are in-memory copies
   * and are not re-read after the DB writes below.
   */
  public void calculateHalo(Location currLocation, Location lastLocation,
                            WorkHeader workHeader) {
    // Work headers can only be completed if the device is going slower than maxSpeed
    boolean speedFlag = currLocation.getSpeed() > maxSpeed;
    // Convert miles per hour to meters per second
    float lastSpeed = currLocation.getSpeed() * 0.44704F;

    // Ignore work headers with no lat/lon, also ignore REMOVE work types
    if ((workHeader.latitude == 0 && workHeader.longitude == 0) ||
            workHeader.getWorkTypeEnum() == WorkTypes.REMOVE) {
      // Coordinates 0,0 mean no location, and REMOVE work is never completed by position.
      return;
    }

    float distanceToWorkHeader = DistanceMap.distanceBetween(currLocation, workHeader.latitude,
            workHeader.longitude);
    // The halo edge itself counts as inside.
    if (distanceToWorkHeader <= haloRadius) {
      // If speed is over limit, disregard and delete start/finish times
      if (speedFlag) {
        // Clear start/finish times if needed
        routeStopRepository.updateHeaderStartTime(workHeader.workHeaderID, 0L);
        routeStopRepository.updateHeaderFinishTime(workHeader.workHeaderID, 0L);
      } else {
        // Re-entering an already finished stop starts a new visit. Only the local startedAt is
        // zeroed, and the branch below writes the new start to the DB.
        if (workHeader.startedAt > 0 && workHeader.finishedAt > 0) {
          workHeader.startedAt = 0;
          routeStopRepository.updateHeaderFinishTime(workHeader.workHeaderID, 0L);
        }

        // Set start time to back in time if first time encountered
        if (workHeader.startedAt == 0) {
          long startedAtMillis;
          // Without a previous fix, the start is the current fix time with no adjustment.
          if (lastLocation != null) {
            float lastDistanceToWorkHeader = DistanceMap.distanceBetween(
                    lastLocation, workHeader.latitude, workHeader.longitude);
            startedAtMillis = lastLocation.getTime();
            // Zero speed skips the adjustment, which avoids dividing by zero.
            if (lastSpeed > 0) {
              // Moves the start to the moment the halo edge was crossed. Last fix 50 m away, 30 m
              // halo, lastSpeed 10: (50-30)/10*1000 = 2000 ms after the last fix. A last fix
              // inside the halo gives a negative shift.
              long adjmsecs = (long) ((lastDistanceToWorkHeader - haloRadius) / lastSpeed *
                      1000.0F);
              startedAtMillis += adjmsecs;
              LogUtil.d("AssumptiveServiceHandler", "StartTime adjusted by:" + adjmsecs +
                      " to:" + startedAtMillis);
            }
          }
          // If last location is not available, set current time
          else { startedAtMillis = currLocation.getTime(); }
          // Update start time in db
          routeStopRepository.updateHeaderStartTime(workHeader.workHeaderID, startedAtMillis);
          // Posted only when a start time is recorded, not on every fix inside the halo.
          bus.post(new WorkHeaderSelectedEvent(workHeader, 0,true));
        } else {
          // Check if completed
          long millisSinceStart = currLocation.getTime() - workHeader.startedAt;
          if (millisSinceStart >= haloDurationMillis) {
            routeStopRepository.updateHeaderFinishTime(workHeader.workHeaderID,
                    currLocation.getTime());
            // Several details are completed through an async lookup. A single detail is read with
            // details.get(0), so details must not be empty.
            if (workHeader.details.size() > 1) {
              // Complete all details
              completeHeaderDetails(EventType.WD_DONE, WorkStatus.ASSUMPTIVE_COMPLETE, workHeader.workHeaderID);
            } else {
              recordDetailEvent(EventType.WD_DONE, WorkStatus.ASSUMPTIVE_COMPLETE,
                      workHeader.workHeaderID, String.valueOf(workHeader.details.get(0).id));
            }
          }
        }
      }
    } else {
      // If outside the halo, update finished time if needed
      if (workHeader.startedAt > 0 && workHeader.finishedAt == 0) {
        // Exit handling runs only for a started, unfinished visit. The finish is moved back to the
        // halo edge: 40 m away, 30 m halo, lastSpeed 5 makes it 2000 ms earlier.
        long finishedAtMillis = currLocation.getTime();
        if (lastSpeed > 0) {
          long difference = (long) ((distanceToWorkHeader - haloRadius)
                  / lastSpeed * 1000.0F);
          finishedAtMillis -= difference;
          LogUtil.d("AssumptiveServiceHandler", "FinishTime adjusted by:" + difference +
                  " to:" + finishedAtMillis);
        }
        routeStopRepository.updateHeaderFinishTime(workHeader.workHeaderID, finishedAtMillis);
        // Dwell is measured to the adjusted finish, not to the current fix.
        long millisSinceStart = finishedAtMillis - workHeader.startedAt;
        // Was the WorkHeader in the halo long enough to complete?
        if (millisSinceStart >= haloDurationMillis) {
          if (workHeader.details.size() > 1) {
            // Complete all details
            completeHeaderDetails(EventType.WD_DONE, WorkStatus.ASSUMPTIVE_COMPLETE, workHeader.workHeaderID);
          } else {
            recordDetailEvent(EventType.WD_DONE, WorkStatus.ASSUMPTIVE_COMPLETE, workHeader.workHeaderID,
                    String.valueOf(workHeader.details.get(0).id));
          }
        } else if (setToSkip) {
          // A short visit becomes a skip only when setToSkip is on. Otherwise the finish time is
          // kept and no event is recorded.
          if (workHeader.details.size() > 1) {
            // Skip all details
            completeHeaderDetails(EventType.WD_SKIP, WorkStatus.ASSUMPTIVE_SKIP, workHeader.workHeaderID);
          } else {
            recordDetailEvent(EventType.WD_SKIP, WorkStatus.ASSUMPTIVE_SKIP, workHeader.workHeaderID,
                    String.valueOf(workHeader.details.get(0).id));
          }
        }
      }
    }
  }

  /**
   * Details are fetched asynchronously, and they are marked in the repository callback.
   */
  public final void completeHeaderDetails(EventType eventType, WorkStatus workStatus, long workHeaderID) {
    routeStopRepository.getWorkDetails(workHeaderID,
        workDetails -> markDetailsComplete(eventType, workStatus, workHeaderID, workDetails));
  }

  /**
   * Events are created only for details that are not yet complete. A detail whose event fails is
   * logged and left out, but the header-level updates below still run.
   */
  public static void markDetailsComplete(EventType eventType, WorkStatus workStatus, long workHeaderID,
                                List<WorkDetail> workDetails) {
    List<Event> events = new ArrayList<>();
    for (WorkDetail workDetail : workDetails) {
      if (!workDetail.isComplete) {
        try {
          events.add(EventUtils.getLoadedEvent(eventType, "",
                  workStatus.getStatusId(), String.valueOf(workDetail.id)));
        } catch (Exception e) {
          LogUtil.e("AssumptiveServiceHandler", e);
        }
      }
    }

    // An empty array is passed when every detail was already complete.
    routeDefaultsRepository.insertEvents(events.toArray(new Event[events.size()]));
    routeStopRepository.setDetailsComplete(workHeaderID,
        true, workStatus == WorkStatus.ASSUMPTIVE_COMPLETE, workStatus.getStatusName());
    routeStopRepository.setHeaderStatus(workHeaderID, workStatus.getStatusId());
  }

  /**
   * Single-detail path. Unlike markDetailsComplete, it does not call setDetailsComplete, and an
   * exception from getLoadedEvent propagates.
   */
  public final void recordDetailEvent(EventType eventType, WorkStatus workStatus,
                                 long workHeaderID, String workDetailID) {
    Event finishEvent = EventUtils.getLoadedEvent(eventType, "",
            workStatus.getStatusId(), workDetailID);
    // Record finishEvent and update WorkHeader status
    routeDefaultsRepository.insertEvents(finishEvent);
    routeStopRepository.setHeaderStatus(workHeaderID, workStatus.getStatusId());
  }

  public long getDurationInHalo() {
    return haloDurationMillis;
  }

  @Override
  public void onTimerEvent(TimerEvent event) {}
}
