/*
 * Three RFID modes; no behaviour is attached to them here.
 */
package com.dalrolio.android.emobile.rfid;

public enum RFIDMode {
	 LOG, ASSIGN, DYNAMIC
}
