/*
 * Holds one record as a flat set of public fields that Room persists as a single table row, with
 * plain getters and setters alongside. Values arrive through the long positional constructor,
 * through the setters, or by writing the public fields directly, and all three routes store
 * exactly what they are given. Two array members, Equipment and Lines, travel with the object in
 * memory but are kept out of the table. Equipment is held as EquipmentModel[] but handed to and
 * taken from callers as InventoryItem[], converted through EquipmentModel on every get and set. No
 * method here computes, validates or cross-checks one value against another.
 */
package com.dalrolio.android.emobile.webcore.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.io.model.InventoryItem;

@Entity
public class ServiceOrderWireModel
{
    /**
     * Leaves every field at its Java default: SRV_ID null, ints and doubles 0, booleans false
     * (isCompleted included), and Strings and both arrays null. For example, new
     * ServiceOrderWireModel().getC_ID() returns 0 and getSRV_ID() returns null. Room matches
     * constructor parameters to fields by name, and the other constructor's p_-prefixed names
     * match no field, so this is the constructor Room can call when it builds rows.
     */
    public ServiceOrderWireModel()
    { }

    /**
     * Copies each argument into the field whose name is the parameter's minus the p_ prefix. The
     * exceptions are p_SERVICE_ORDER_LINES, which goes to Lines, and the three p_req_ flags, which
     * go to the camel-case requires fields. Arguments are positional and many neighbours share a
     * type, so swapping two doubles such as p_C_AMOUNT and p_C_COST still compiles and stores each
     * in the other's field. Nothing is checked: nulls, negative amounts and out-of-order times are
     * kept as given. Equipment has no parameter and stays null.
     */
    public ServiceOrderWireModel(Long p_SRV_ID, int p_C_ID, int p_SRV_STAT, int p_SRV_PRIORITY,
                                 String p_SRV_DATETIME, int p_SRV_EE, int p_SRV_V_ID,
                                 int p_TRN_CDE_ID, String p_TRN_CDE_AA, double p_C_UNITS,
                                 double p_C_AMOUNT, double p_C_COST, double p_C_TAXES,
                                 double p_C_TOTAL, double p_UNITS_INC, double p_UNITS_MIN,
                                 double p_UNITS_MAX, int p_MAT_VDR_ID,
                                 String p_MAT_VDR_REF_NBR, int p_MAT_TRN_CDE_ID, double p_MAT_UNITS,
                                 double p_MAT_UNIT_PRICE, double p_MAT_TAXES, double p_MAT_TOTAL_COST,
                                 double p_MAT_WEIGHT, double p_MAT_ROUND_FEES, boolean p_POSTED,
                                 String p_SRV_DESC, String p_SRV_INSTRUCTIONS, double p_SRV_UNIT_ADJ,
                                 int p_ASS_U_ID, int p_UAS_U_ID, int p_SRV_U_ID, int p_VDR_ID,
                                 String p_SRV_USER_1, String p_SRV_USER_2, String p_SRV_USER_3,
                                 String p_SRV_USER_4, String p_SRV_USER_5, String p_SRV_ORD_DATETIME,
                                 int p_SER_ID, String p_PO_REL_NUM, boolean p_INV_OMIT, String p_SRV_USER_6,
                                 String p_SRV_USER_7, String p_SRV_USER_8, String p_SRV_USER_9, String p_SRV_USER_10,
                                 boolean p_HIS_UPDATED, int p_ACT_ID, int p_SIZ_ID, int p_SRV_SEQ,
                                 int p_RT_ID, double p_TOTAL_VEH_MILES, double p_TOTAL_VEH_HRS,
                                 double p_TOTAL_VEH_FUEL, String p_SHIFT_START, String p_SHIFT_END,
                                 String p_TIME_START, String p_TIME_END, String p_BREAK_START,
                                 String p_BREAK_END, boolean p_PROD_POSTED, boolean p_RENT_APPLIED,
                                 double p_STARTING_MILES, double p_ENDING_MILES, double p_STARTING_HRS,
                                 double p_ENDING_HRS, int p_ADDED_BY, double p_SRV_DET_ACT_SUBTOTAL,
                                 double p_SRV_DET_ACT_TAXFEE_SUBTOTAL, double p_SRV_MAT_QTY_TOBILL, double p_SRV_MAT_RATE_TOBILL,
                                 double p_SRV_MAT_SUBTOTAL_TOBILL, double p_SRV_MAT_TAXFEE_SUBTOTAL_TOBILL,
                                 double p_SRV_DET_ACT_MAT_GRANDTOTAL, String p_ATT_NAME1, String p_ATT_NAME2,
                                 String p_ATT_NAME3, String p_ATT_NAME4, String p_ATT_NAME5, String p_ATT_NOTE1,
                                 String p_ATT_NOTE2, String p_ATT_NOTE3, String p_ATT_NOTE4, String p_ATT_NOTE5,
                                 String p_ARRIVAL_TIME, String p_DEPARTURE_TIME, String p_LANDFILL_ARRIVAL,
                                 String p_LANDFILL_DEPARTURE, String p_RETURN_TIME, int p_PRICING_ID,
                                 boolean p_PROCESSING_VALIDATED, String p_CGUID, int p_DET_ID, int p_TLR_ID,
                                 String p_POSTED_DATETIME, String p_ATT_DATETIME1, String p_ATT_DATETIME2,
                                 String p_ATT_DATETIME3, String p_ATT_DATETIME4, String p_ATT_DATETIME5,
                                 String p_ATT_ATTACHEDBY1, String p_ATT_ATTACHEDBY2, String p_ATT_ATTACHEDBY3,
                                 String p_ATT_ATTACHEDBY4, String p_ATT_ATTACHEDBY5, boolean p_FREIGHT_APPLIED,
                                 String p_FREIGHT_APPLIED_DATETIME, String p_SIG_NAME, boolean p_VDR_ACCRUAL_POSTED,
                                 double p_TOTAL_JOB_HRS, double p_TOTAL_DWT_HRS, double p_TOTAL_MAT_HRS,
                                 double p_TOTAL_LABOR_HRS, String p_LAST_MBL_TIMER_STARTED, String p_LAST_MBL_TIMER_DESC,
                                 double p_MAT_UNITS_MIN, double p_ARRIVAL_LAT, double p_ARRIVAL_LON,
                                 String p_ATT_IMAGE1_URL, boolean p_ATT_IMAGE1_UPLOADED, String p_ATT_IMAGE2_URL,
                                 boolean p_ATT_IMAGE2_UPLOADED, String p_ATT_IMAGE3_URL, boolean p_ATT_IMAGE3_UPLOADED,
                                 String p_ATT_IMAGE4_URL, boolean p_ATT_IMAGE4_UPLOADED, String p_ATT_IMAGE5_URL,
                                 boolean p_ATT_IMAGE5_UPLOADED, int p_LINKED_SRV_ID, ServiceOrderLineModel[] p_SERVICE_ORDER_LINES,
                                 boolean p_req_LEED, boolean p_req_COD, boolean p_req_Signature)
    {
        // SRV_ID is the boxed Long primary key and takes p_SRV_ID as passed, null included.
        SRV_ID = p_SRV_ID;
        C_ID = p_C_ID;
        SRV_STAT = p_SRV_STAT;
        SRV_PRIORITY = p_SRV_PRIORITY;
        SRV_DATETIME = p_SRV_DATETIME;
        SRV_EE = p_SRV_EE;
        SRV_V_ID = p_SRV_V_ID;
        TRN_CDE_ID = p_TRN_CDE_ID;
        TRN_CDE_AA = p_TRN_CDE_AA;
        // The C_ amount, cost, tax and total values are copied independently. No code in this
        // class derives one from another, so a later change to one of them leaves the others
        // untouched.
        C_UNITS = p_C_UNITS;
        C_AMOUNT = p_C_AMOUNT;
        C_COST = p_C_COST;
        C_TAXES = p_C_TAXES;
        C_TOTAL = p_C_TOTAL;
        UNITS_INC = p_UNITS_INC;
        UNITS_MIN = p_UNITS_MIN;
        UNITS_MAX = p_UNITS_MAX;
        MAT_VDR_ID = p_MAT_VDR_ID;
        MAT_VDR_REF_NBR = p_MAT_VDR_REF_NBR;
        MAT_TRN_CDE_ID = p_MAT_TRN_CDE_ID;
        MAT_UNITS = p_MAT_UNITS;
        MAT_UNIT_PRICE = p_MAT_UNIT_PRICE;
        MAT_TAXES = p_MAT_TAXES;
        MAT_TOTAL_COST = p_MAT_TOTAL_COST;
        MAT_WEIGHT = p_MAT_WEIGHT;
        MAT_ROUND_FEES = p_MAT_ROUND_FEES;
        // POSTED and the other boolean flags are copied unchanged. Room stores each one as an
        // integer column holding 0 or 1.
        POSTED = p_POSTED;
        SRV_DESC = p_SRV_DESC;
        SRV_INSTRUCTIONS = p_SRV_INSTRUCTIONS;
        SRV_UNIT_ADJ = p_SRV_UNIT_ADJ;
        ASS_U_ID = p_ASS_U_ID;
        UAS_U_ID = p_UAS_U_ID;
        SRV_U_ID = p_SRV_U_ID;
        VDR_ID = p_VDR_ID;
        SRV_USER_1 = p_SRV_USER_1;
        SRV_USER_2 = p_SRV_USER_2;
        SRV_USER_3 = p_SRV_USER_3;
        SRV_USER_4 = p_SRV_USER_4;
        SRV_USER_5 = p_SRV_USER_5;
        SRV_ORD_DATETIME = p_SRV_ORD_DATETIME;
        SER_ID = p_SER_ID;
        PO_REL_NUM = p_PO_REL_NUM;
        INV_OMIT = p_INV_OMIT;
        SRV_USER_6 = p_SRV_USER_6;
        SRV_USER_7 = p_SRV_USER_7;
        SRV_USER_8 = p_SRV_USER_8;
        SRV_USER_9 = p_SRV_USER_9;
        SRV_USER_10 = p_SRV_USER_10;
        HIS_UPDATED = p_HIS_UPDATED;
        ACT_ID = p_ACT_ID;
        SIZ_ID = p_SIZ_ID;
        SRV_SEQ = p_SRV_SEQ;
        RT_ID = p_RT_ID;
        TOTAL_VEH_MILES = p_TOTAL_VEH_MILES;
        TOTAL_VEH_HRS = p_TOTAL_VEH_HRS;
        TOTAL_VEH_FUEL = p_TOTAL_VEH_FUEL;
        // Shift, time and break values are Strings that this class never parses. Whatever format
        // the caller supplies is what gets stored and returned, and an end earlier than its start
        // is kept as it is.
        SHIFT_START = p_SHIFT_START;
        SHIFT_END = p_SHIFT_END;
        TIME_START = p_TIME_START;
        TIME_END = p_TIME_END;
        BREAK_START = p_BREAK_START;
        BREAK_END = p_BREAK_END;
        PROD_POSTED = p_PROD_POSTED;
        RENT_APPLIED = p_RENT_APPLIED;
        STARTING_MILES = p_STARTING_MILES;
        ENDING_MILES = p_ENDING_MILES;
        STARTING_HRS = p_STARTING_HRS;
        ENDING_HRS = p_ENDING_HRS;
        ADDED_BY = p_ADDED_BY;
        SRV_DET_ACT_SUBTOTAL = p_SRV_DET_ACT_SUBTOTAL;
        SRV_DET_ACT_TAXFEE_SUBTOTAL = p_SRV_DET_ACT_TAXFEE_SUBTOTAL;
        SRV_MAT_QTY_TOBILL = p_SRV_MAT_QTY_TOBILL;
        SRV_MAT_RATE_TOBILL = p_SRV_MAT_RATE_TOBILL;
        SRV_MAT_SUBTOTAL_TOBILL = p_SRV_MAT_SUBTOTAL_TOBILL;
        SRV_MAT_TAXFEE_SUBTOTAL_TOBILL = p_SRV_MAT_TAXFEE_SUBTOTAL_TOBILL;
        SRV_DET_ACT_MAT_GRANDTOTAL = p_SRV_DET_ACT_MAT_GRANDTOTAL;
        // The ATT_ fields form five numbered slots spread over parallel groups: NAME, NOTE,
        // DATETIME, ATTACHEDBY, IMAGE_URL and IMAGE_UPLOADED. The shared digit is the only link
        // the code keeps between slot n of one group and slot n of another. A sixth slot would
        // need a new field, getter, setter and constructor parameter in every group.
        ATT_NAME1 = p_ATT_NAME1;
        ATT_NAME2 = p_ATT_NAME2;
        ATT_NAME3 = p_ATT_NAME3;
        ATT_NAME4 = p_ATT_NAME4;
        ATT_NAME5 = p_ATT_NAME5;
        ATT_NOTE1 = p_ATT_NOTE1;
        ATT_NOTE2 = p_ATT_NOTE2;
        ATT_NOTE3 = p_ATT_NOTE3;
        ATT_NOTE4 = p_ATT_NOTE4;
        ATT_NOTE5 = p_ATT_NOTE5;
        ARRIVAL_TIME = p_ARRIVAL_TIME;
        DEPARTURE_TIME = p_DEPARTURE_TIME;
        LANDFILL_ARRIVAL = p_LANDFILL_ARRIVAL;
        LANDFILL_DEPARTURE = p_LANDFILL_DEPARTURE;
        RETURN_TIME = p_RETURN_TIME;
        PRICING_ID = p_PRICING_ID;
        PROCESSING_VALIDATED = p_PROCESSING_VALIDATED;
        CGUID = p_CGUID;
        DET_ID = p_DET_ID;
        TLR_ID = p_TLR_ID;
        POSTED_DATETIME = p_POSTED_DATETIME;
        ATT_DATETIME1 = p_ATT_DATETIME1;
        ATT_DATETIME2 = p_ATT_DATETIME2;
        ATT_DATETIME3 = p_ATT_DATETIME3;
        ATT_DATETIME4 = p_ATT_DATETIME4;
        ATT_DATETIME5 = p_ATT_DATETIME5;
        ATT_ATTACHEDBY1 = p_ATT_ATTACHEDBY1;
        ATT_ATTACHEDBY2 = p_ATT_ATTACHEDBY2;
        ATT_ATTACHEDBY3 = p_ATT_ATTACHEDBY3;
        ATT_ATTACHEDBY4 = p_ATT_ATTACHEDBY4;
        ATT_ATTACHEDBY5 = p_ATT_ATTACHEDBY5;
        FREIGHT_APPLIED = p_FREIGHT_APPLIED;
        FREIGHT_APPLIED_DATETIME = p_FREIGHT_APPLIED_DATETIME;
        SIG_NAME = p_SIG_NAME;
        VDR_ACCRUAL_POSTED = p_VDR_ACCRUAL_POSTED;
        TOTAL_JOB_HRS = p_TOTAL_JOB_HRS;
        TOTAL_DWT_HRS = p_TOTAL_DWT_HRS;
        TOTAL_MAT_HRS = p_TOTAL_MAT_HRS;
        TOTAL_LABOR_HRS = p_TOTAL_LABOR_HRS;
        LAST_MBL_TIMER_STARTED = p_LAST_MBL_TIMER_STARTED;
        LAST_MBL_TIMER_DESC = p_LAST_MBL_TIMER_DESC;
        MAT_UNITS_MIN = p_MAT_UNITS_MIN;
        // ARRIVAL_LAT and ARRIVAL_LON are primitive doubles with no range check. They cannot be
        // null, so a value that was never supplied reads as 0.0.
        ARRIVAL_LAT = p_ARRIVAL_LAT;
        ARRIVAL_LON = p_ARRIVAL_LON;
        ATT_IMAGE1_URL = p_ATT_IMAGE1_URL;
        ATT_IMAGE1_UPLOADED = p_ATT_IMAGE1_UPLOADED;
        ATT_IMAGE2_URL = p_ATT_IMAGE2_URL;
        ATT_IMAGE2_UPLOADED = p_ATT_IMAGE2_UPLOADED;
        ATT_IMAGE3_URL = p_ATT_IMAGE3_URL;
        ATT_IMAGE3_UPLOADED = p_ATT_IMAGE3_UPLOADED;
        ATT_IMAGE4_URL = p_ATT_IMAGE4_URL;
        ATT_IMAGE4_UPLOADED = p_ATT_IMAGE4_UPLOADED;
        ATT_IMAGE5_URL = p_ATT_IMAGE5_URL;
        ATT_IMAGE5_UPLOADED = p_ATT_IMAGE5_UPLOADED;
        LINKED_SRV_ID = p_LINKED_SRV_ID;
        // Lines keeps the caller's array reference itself rather than a copy, so later changes to
        // that array's elements show through getLines. Because the field is @Ignore, the lines are
        // not part of the saved row.
        Lines = p_SERVICE_ORDER_LINES;

        // The three p_req_ flags land in camel-case fields, unlike the upper-case columns above.
        // They are still table columns, because they carry no @Ignore.
        this.requiresLeed = p_req_LEED;
        this.requiresCod = p_req_COD;
        this.requiresSignature = p_req_Signature;
        // isCompleted is set false here whatever the other arguments hold, which matches the Java
        // default left by the no-argument constructor. After construction it changes only through
        // setCompleted or a direct write to the field.
        this.isCompleted = false;
    }

