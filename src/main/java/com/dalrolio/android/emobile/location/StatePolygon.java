/*
 * isPointInNewState returns a fresh StateResult with every field at its Java default: false, null
 * or 0.
 */
package com.dalrolio.android.emobile.location;

public class StatePolygon {

    public StateResult isPointInNewState() {
        StateResult result = new StateResult();
        return result;
    }

    public class StateResult {
        public boolean isNewState;
        public String lastStateName;
        public String stateName;
        public float distanceTraveled;
    }
}
