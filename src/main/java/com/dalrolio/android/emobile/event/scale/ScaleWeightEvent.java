package com.dalrolio.android.emobile.event.scale;

public class ScaleWeightEvent {

    /**
     * Shared by all instances. A manual entry clears it, and scale readings are then stored as 0
     * until setAutoReadFromScale runs.
     */
    public static boolean autoReadFromScale = true;
    public int weight=0;
    public boolean manualEntry;

    /**
     * Example: a manual 500 followed by a scale reading of 480 gives weights 500 and 0.
     */
    public ScaleWeightEvent(int weight, boolean manualEntry) {
        if(autoReadFromScale) {
            this.weight = weight;
        }else if(manualEntry){//from manual scale event allow updating weight
            this.weight = weight;
        }
        this.manualEntry = manualEntry;

        if(manualEntry == true){// if from manual event then don't allow auto update
            autoReadFromScale = false;
        }
    }

    public static boolean  getAutoReadFromScale(){
        return autoReadFromScale;
    }

    public static  void  setAutoReadFromScale(){
        autoReadFromScale = true;
    }//allow to auto update weight next time from scale

    public int getWeight() {
        return weight;
    }

    public boolean isManualEntry() {
        return manualEntry;
    }
}