    /**
     * Getters from here on return their field unchanged, with no copy, conversion or default
     * substitution; getEquipment is the one exception. A getter for a String or array field
     * returns null when nothing was assigned.
     */
    public int getACT_ID() {
        return ACT_ID;
    }

    public int getADDED_BY() {
        return ADDED_BY;
    }

    public double getARRIVAL_LAT() {
        return ARRIVAL_LAT;
    }

    public double getARRIVAL_LON() {
        return ARRIVAL_LON;
    }

    public String getARRIVAL_TIME() {
        return ARRIVAL_TIME;
    }

    public int getASS_U_ID() {
        return ASS_U_ID;
    }

    /**
     * The ATTACHEDBY, DATETIME, NAME and NOTE getters run in slot order 1 to 5, and each returns
     * only its own slot.
     */
    public String getATT_ATTACHEDBY1() {
        return ATT_ATTACHEDBY1;
    }

    public String getATT_ATTACHEDBY2() {
        return ATT_ATTACHEDBY2;
    }

    public String getATT_ATTACHEDBY3() {
        return ATT_ATTACHEDBY3;
    }

    public String getATT_ATTACHEDBY4() {
        return ATT_ATTACHEDBY4;
    }

    public String getATT_ATTACHEDBY5() {
        return ATT_ATTACHEDBY5;
    }

