package com.dalrolio.android.emobile.io.model;

/**
 * One line of a vehicle inspection report; a single space stands for a blank line.
 */
public class InspectionItem {

    public String item;
}
