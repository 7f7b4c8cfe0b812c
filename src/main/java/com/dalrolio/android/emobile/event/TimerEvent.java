/*
 * Reports a timer by its WorkContract.WorkHeaders.TimerTypes value and whether it has completed.
 * Both are set in the constructor and exposed through public fields and getters.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.provider.WorkContract;

public class TimerEvent {

    public WorkContract.WorkHeaders.TimerTypes timerType;

    public boolean isComplete;

    public TimerEvent( WorkContract.WorkHeaders.TimerTypes timerType, boolean isComplete ) {
        this.timerType = timerType;
        this.isComplete = isComplete;
    }


    public boolean getIsComplete() {
        return this.isComplete;
    }

    public WorkContract.WorkHeaders.TimerTypes getTimerType() {
        return timerType;
    }
}