    public String getATT_DATETIME1() {
        return ATT_DATETIME1;
    }

    public String getATT_DATETIME2() {
        return ATT_DATETIME2;
    }

    public String getATT_DATETIME3() {
        return ATT_DATETIME3;
    }

    public String getATT_DATETIME4() {
        return ATT_DATETIME4;
    }

    public String getATT_DATETIME5() {
        return ATT_DATETIME5;
    }

    /**
     * Each image URL getter returns the String exactly as stored. Its matching upload flag is read
     * separately through isATT_IMAGEn_UPLOADED.
     */
    public String getATT_IMAGE1_URL() {
        return ATT_IMAGE1_URL;
    }

    public String getATT_IMAGE2_URL() {
        return ATT_IMAGE2_URL;
    }

    public String getATT_IMAGE3_URL() {
        return ATT_IMAGE3_URL;
    }

    public String getATT_IMAGE4_URL() {
        return ATT_IMAGE4_URL;
    }

    public String getATT_IMAGE5_URL() {
        return ATT_IMAGE5_URL;
    }

    public String getATT_NAME1() {
        return ATT_NAME1;
    }

    public String getATT_NAME2() {
        return ATT_NAME2;
    }

    public String getATT_NAME3() {
        return ATT_NAME3;
    }

    public String getATT_NAME4() {
        return ATT_NAME4;
    }

    public String getATT_NAME5() {
        return ATT_NAME5;
    }

    public String getATT_NOTE1() {
        return ATT_NOTE1;
    }

    public String getATT_NOTE2() {
        return ATT_NOTE2;
    }

    public String getATT_NOTE3() {
        return ATT_NOTE3;
    }

    public String getATT_NOTE4() {
        return ATT_NOTE4;
    }

    public String getATT_NOTE5() {
        return ATT_NOTE5;
    }

    public String getBREAK_END() {
        return BREAK_END;
    }

    public String getBREAK_START() {
        return BREAK_START;
    }

    public String getCGUID() {
        return CGUID;
    }

    /**
     * The C_ getters return the stored doubles as they are. Being binary floating point, a value
     * such as 0.1 is held only approximately, so callers comparing totals should allow a small
     * tolerance.
     */
    public double getC_AMOUNT() {
        return C_AMOUNT;
    }

    public double getC_COST() {
        return C_COST;
    }

    public int getC_ID() {
        return C_ID;
    }

    public double getC_TAXES() {
        return C_TAXES;
    }

    public double getC_TOTAL() {
        return C_TOTAL;
    }

    public double getC_UNITS() {
        return C_UNITS;
    }

    public String getDEPARTURE_TIME() {
        return DEPARTURE_TIME;
    }

    public int getDET_ID() {
        return DET_ID;
    }

    public double getENDING_HRS() {
        return ENDING_HRS;
    }

    public double getENDING_MILES() {
        return ENDING_MILES;
    }

    public InventoryItem[] getEquipment()
    {
        return EquipmentModel.ConvertToInventory(this.Equipment);
    }

    public String getFREIGHT_APPLIED_DATETIME() {
        return FREIGHT_APPLIED_DATETIME;
    }

    public String getLANDFILL_ARRIVAL() {
        return LANDFILL_ARRIVAL;
    }

    public String getLANDFILL_DEPARTURE() {
        return LANDFILL_DEPARTURE;
    }

    public String getLAST_MBL_TIMER_DESC() {
        return LAST_MBL_TIMER_DESC;
    }

    public String getLAST_MBL_TIMER_STARTED() {
        return LAST_MBL_TIMER_STARTED;
    }

    public int getLINKED_SRV_ID() {
        return LINKED_SRV_ID;
    }

    /**
     * Returns the stored array reference, so writing into the returned array also changes this
     * object's lines. It is null unless the constructor argument, setLines or a direct field write
     * supplied an array.
     */
    public ServiceOrderLineModel[] getLines() {
        return Lines;
    }

    public double getMAT_ROUND_FEES() {
        return MAT_ROUND_FEES;
    }

    public double getMAT_TAXES() {
        return MAT_TAXES;
    }

    public double getMAT_TOTAL_COST() {
        return MAT_TOTAL_COST;
    }

    public int getMAT_TRN_CDE_ID() {
        return MAT_TRN_CDE_ID;
    }

    public double getMAT_UNITS() {
        return MAT_UNITS;
    }

    public double getMAT_UNITS_MIN() {
        return MAT_UNITS_MIN;
    }

    public double getMAT_UNIT_PRICE() {
        return MAT_UNIT_PRICE;
    }

    public int getMAT_VDR_ID() {
        return MAT_VDR_ID;
    }

    public String getMAT_VDR_REF_NBR() {
        return MAT_VDR_REF_NBR;
    }

    public double getMAT_WEIGHT() {
        return MAT_WEIGHT;
    }

    public String getPOSTED_DATETIME() {
        return POSTED_DATETIME;
    }

    public String getPO_REL_NUM() {
        return PO_REL_NUM;
    }

    public int getPRICING_ID() {
        return PRICING_ID;
    }

    public String getRETURN_TIME() {
        return RETURN_TIME;
    }

    public int getRT_ID() {
        return RT_ID;
    }

    public int getSER_ID() {
        return SER_ID;
    }

    public String getSHIFT_END() {
        return SHIFT_END;
    }

    public String getSHIFT_START() {
        return SHIFT_START;
    }

    public String getSIG_NAME() {
        return SIG_NAME;
    }

    public int getSIZ_ID() {
        return SIZ_ID;
    }

    public String getSRV_DATETIME() {
        return SRV_DATETIME;
    }

    public String getSRV_DESC() {
        return SRV_DESC;
    }

    public double getSRV_DET_ACT_MAT_GRANDTOTAL() {
        return SRV_DET_ACT_MAT_GRANDTOTAL;
    }

    public double getSRV_DET_ACT_SUBTOTAL() {
        return SRV_DET_ACT_SUBTOTAL;
    }

    public double getSRV_DET_ACT_TAXFEE_SUBTOTAL() {
        return SRV_DET_ACT_TAXFEE_SUBTOTAL;
    }

    public int getSRV_EE() {
        return SRV_EE;
    }

    /**
     * Returns the boxed Long as stored, which is null on an instance from the no-argument
     * constructor. Unboxing that null into a long throws NullPointerException, so callers should
     * check for null first.
     */
    public Long getSRV_ID() {
        return SRV_ID;
    }

    public String getSRV_INSTRUCTIONS() {
        return SRV_INSTRUCTIONS;
    }

    public double getSRV_MAT_QTY_TOBILL() {
        return SRV_MAT_QTY_TOBILL;
    }

    public double getSRV_MAT_RATE_TOBILL() {
        return SRV_MAT_RATE_TOBILL;
    }

    public double getSRV_MAT_SUBTOTAL_TOBILL() {
        return SRV_MAT_SUBTOTAL_TOBILL;
    }

    public double getSRV_MAT_TAXFEE_SUBTOTAL_TOBILL() {
        return SRV_MAT_TAXFEE_SUBTOTAL_TOBILL;
    }

    public String getSRV_ORD_DATETIME() {
        return SRV_ORD_DATETIME;
    }

    public int getSRV_PRIORITY() {
        return SRV_PRIORITY;
    }

    public int getSRV_SEQ() {
        return SRV_SEQ;
    }

    public int getSRV_STAT() {
        return SRV_STAT;
    }

    public double getSRV_UNIT_ADJ() {
        return SRV_UNIT_ADJ;
    }

    public String getSRV_USER_1() {
        return SRV_USER_1;
    }

    /**
     * Accessors are sorted by name, not by number, which is why SRV_USER_10 sits between
     * SRV_USER_1 and SRV_USER_2 here and among the setters.
     */
    public String getSRV_USER_10() {
        return SRV_USER_10;
    }

    public String getSRV_USER_2() {
        return SRV_USER_2;
    }

    public String getSRV_USER_3() {
        return SRV_USER_3;
    }

    public String getSRV_USER_4() {
        return SRV_USER_4;
    }

    public String getSRV_USER_5() {
        return SRV_USER_5;
    }

    public String getSRV_USER_6() {
        return SRV_USER_6;
    }

    public String getSRV_USER_7() {
        return SRV_USER_7;
    }

    public String getSRV_USER_8() {
        return SRV_USER_8;
    }

    public String getSRV_USER_9() {
        return SRV_USER_9;
    }

    public int getSRV_U_ID() {
        return SRV_U_ID;
    }

    public int getSRV_V_ID() {
        return SRV_V_ID;
    }

    public double getSTARTING_HRS() {
        return STARTING_HRS;
    }

    public double getSTARTING_MILES() {
        return STARTING_MILES;
    }

    public String getTIME_END() {
        return TIME_END;
    }

    public String getTIME_START() {
        return TIME_START;
    }

    public int getTLR_ID() {
        return TLR_ID;
    }

    public double getTOTAL_DWT_HRS() {
        return TOTAL_DWT_HRS;
    }

    public double getTOTAL_JOB_HRS() {
        return TOTAL_JOB_HRS;
    }

    public double getTOTAL_LABOR_HRS() {
        return TOTAL_LABOR_HRS;
    }

    public double getTOTAL_MAT_HRS() {
        return TOTAL_MAT_HRS;
    }

    public double getTOTAL_VEH_FUEL() {
        return TOTAL_VEH_FUEL;
    }

    public double getTOTAL_VEH_HRS() {
        return TOTAL_VEH_HRS;
    }

    public double getTOTAL_VEH_MILES() {
        return TOTAL_VEH_MILES;
    }

    public String getTRN_CDE_AA() {
        return TRN_CDE_AA;
    }

    public int getTRN_CDE_ID() {
        return TRN_CDE_ID;
    }

    public int getUAS_U_ID() {
        return UAS_U_ID;
    }

    public double getUNITS_INC() {
        return UNITS_INC;
    }

    public double getUNITS_MAX() {
        return UNITS_MAX;
    }

    public double getUNITS_MIN() {
        return UNITS_MIN;
    }

    public int getVDR_ID() {
        return VDR_ID;
    }

    /**
     * The boolean getters use the JavaBeans is-prefix, and each returns false for a flag that was
     * never set.
     */
    public boolean isATT_IMAGE1_UPLOADED() {
        return ATT_IMAGE1_UPLOADED;
    }

    public boolean isATT_IMAGE2_UPLOADED() {
        return ATT_IMAGE2_UPLOADED;
    }

    public boolean isATT_IMAGE3_UPLOADED() {
        return ATT_IMAGE3_UPLOADED;
    }

    public boolean isATT_IMAGE4_UPLOADED() {
        return ATT_IMAGE4_UPLOADED;
    }

    public boolean isATT_IMAGE5_UPLOADED() {
        return ATT_IMAGE5_UPLOADED;
    }

    /**
     * Shares its name with the field isCompleted, which Java allows because methods and fields
     * live in separate namespaces. Together with setCompleted it is the accessor pair for that
     * column.
     */
    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isFREIGHT_APPLIED() {
        return FREIGHT_APPLIED;
    }

    public boolean isHIS_UPDATED() {
        return HIS_UPDATED;
    }

    public boolean isINV_OMIT() {
        return INV_OMIT;
    }

    public boolean isPOSTED() {
        return POSTED;
    }

    public boolean isPROCESSING_VALIDATED() {
        return PROCESSING_VALIDATED;
    }

    public boolean isPROD_POSTED() {
        return PROD_POSTED;
    }

    public boolean isRENT_APPLIED() {
        return RENT_APPLIED;
    }

    /**
     * The requires getters read the three flags that the constructor fills from its p_req_
     * arguments. Each is false on an instance from the no-argument constructor.
     */
    public boolean isRequiresCod() {
        return requiresCod;
    }

    public boolean isRequiresLeed() {
        return requiresLeed;
    }

    public boolean isRequiresSignature() {
        return requiresSignature;
    }

    public boolean isVDR_ACCRUAL_POSTED() {
        return VDR_ACCRUAL_POSTED;
    }

    /**
     * Setters from here on assign with no validation, conversion or side effect; setEquipment is
     * the one exception. Each has the same effect as writing the public field directly. No setter
     * writes to the database, so a change reaches the table only when the object is saved
     * elsewhere.
     */
    public void setACT_ID(int ACT_ID) {
        this.ACT_ID = ACT_ID;
    }

    public void setADDED_BY(int ADDED_BY) {
        this.ADDED_BY = ADDED_BY;
    }

    public void setARRIVAL_LAT(double ARRIVAL_LAT) {
        this.ARRIVAL_LAT = ARRIVAL_LAT;
    }

    public void setARRIVAL_LON(double ARRIVAL_LON) {
        this.ARRIVAL_LON = ARRIVAL_LON;
    }

    public void setARRIVAL_TIME(String ARRIVAL_TIME) {
        this.ARRIVAL_TIME = ARRIVAL_TIME;
    }

    public void setASS_U_ID(int ASS_U_ID) {
        this.ASS_U_ID = ASS_U_ID;
    }

    public void setATT_ATTACHEDBY1(String ATT_ATTACHEDBY1) {
        this.ATT_ATTACHEDBY1 = ATT_ATTACHEDBY1;
    }

    public void setATT_ATTACHEDBY2(String ATT_ATTACHEDBY2) {
        this.ATT_ATTACHEDBY2 = ATT_ATTACHEDBY2;
    }

    public void setATT_ATTACHEDBY3(String ATT_ATTACHEDBY3) {
        this.ATT_ATTACHEDBY3 = ATT_ATTACHEDBY3;
    }

    public void setATT_ATTACHEDBY4(String ATT_ATTACHEDBY4) {
        this.ATT_ATTACHEDBY4 = ATT_ATTACHEDBY4;
    }

    public void setATT_ATTACHEDBY5(String ATT_ATTACHEDBY5) {
        this.ATT_ATTACHEDBY5 = ATT_ATTACHEDBY5;
    }

    public void setATT_DATETIME1(String ATT_DATETIME1) {
        this.ATT_DATETIME1 = ATT_DATETIME1;
    }

    public void setATT_DATETIME2(String ATT_DATETIME2) {
        this.ATT_DATETIME2 = ATT_DATETIME2;
    }

    public void setATT_DATETIME3(String ATT_DATETIME3) {
        this.ATT_DATETIME3 = ATT_DATETIME3;
    }

    public void setATT_DATETIME4(String ATT_DATETIME4) {
        this.ATT_DATETIME4 = ATT_DATETIME4;
    }

    public void setATT_DATETIME5(String ATT_DATETIME5) {
        this.ATT_DATETIME5 = ATT_DATETIME5;
    }

    public void setATT_IMAGE1_UPLOADED(boolean ATT_IMAGE1_UPLOADED) {
        this.ATT_IMAGE1_UPLOADED = ATT_IMAGE1_UPLOADED;
    }

    public void setATT_IMAGE1_URL(String ATT_IMAGE1_URL) {
        this.ATT_IMAGE1_URL = ATT_IMAGE1_URL;
    }

    public void setATT_IMAGE2_UPLOADED(boolean ATT_IMAGE2_UPLOADED) {
        this.ATT_IMAGE2_UPLOADED = ATT_IMAGE2_UPLOADED;
    }

    public void setATT_IMAGE2_URL(String ATT_IMAGE2_URL) {
        this.ATT_IMAGE2_URL = ATT_IMAGE2_URL;
    }

    public void setATT_IMAGE3_UPLOADED(boolean ATT_IMAGE3_UPLOADED) {
        this.ATT_IMAGE3_UPLOADED = ATT_IMAGE3_UPLOADED;
    }

    public void setATT_IMAGE3_URL(String ATT_IMAGE3_URL) {
        this.ATT_IMAGE3_URL = ATT_IMAGE3_URL;
    }

    public void setATT_IMAGE4_UPLOADED(boolean ATT_IMAGE4_UPLOADED) {
        this.ATT_IMAGE4_UPLOADED = ATT_IMAGE4_UPLOADED;
    }

    public void setATT_IMAGE4_URL(String ATT_IMAGE4_URL) {
        this.ATT_IMAGE4_URL = ATT_IMAGE4_URL;
    }

    public void setATT_IMAGE5_UPLOADED(boolean ATT_IMAGE5_UPLOADED) {
        this.ATT_IMAGE5_UPLOADED = ATT_IMAGE5_UPLOADED;
    }

    public void setATT_IMAGE5_URL(String ATT_IMAGE5_URL) {
        this.ATT_IMAGE5_URL = ATT_IMAGE5_URL;
    }

    public void setATT_NAME1(String ATT_NAME1) {
        this.ATT_NAME1 = ATT_NAME1;
    }

    public void setATT_NAME2(String ATT_NAME2) {
        this.ATT_NAME2 = ATT_NAME2;
    }

    public void setATT_NAME3(String ATT_NAME3) {
        this.ATT_NAME3 = ATT_NAME3;
    }

    public void setATT_NAME4(String ATT_NAME4) {
        this.ATT_NAME4 = ATT_NAME4;
    }

    public void setATT_NAME5(String ATT_NAME5) {
        this.ATT_NAME5 = ATT_NAME5;
    }

    public void setATT_NOTE1(String ATT_NOTE1) {
        this.ATT_NOTE1 = ATT_NOTE1;
    }

    public void setATT_NOTE2(String ATT_NOTE2) {
        this.ATT_NOTE2 = ATT_NOTE2;
    }

    public void setATT_NOTE3(String ATT_NOTE3) {
        this.ATT_NOTE3 = ATT_NOTE3;
    }

    public void setATT_NOTE4(String ATT_NOTE4) {
        this.ATT_NOTE4 = ATT_NOTE4;
    }

    public void setATT_NOTE5(String ATT_NOTE5) {
        this.ATT_NOTE5 = ATT_NOTE5;
    }

    public void setBREAK_END(String BREAK_END) {
        this.BREAK_END = BREAK_END;
    }

    public void setBREAK_START(String BREAK_START) {
        this.BREAK_START = BREAK_START;
    }

    public void setCGUID(String CGUID) {
        this.CGUID = CGUID;
    }

    /**
     * The C_ setters take parameters whose names begin with a lower-case c, so they assign without
     * this. Java is case-sensitive, so c_AMOUNT and C_AMOUNT are distinct names and the assignment
     * reaches the field.
     */
    public void setC_AMOUNT(double c_AMOUNT) {
        C_AMOUNT = c_AMOUNT;
    }

    public void setC_COST(double c_COST) {
        C_COST = c_COST;
    }

    public void setC_ID(int c_ID) {
        C_ID = c_ID;
    }

    public void setC_TAXES(double c_TAXES) {
        C_TAXES = c_TAXES;
    }

    public void setC_TOTAL(double c_TOTAL) {
        C_TOTAL = c_TOTAL;
    }

    public void setC_UNITS(double c_UNITS) {
        C_UNITS = c_UNITS;
    }

    /**
     * Apart from the constructor, this is the only method that changes isCompleted, and both
     * constructors start it false.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setDEPARTURE_TIME(String DEPARTURE_TIME) {
        this.DEPARTURE_TIME = DEPARTURE_TIME;
    }

    public void setDET_ID(int DET_ID) {
        this.DET_ID = DET_ID;
    }

    public void setENDING_HRS(double ENDING_HRS) {
        this.ENDING_HRS = ENDING_HRS;
    }

    public void setENDING_MILES(double ENDING_MILES) {
        this.ENDING_MILES = ENDING_MILES;
    }

    public void setEquipment(InventoryItem[] inv)
    {
        this.Equipment = EquipmentModel.ConvertFromInventory(inv);
    }

    public void setFREIGHT_APPLIED(boolean FREIGHT_APPLIED) {
        this.FREIGHT_APPLIED = FREIGHT_APPLIED;
    }

    public void setFREIGHT_APPLIED_DATETIME(String FREIGHT_APPLIED_DATETIME) {
        this.FREIGHT_APPLIED_DATETIME = FREIGHT_APPLIED_DATETIME;
    }

    public void setHIS_UPDATED(boolean HIS_UPDATED) {
        this.HIS_UPDATED = HIS_UPDATED;
    }

    public void setINV_OMIT(boolean INV_OMIT) {
        this.INV_OMIT = INV_OMIT;
    }

    public void setLANDFILL_ARRIVAL(String LANDFILL_ARRIVAL) {
        this.LANDFILL_ARRIVAL = LANDFILL_ARRIVAL;
    }

    public void setLANDFILL_DEPARTURE(String LANDFILL_DEPARTURE) {
        this.LANDFILL_DEPARTURE = LANDFILL_DEPARTURE;
    }

    public void setLAST_MBL_TIMER_DESC(String LAST_MBL_TIMER_DESC) {
        this.LAST_MBL_TIMER_DESC = LAST_MBL_TIMER_DESC;
    }

    public void setLAST_MBL_TIMER_STARTED(String LAST_MBL_TIMER_STARTED) {
        this.LAST_MBL_TIMER_STARTED = LAST_MBL_TIMER_STARTED;
    }

    public void setLINKED_SRV_ID(int LINKED_SRV_ID) {
        this.LINKED_SRV_ID = LINKED_SRV_ID;
    }

    public void setLines(ServiceOrderLineModel[] lines) {
        Lines = lines;
    }

    public void setMAT_ROUND_FEES(double MAT_ROUND_FEES) {
        this.MAT_ROUND_FEES = MAT_ROUND_FEES;
    }

    public void setMAT_TAXES(double MAT_TAXES) {
        this.MAT_TAXES = MAT_TAXES;
    }

    public void setMAT_TOTAL_COST(double MAT_TOTAL_COST) {
        this.MAT_TOTAL_COST = MAT_TOTAL_COST;
    }

    public void setMAT_TRN_CDE_ID(int MAT_TRN_CDE_ID) {
        this.MAT_TRN_CDE_ID = MAT_TRN_CDE_ID;
    }

    public void setMAT_UNITS(double MAT_UNITS) {
        this.MAT_UNITS = MAT_UNITS;
    }

    public void setMAT_UNITS_MIN(double MAT_UNITS_MIN) {
        this.MAT_UNITS_MIN = MAT_UNITS_MIN;
    }

    public void setMAT_UNIT_PRICE(double MAT_UNIT_PRICE) {
        this.MAT_UNIT_PRICE = MAT_UNIT_PRICE;
    }

    public void setMAT_VDR_ID(int MAT_VDR_ID) {
        this.MAT_VDR_ID = MAT_VDR_ID;
    }

    public void setMAT_VDR_REF_NBR(String MAT_VDR_REF_NBR) {
        this.MAT_VDR_REF_NBR = MAT_VDR_REF_NBR;
    }

    public void setMAT_WEIGHT(double MAT_WEIGHT) {
        this.MAT_WEIGHT = MAT_WEIGHT;
    }

    /**
     * POSTED and POSTED_DATETIME are set by separate calls. Setting the flag leaves the String as
     * it was, and the reverse also holds.
     */
    public void setPOSTED(boolean POSTED) {
        this.POSTED = POSTED;
    }

    public void setPOSTED_DATETIME(String POSTED_DATETIME) {
        this.POSTED_DATETIME = POSTED_DATETIME;
    }

    public void setPO_REL_NUM(String PO_REL_NUM) {
        this.PO_REL_NUM = PO_REL_NUM;
    }

    public void setPRICING_ID(int PRICING_ID) {
        this.PRICING_ID = PRICING_ID;
    }

    public void setPROCESSING_VALIDATED(boolean PROCESSING_VALIDATED) {
        this.PROCESSING_VALIDATED = PROCESSING_VALIDATED;
    }

    public void setPROD_POSTED(boolean PROD_POSTED) {
        this.PROD_POSTED = PROD_POSTED;
    }

    public void setRENT_APPLIED(boolean RENT_APPLIED) {
        this.RENT_APPLIED = RENT_APPLIED;
    }

    public void setRETURN_TIME(String RETURN_TIME) {
        this.RETURN_TIME = RETURN_TIME;
    }

    public void setRT_ID(int RT_ID) {
        this.RT_ID = RT_ID;
    }

    /**
     * The requires setters write the camel-case flag columns; like the others they check nothing
     * and persist nothing.
     */
    public void setRequiresCod(boolean requiresCod) {
        this.requiresCod = requiresCod;
    }

    public void setRequiresLeed(boolean requiresLeed) {
        this.requiresLeed = requiresLeed;
    }

    public void setRequiresSignature(boolean requiresSignature) {
        this.requiresSignature = requiresSignature;
    }

    public void setSER_ID(int SER_ID) {
        this.SER_ID = SER_ID;
    }

    public void setSHIFT_END(String SHIFT_END) {
        this.SHIFT_END = SHIFT_END;
    }

    public void setSHIFT_START(String SHIFT_START) {
        this.SHIFT_START = SHIFT_START;
    }

    public void setSIG_NAME(String SIG_NAME) {
        this.SIG_NAME = SIG_NAME;
    }

    public void setSIZ_ID(int SIZ_ID) {
        this.SIZ_ID = SIZ_ID;
    }

    public void setSRV_DATETIME(String SRV_DATETIME) {
        this.SRV_DATETIME = SRV_DATETIME;
    }

    public void setSRV_DESC(String SRV_DESC) {
        this.SRV_DESC = SRV_DESC;
    }

    public void setSRV_DET_ACT_MAT_GRANDTOTAL(double SRV_DET_ACT_MAT_GRANDTOTAL) {
        this.SRV_DET_ACT_MAT_GRANDTOTAL = SRV_DET_ACT_MAT_GRANDTOTAL;
    }

    public void setSRV_DET_ACT_SUBTOTAL(double SRV_DET_ACT_SUBTOTAL) {
        this.SRV_DET_ACT_SUBTOTAL = SRV_DET_ACT_SUBTOTAL;
    }

    public void setSRV_DET_ACT_TAXFEE_SUBTOTAL(double SRV_DET_ACT_TAXFEE_SUBTOTAL) {
        this.SRV_DET_ACT_TAXFEE_SUBTOTAL = SRV_DET_ACT_TAXFEE_SUBTOTAL;
    }

    public void setSRV_EE(int SRV_EE) {
        this.SRV_EE = SRV_EE;
    }

    public void setSRV_ID(Long SRV_ID) {
        this.SRV_ID = SRV_ID;
    }

    public void setSRV_INSTRUCTIONS(String SRV_INSTRUCTIONS) {
        this.SRV_INSTRUCTIONS = SRV_INSTRUCTIONS;
    }

    public void setSRV_MAT_QTY_TOBILL(double SRV_MAT_QTY_TOBILL) {
        this.SRV_MAT_QTY_TOBILL = SRV_MAT_QTY_TOBILL;
    }

    public void setSRV_MAT_RATE_TOBILL(double SRV_MAT_RATE_TOBILL) {
        this.SRV_MAT_RATE_TOBILL = SRV_MAT_RATE_TOBILL;
    }

    public void setSRV_MAT_SUBTOTAL_TOBILL(double SRV_MAT_SUBTOTAL_TOBILL) {
        this.SRV_MAT_SUBTOTAL_TOBILL = SRV_MAT_SUBTOTAL_TOBILL;
    }

    public void setSRV_MAT_TAXFEE_SUBTOTAL_TOBILL(double SRV_MAT_TAXFEE_SUBTOTAL_TOBILL) {
        this.SRV_MAT_TAXFEE_SUBTOTAL_TOBILL = SRV_MAT_TAXFEE_SUBTOTAL_TOBILL;
    }

    public void setSRV_ORD_DATETIME(String SRV_ORD_DATETIME) {
        this.SRV_ORD_DATETIME = SRV_ORD_DATETIME;
    }

    public void setSRV_PRIORITY(int SRV_PRIORITY) {
        this.SRV_PRIORITY = SRV_PRIORITY;
    }

    public void setSRV_SEQ(int SRV_SEQ) {
        this.SRV_SEQ = SRV_SEQ;
    }

    public void setSRV_STAT(int SRV_STAT) {
        this.SRV_STAT = SRV_STAT;
    }

    public void setSRV_UNIT_ADJ(double SRV_UNIT_ADJ) {
        this.SRV_UNIT_ADJ = SRV_UNIT_ADJ;
    }

    public void setSRV_USER_1(String SRV_USER_1) {
        this.SRV_USER_1 = SRV_USER_1;
    }

    public void setSRV_USER_10(String SRV_USER_10) {
        this.SRV_USER_10 = SRV_USER_10;
    }

    public void setSRV_USER_2(String SRV_USER_2) {
        this.SRV_USER_2 = SRV_USER_2;
    }

    public void setSRV_USER_3(String SRV_USER_3) {
        this.SRV_USER_3 = SRV_USER_3;
    }

    public void setSRV_USER_4(String SRV_USER_4) {
        this.SRV_USER_4 = SRV_USER_4;
    }

    public void setSRV_USER_5(String SRV_USER_5) {
        this.SRV_USER_5 = SRV_USER_5;
    }

    public void setSRV_USER_6(String SRV_USER_6) {
        this.SRV_USER_6 = SRV_USER_6;
    }

    public void setSRV_USER_7(String SRV_USER_7) {
        this.SRV_USER_7 = SRV_USER_7;
    }

    public void setSRV_USER_8(String SRV_USER_8) {
        this.SRV_USER_8 = SRV_USER_8;
    }

    public void setSRV_USER_9(String SRV_USER_9) {
        this.SRV_USER_9 = SRV_USER_9;
    }

    public void setSRV_U_ID(int SRV_U_ID) {
        this.SRV_U_ID = SRV_U_ID;
    }

    public void setSRV_V_ID(int SRV_V_ID) {
        this.SRV_V_ID = SRV_V_ID;
    }

    public void setSTARTING_HRS(double STARTING_HRS) {
        this.STARTING_HRS = STARTING_HRS;
    }

    public void setSTARTING_MILES(double STARTING_MILES) {
        this.STARTING_MILES = STARTING_MILES;
    }

    public void setTIME_END(String TIME_END) {
        this.TIME_END = TIME_END;
    }

    public void setTIME_START(String TIME_START) {
        this.TIME_START = TIME_START;
    }

    public void setTLR_ID(int TLR_ID) {
        this.TLR_ID = TLR_ID;
    }

    public void setTOTAL_DWT_HRS(double TOTAL_DWT_HRS) {
        this.TOTAL_DWT_HRS = TOTAL_DWT_HRS;
    }

    public void setTOTAL_JOB_HRS(double TOTAL_JOB_HRS) {
        this.TOTAL_JOB_HRS = TOTAL_JOB_HRS;
    }

    public void setTOTAL_LABOR_HRS(double TOTAL_LABOR_HRS) {
        this.TOTAL_LABOR_HRS = TOTAL_LABOR_HRS;
    }

    public void setTOTAL_MAT_HRS(double TOTAL_MAT_HRS) {
        this.TOTAL_MAT_HRS = TOTAL_MAT_HRS;
    }

    public void setTOTAL_VEH_FUEL(double TOTAL_VEH_FUEL) {
        this.TOTAL_VEH_FUEL = TOTAL_VEH_FUEL;
    }

    public void setTOTAL_VEH_HRS(double TOTAL_VEH_HRS) {
        this.TOTAL_VEH_HRS = TOTAL_VEH_HRS;
    }

    public void setTOTAL_VEH_MILES(double TOTAL_VEH_MILES) {
        this.TOTAL_VEH_MILES = TOTAL_VEH_MILES;
    }

    public void setTRN_CDE_AA(String TRN_CDE_AA) {
        this.TRN_CDE_AA = TRN_CDE_AA;
    }

    public void setTRN_CDE_ID(int TRN_CDE_ID) {
        this.TRN_CDE_ID = TRN_CDE_ID;
    }

    public void setUAS_U_ID(int UAS_U_ID) {
        this.UAS_U_ID = UAS_U_ID;
    }

    public void setUNITS_INC(double UNITS_INC) {
        this.UNITS_INC = UNITS_INC;
    }

    public void setUNITS_MAX(double UNITS_MAX) {
        this.UNITS_MAX = UNITS_MAX;
    }

    public void setUNITS_MIN(double UNITS_MIN) {
        this.UNITS_MIN = UNITS_MIN;
    }

    public void setVDR_ACCRUAL_POSTED(boolean VDR_ACCRUAL_POSTED) {
        this.VDR_ACCRUAL_POSTED = VDR_ACCRUAL_POSTED;
    }

    public void setVDR_ID(int VDR_ID) {
        this.VDR_ID = VDR_ID;
    }

    @PrimaryKey
    public Long SRV_ID;
    /**
     * Fields are declared in the same order as the constructor's parameters, which makes it easy
     * to confirm a new field is wired into both. Room reads and writes these public fields
     * directly, and each field name is also its column name.
     */
    public int C_ID;
    public int SRV_STAT;
    public int SRV_PRIORITY;
    public String SRV_DATETIME;
    public int SRV_EE;
    public int SRV_V_ID;
    public int TRN_CDE_ID;
    public String TRN_CDE_AA;
    /**
     * C_ and MAT_ amounts are doubles, so sums carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004. Code that totals or compares these values should round or allow a
     * tolerance.
     */
    public double C_UNITS;
    public double C_AMOUNT;
    public double C_COST;
    public double C_TAXES;
    public double C_TOTAL;
    /**
     * UNITS_INC, UNITS_MIN and UNITS_MAX are independent doubles. This class does not require
     * UNITS_MIN to be at most UNITS_MAX or UNITS_INC to be positive, and it applies none of them
     * to C_UNITS or MAT_UNITS.
     */
    public double UNITS_INC;
    public double UNITS_MIN;
    public double UNITS_MAX;
    public int MAT_VDR_ID;
    public String MAT_VDR_REF_NBR;
    public int MAT_TRN_CDE_ID;
    public double MAT_UNITS;
    public double MAT_UNIT_PRICE;
    public double MAT_TAXES;
    public double MAT_TOTAL_COST;
    public double MAT_WEIGHT;
    public double MAT_ROUND_FEES;
    public boolean POSTED;
    public String SRV_DESC;
    public String SRV_INSTRUCTIONS;
    public double SRV_UNIT_ADJ;
    public int ASS_U_ID;
    public int UAS_U_ID;
    public int SRV_U_ID;
    public int VDR_ID;
    /**
     * SRV_USER_1 to SRV_USER_5 are declared here and SRV_USER_6 to SRV_USER_10 further down,
     * following the constructor's parameter order. All ten are free Strings with no length or
     * content check.
     */
    public String SRV_USER_1;
    public String SRV_USER_2;
    public String SRV_USER_3;
    public String SRV_USER_4;
    public String SRV_USER_5;
    public String SRV_ORD_DATETIME;
    public int SER_ID;
    public String PO_REL_NUM;
    public boolean INV_OMIT;
    public String SRV_USER_6;
    public String SRV_USER_7;
    public String SRV_USER_8;
    public String SRV_USER_9;
    public String SRV_USER_10;
    public boolean HIS_UPDATED;
    public int ACT_ID;
    public int SIZ_ID;
    public int SRV_SEQ;
    public int RT_ID;
    /**
     * Each mileage, hour and fuel total, and each STARTING_ or ENDING_ reading, is an independent
     * double that none of the others is computed from.
     */
    public double TOTAL_VEH_MILES;
    public double TOTAL_VEH_HRS;
    public double TOTAL_VEH_FUEL;
    public String SHIFT_START;
    public String SHIFT_END;
    public String TIME_START;
    public String TIME_END;
    public String BREAK_START;
    public String BREAK_END;
    public boolean PROD_POSTED;
    public boolean RENT_APPLIED;
    public double STARTING_MILES;
    public double ENDING_MILES;
    public double STARTING_HRS;
    public double ENDING_HRS;
    public int ADDED_BY;
    public double SRV_DET_ACT_SUBTOTAL;
    public double SRV_DET_ACT_TAXFEE_SUBTOTAL;
    public double SRV_MAT_QTY_TOBILL;
    public double SRV_MAT_RATE_TOBILL;
    public double SRV_MAT_SUBTOTAL_TOBILL;
    public double SRV_MAT_TAXFEE_SUBTOTAL_TOBILL;
    public double SRV_DET_ACT_MAT_GRANDTOTAL;
    /**
     * Like every column here, the attachment slot Strings default to null, and an empty slot is
     * distinguished from a filled one only by what callers store.
     */
    public String ATT_NAME1;
    public String ATT_NAME2;
    public String ATT_NAME3;
    public String ATT_NAME4;
    public String ATT_NAME5;
    public String ATT_NOTE1;
    public String ATT_NOTE2;
    public String ATT_NOTE3;
    public String ATT_NOTE4;
    public String ATT_NOTE5;
    public String ARRIVAL_TIME;
    public String DEPARTURE_TIME;
    public String LANDFILL_ARRIVAL;
    public String LANDFILL_DEPARTURE;
    public String RETURN_TIME;
    public int PRICING_ID;
    public boolean PROCESSING_VALIDATED;
    /**
     * CGUID is a plain String, stored and returned with no format check.
     */
    public String CGUID;
    public int DET_ID;
    public int TLR_ID;
    public String POSTED_DATETIME;
    public String ATT_DATETIME1;
    public String ATT_DATETIME2;
    public String ATT_DATETIME3;
    public String ATT_DATETIME4;
    public String ATT_DATETIME5;
    public String ATT_ATTACHEDBY1;
    public String ATT_ATTACHEDBY2;
    public String ATT_ATTACHEDBY3;
    public String ATT_ATTACHEDBY4;
    public String ATT_ATTACHEDBY5;
    public boolean FREIGHT_APPLIED;
    public String FREIGHT_APPLIED_DATETIME;
    public String SIG_NAME;
    public boolean VDR_ACCRUAL_POSTED;
    public double TOTAL_JOB_HRS;
    public double TOTAL_DWT_HRS;
    public double TOTAL_MAT_HRS;
    public double TOTAL_LABOR_HRS;
    public String LAST_MBL_TIMER_STARTED;
    public String LAST_MBL_TIMER_DESC;
    public double MAT_UNITS_MIN;
    public double ARRIVAL_LAT;
    public double ARRIVAL_LON;
    /**
     * Each ATT_IMAGEn_URL is paired with an ATT_IMAGEn_UPLOADED flag, but the two are set
     * separately. A URL can be present while its flag is still false, and the class keeps no rule
     * tying them together.
     */
    public String ATT_IMAGE1_URL;
    public boolean ATT_IMAGE1_UPLOADED;
    public String ATT_IMAGE2_URL;
    public boolean ATT_IMAGE2_UPLOADED;
    public String ATT_IMAGE3_URL;
    public boolean ATT_IMAGE3_UPLOADED;
    public String ATT_IMAGE4_URL;
    public boolean ATT_IMAGE4_UPLOADED;
    public String ATT_IMAGE5_URL;
    public boolean ATT_IMAGE5_UPLOADED;
    /**
     * LINKED_SRV_ID is a primitive int, unlike the Long SRV_ID. An absent link reads as 0 rather
     * than null, and its top value is Integer.MAX_VALUE, 2147483647.
     */
    public int LINKED_SRV_ID;

    @Ignore
    public EquipmentModel[] Equipment;
    @Ignore
    public ServiceOrderLineModel[] Lines;

    public boolean requiresLeed;
    public boolean requiresCod;
    public boolean requiresSignature;
    /**
     * isCompleted is stored as a column like the flags above. Both constructors start it false,
     * and setCompleted or a direct field write changes it.
     */
    public boolean isCompleted;
}
