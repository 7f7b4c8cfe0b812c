/*
 * Keeps service orders in a Room table and reads them back as ServiceOrderWireModel objects whose
 * public fields map directly onto columns. The constructor compiles an INSERT OR REPLACE adapter
 * whose bind fills indices 1 to 135, plus four shared statements. Each write method binds its
 * arguments, runs its statement inside a database transaction and returns the statement in a
 * finally block. The two queries borrow a pooled RoomSQLiteQuery, run it without a transaction and
 * pass each row to the private converter, which looks columns up by name and copies them into a
 * new model. Every DAO method first asserts it is not inside a suspending transaction.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the ServiceOrderWireModel table, written in the generated form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceOrderWireModelDao_Impl implements ServiceOrderWireModelDao {
  // Database that every statement here is compiled against. Its transaction calls bracket each
  // write, so a write that throws leaves the table as it was.
  public final RoomDatabase __db;
  // Holds the compiled INSERT OR REPLACE for whole orders. insert(array) rebinds and runs this one
  // statement for each element in turn.
  public final EntityInsertionAdapter<ServiceOrderWireModel> __insertionAdapterOfServiceOrderWireModel;
  // Each shared statement caches one SQL string compiled in the constructor. acquire lends the
  // statement out and release must follow; otherwise later acquire calls keep compiling fresh
  // statements instead of reusing the cached one.
  public final SharedSQLiteStatement __preparedStmtOfClear;
  public final SharedSQLiteStatement __preparedStmtOfClearCompleted;
  public final SharedSQLiteStatement __preparedStmtOfUpdateCompleteStatus;
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public ServiceOrderWireModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceOrderWireModel = new EntityInsertionAdapter<ServiceOrderWireModel>(__db) {
      @Override
      public String createQuery() {
        // Column n of this list receives placeholder n, so bind must set the same columns in the
        // same order, ending with isCompleted at index 135. With REPLACE, a row that collides with
        // an existing row on a unique key is deleted and the incoming row written whole. Every
        // column then takes the incoming model's value, including isCompleted and
        // requiresSignature even if the update methods changed them earlier.
        return "INSERT OR REPLACE INTO `ServiceOrderWireModel` (`SRV_ID`,`C_ID`,`SRV_STAT`,`SRV_PRIORITY`,`SRV_DATETIME`,`SRV_EE`,`SRV_V_ID`,`TRN_CDE_ID`,`TRN_CDE_AA`,`C_UNITS`,`C_AMOUNT`,`C_COST`,`C_TAXES`,`C_TOTAL`,`UNITS_INC`,`UNITS_MIN`,`UNITS_MAX`,`MAT_VDR_ID`,`MAT_VDR_REF_NBR`,`MAT_TRN_CDE_ID`,`MAT_UNITS`,`MAT_UNIT_PRICE`,`MAT_TAXES`,`MAT_TOTAL_COST`,`MAT_WEIGHT`,`MAT_ROUND_FEES`,`POSTED`,`SRV_DESC`,`SRV_INSTRUCTIONS`,`SRV_UNIT_ADJ`,`ASS_U_ID`,`UAS_U_ID`,`SRV_U_ID`,`VDR_ID`,`SRV_USER_1`,`SRV_USER_2`,`SRV_USER_3`,`SRV_USER_4`,`SRV_USER_5`,`SRV_ORD_DATETIME`,`SER_ID`,`PO_REL_NUM`,`INV_OMIT`,`SRV_USER_6`,`SRV_USER_7`,`SRV_USER_8`,`SRV_USER_9`,`SRV_USER_10`,`HIS_UPDATED`,`ACT_ID`,`SIZ_ID`,`SRV_SEQ`,`RT_ID`,`TOTAL_VEH_MILES`,`TOTAL_VEH_HRS`,`TOTAL_VEH_FUEL`,`SHIFT_START`,`SHIFT_END`,`TIME_START`,`TIME_END`,`BREAK_START`,`BREAK_END`,`PROD_POSTED`,`RENT_APPLIED`,`STARTING_MILES`,`ENDING_MILES`,`STARTING_HRS`,`ENDING_HRS`,`ADDED_BY`,`SRV_DET_ACT_SUBTOTAL`,`SRV_DET_ACT_TAXFEE_SUBTOTAL`,`SRV_MAT_QTY_TOBILL`,`SRV_MAT_RATE_TOBILL`,`SRV_MAT_SUBTOTAL_TOBILL`,`SRV_MAT_TAXFEE_SUBTOTAL_TOBILL`,`SRV_DET_ACT_MAT_GRANDTOTAL`,`ATT_NAME1`,`ATT_NAME2`,`ATT_NAME3`,`ATT_NAME4`,`ATT_NAME5`,`ATT_NOTE1`,`ATT_NOTE2`,`ATT_NOTE3`,`ATT_NOTE4`,`ATT_NOTE5`,`ARRIVAL_TIME`,`DEPARTURE_TIME`,`LANDFILL_ARRIVAL`,`LANDFILL_DEPARTURE`,`RETURN_TIME`,`PRICING_ID`,`PROCESSING_VALIDATED`,`CGUID`,`DET_ID`,`TLR_ID`,`POSTED_DATETIME`,`ATT_DATETIME1`,`ATT_DATETIME2`,`ATT_DATETIME3`,`ATT_DATETIME4`,`ATT_DATETIME5`,`ATT_ATTACHEDBY1`,`ATT_ATTACHEDBY2`,`ATT_ATTACHEDBY3`,`ATT_ATTACHEDBY4`,`ATT_ATTACHEDBY5`,`FREIGHT_APPLIED`,`FREIGHT_APPLIED_DATETIME`,`SIG_NAME`,`VDR_ACCRUAL_POSTED`,`TOTAL_JOB_HRS`,`TOTAL_DWT_HRS`,`TOTAL_MAT_HRS`,`TOTAL_LABOR_HRS`,`LAST_MBL_TIMER_STARTED`,`LAST_MBL_TIMER_DESC`,`MAT_UNITS_MIN`,`ARRIVAL_LAT`,`ARRIVAL_LON`,`ATT_IMAGE1_URL`,`ATT_IMAGE1_UPLOADED`,`ATT_IMAGE2_URL`,`ATT_IMAGE2_UPLOADED`,`ATT_IMAGE3_URL`,`ATT_IMAGE3_UPLOADED`,`ATT_IMAGE4_URL`,`ATT_IMAGE4_UPLOADED`,`ATT_IMAGE5_URL`,`ATT_IMAGE5_UPLOADED`,`LINKED_SRV_ID`,`requiresLeed`,`requiresCod`,`requiresSignature`,`isCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceOrderWireModel value) {
        // SRV_ID is a Long and may be null, in which case NULL is bound; otherwise it is unboxed
        // into bindLong. The lookup by id and both update statements match on this column.
        if (value.SRV_ID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.SRV_ID);
        }
        // C_ID, SRV_STAT and SRV_PRIORITY are primitive integer fields bound with no null path.
        // C_ID is the value getServiceOrders filters on.
        stmt.bindLong(2, value.C_ID);
        stmt.bindLong(3, value.SRV_STAT);
        stmt.bindLong(4, value.SRV_PRIORITY);
        // Every String field uses this pattern. A null field binds SQL NULL because bindString
        // does not take null, and the converter turns that NULL back into a null field, so null
        // survives the round trip.
        if (value.SRV_DATETIME == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.SRV_DATETIME);
        }
        // SRV_EE, SRV_V_ID and TRN_CDE_ID are integers bound straight through at indices 6 to 8.
        // TRN_CDE_AA at 9 is nullable text.
        stmt.bindLong(6, value.SRV_EE);
        stmt.bindLong(7, value.SRV_V_ID);
        stmt.bindLong(8, value.TRN_CDE_ID);
        if (value.TRN_CDE_AA == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.TRN_CDE_AA);
        }
        // Indices 10 to 17, from C_UNITS to UNITS_MAX, are double fields bound with bindDouble.
        // The converter reads them back with getDouble.
        stmt.bindDouble(10, value.C_UNITS);
        stmt.bindDouble(11, value.C_AMOUNT);
        stmt.bindDouble(12, value.C_COST);
        stmt.bindDouble(13, value.C_TAXES);
        stmt.bindDouble(14, value.C_TOTAL);
        stmt.bindDouble(15, value.UNITS_INC);
        stmt.bindDouble(16, value.UNITS_MIN);
        stmt.bindDouble(17, value.UNITS_MAX);
        // MAT_VDR_ID at 18 and MAT_TRN_CDE_ID at 20 are integers, with the nullable text
        // MAT_VDR_REF_NBR between them at 19.
        stmt.bindLong(18, value.MAT_VDR_ID);
        if (value.MAT_VDR_REF_NBR == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.MAT_VDR_REF_NBR);
        }
        stmt.bindLong(20, value.MAT_TRN_CDE_ID);
        // Indices 21 to 26 are the MAT_ doubles, from MAT_UNITS to MAT_ROUND_FEES. Each is stored
        // exactly as the model holds it; nothing here derives MAT_TOTAL_COST from units, price or
        // taxes.
        stmt.bindDouble(21, value.MAT_UNITS);
        stmt.bindDouble(22, value.MAT_UNIT_PRICE);
        stmt.bindDouble(23, value.MAT_TAXES);
        stmt.bindDouble(24, value.MAT_TOTAL_COST);
        stmt.bindDouble(25, value.MAT_WEIGHT);
        stmt.bindDouble(26, value.MAT_ROUND_FEES);
        // SQLite has no boolean type, so POSTED is written through a temporary int as 1 for true
        // and 0 for false. The converter maps it back with != 0, and every boolean column further
        // down uses the same two steps.
        final int _tmp_27 = value.POSTED ? 1 : 0;
        stmt.bindLong(27, _tmp_27);
        // SRV_DESC and SRV_INSTRUCTIONS are nullable text at 28 and 29.
        if (value.SRV_DESC == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.SRV_DESC);
        }
        if (value.SRV_INSTRUCTIONS == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.SRV_INSTRUCTIONS);
        }
        // SRV_UNIT_ADJ at 30 is a double. It is followed by the four integers ASS_U_ID, UAS_U_ID,
        // SRV_U_ID and VDR_ID at 31 to 34.
        stmt.bindDouble(30, value.SRV_UNIT_ADJ);
        stmt.bindLong(31, value.ASS_U_ID);
        stmt.bindLong(32, value.UAS_U_ID);
        stmt.bindLong(33, value.SRV_U_ID);
        stmt.bindLong(34, value.VDR_ID);
        // SRV_USER_1 to SRV_USER_5 fill indices 35 to 39, and each is nullable text.
        if (value.SRV_USER_1 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.SRV_USER_1);
        }
        if (value.SRV_USER_2 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.SRV_USER_2);
        }
        if (value.SRV_USER_3 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.SRV_USER_3);
        }
        if (value.SRV_USER_4 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.SRV_USER_4);
        }
        if (value.SRV_USER_5 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.SRV_USER_5);
        }
        // SRV_ORD_DATETIME at 40 is text like SRV_DATETIME. No date conversion happens here, so
        // the string is stored exactly as the model holds it.
        if (value.SRV_ORD_DATETIME == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.SRV_ORD_DATETIME);
        }
        // SER_ID at 41 is an integer bound without a null path. PO_REL_NUM at 42 is nullable text.
        stmt.bindLong(41, value.SER_ID);
        if (value.PO_REL_NUM == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.PO_REL_NUM);
        }
        // INV_OMIT becomes 1 or 0 at index 43.
        final int _tmp_43 = value.INV_OMIT ? 1 : 0;
        stmt.bindLong(43, _tmp_43);
        // SRV_USER_6 to SRV_USER_10 take indices 44 to 48, not 40 to 44. SRV_ORD_DATETIME, SER_ID,
        // PO_REL_NUM and INV_OMIT sit between the two groups of user fields in the column list, so
        // inserting a column there shifts every later index.
        if (value.SRV_USER_6 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.SRV_USER_6);
        }
        if (value.SRV_USER_7 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.SRV_USER_7);
        }
        if (value.SRV_USER_8 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.SRV_USER_8);
        }
        if (value.SRV_USER_9 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.SRV_USER_9);
        }
        if (value.SRV_USER_10 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.SRV_USER_10);
        }
        // HIS_UPDATED at 49 becomes 1 or 0.
        final int _tmp_49 = value.HIS_UPDATED ? 1 : 0;
        stmt.bindLong(49, _tmp_49);
        // ACT_ID, SIZ_ID, SRV_SEQ and RT_ID are integers at 50 to 53. The three TOTAL_VEH_ doubles
        // follow at 54 to 56.
        stmt.bindLong(50, value.ACT_ID);
        stmt.bindLong(51, value.SIZ_ID);
        stmt.bindLong(52, value.SRV_SEQ);
        stmt.bindLong(53, value.RT_ID);
        stmt.bindDouble(54, value.TOTAL_VEH_MILES);
        stmt.bindDouble(55, value.TOTAL_VEH_HRS);
        stmt.bindDouble(56, value.TOTAL_VEH_FUEL);
        // SHIFT_START, SHIFT_END, TIME_START, TIME_END, BREAK_START and BREAK_END are nullable
        // text at 57 to 62. Each is stored as given, with no check that a start precedes its end.
        if (value.SHIFT_START == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.SHIFT_START);
        }
        if (value.SHIFT_END == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.SHIFT_END);
        }
        if (value.TIME_START == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.TIME_START);
        }
        if (value.TIME_END == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.TIME_END);
        }
        if (value.BREAK_START == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.BREAK_START);
        }
        if (value.BREAK_END == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.BREAK_END);
        }
        // PROD_POSTED and RENT_APPLIED become 1 or 0 at 63 and 64.
        final int _tmp_63 = value.PROD_POSTED ? 1 : 0;
        stmt.bindLong(63, _tmp_63);
        final int _tmp_64 = value.RENT_APPLIED ? 1 : 0;
        stmt.bindLong(64, _tmp_64);
        // STARTING_MILES, ENDING_MILES, STARTING_HRS and ENDING_HRS are doubles at 65 to 68.
        // Nothing here relates a start to its end, so a start greater than its end is stored as
        // given.
        stmt.bindDouble(65, value.STARTING_MILES);
        stmt.bindDouble(66, value.ENDING_MILES);
        stmt.bindDouble(67, value.STARTING_HRS);
        stmt.bindDouble(68, value.ENDING_HRS);
        // ADDED_BY at 69 is an integer. The seven doubles from SRV_DET_ACT_SUBTOTAL to
        // SRV_DET_ACT_MAT_GRANDTOTAL follow at 70 to 76, and each is stored as the model holds it;
        // no total is recomputed from its parts.
        stmt.bindLong(69, value.ADDED_BY);
        stmt.bindDouble(70, value.SRV_DET_ACT_SUBTOTAL);
        stmt.bindDouble(71, value.SRV_DET_ACT_TAXFEE_SUBTOTAL);
        stmt.bindDouble(72, value.SRV_MAT_QTY_TOBILL);
        stmt.bindDouble(73, value.SRV_MAT_RATE_TOBILL);
        stmt.bindDouble(74, value.SRV_MAT_SUBTOTAL_TOBILL);
        stmt.bindDouble(75, value.SRV_MAT_TAXFEE_SUBTOTAL_TOBILL);
        stmt.bindDouble(76, value.SRV_DET_ACT_MAT_GRANDTOTAL);
        // ATT_NAME1 to ATT_NAME5 take 77 to 81 and ATT_NOTE1 to ATT_NOTE5 take 82 to 86, all
        // nullable text. Each field is checked on its own, so a null in one binds NULL only at
        // that index.
        if (value.ATT_NAME1 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, value.ATT_NAME1);
        }
        if (value.ATT_NAME2 == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.ATT_NAME2);
        }
        if (value.ATT_NAME3 == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.ATT_NAME3);
        }
        if (value.ATT_NAME4 == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.ATT_NAME4);
        }
        if (value.ATT_NAME5 == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.ATT_NAME5);
        }
        if (value.ATT_NOTE1 == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.ATT_NOTE1);
        }
        if (value.ATT_NOTE2 == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.ATT_NOTE2);
        }
        if (value.ATT_NOTE3 == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.ATT_NOTE3);
        }
        if (value.ATT_NOTE4 == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.ATT_NOTE4);
        }
        if (value.ATT_NOTE5 == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.ATT_NOTE5);
        }
        // ARRIVAL_TIME, DEPARTURE_TIME, LANDFILL_ARRIVAL, LANDFILL_DEPARTURE and RETURN_TIME are
        // nullable text at 87 to 91.
        if (value.ARRIVAL_TIME == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.ARRIVAL_TIME);
        }
        if (value.DEPARTURE_TIME == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindString(88, value.DEPARTURE_TIME);
        }
        if (value.LANDFILL_ARRIVAL == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.LANDFILL_ARRIVAL);
        }
        if (value.LANDFILL_DEPARTURE == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, value.LANDFILL_DEPARTURE);
        }
        if (value.RETURN_TIME == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindString(91, value.RETURN_TIME);
        }
        // PRICING_ID at 92 is an integer. PROCESSING_VALIDATED at 93 is written as 1 or 0.
        stmt.bindLong(92, value.PRICING_ID);
        final int _tmp_93 = value.PROCESSING_VALIDATED ? 1 : 0;
        stmt.bindLong(93, _tmp_93);
        // CGUID is nullable text at 94. It is followed by the integers DET_ID and TLR_ID at 95 and
        // 96.
        if (value.CGUID == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindString(94, value.CGUID);
        }
        stmt.bindLong(95, value.DET_ID);
        stmt.bindLong(96, value.TLR_ID);
        // POSTED_DATETIME at 97, ATT_DATETIME1 to ATT_DATETIME5 at 98 to 102, and ATT_ATTACHEDBY1
        // to ATT_ATTACHEDBY5 at 103 to 107 are all nullable text.
        if (value.POSTED_DATETIME == null) {
          stmt.bindNull(97);
        } else {
          stmt.bindString(97, value.POSTED_DATETIME);
        }
        if (value.ATT_DATETIME1 == null) {
          stmt.bindNull(98);
        } else {
          stmt.bindString(98, value.ATT_DATETIME1);
        }
        if (value.ATT_DATETIME2 == null) {
          stmt.bindNull(99);
        } else {
          stmt.bindString(99, value.ATT_DATETIME2);
        }
        if (value.ATT_DATETIME3 == null) {
          stmt.bindNull(100);
        } else {
          stmt.bindString(100, value.ATT_DATETIME3);
        }
        if (value.ATT_DATETIME4 == null) {
          stmt.bindNull(101);
        } else {
          stmt.bindString(101, value.ATT_DATETIME4);
        }
        if (value.ATT_DATETIME5 == null) {
          stmt.bindNull(102);
        } else {
          stmt.bindString(102, value.ATT_DATETIME5);
        }
        if (value.ATT_ATTACHEDBY1 == null) {
          stmt.bindNull(103);
        } else {
          stmt.bindString(103, value.ATT_ATTACHEDBY1);
        }
        if (value.ATT_ATTACHEDBY2 == null) {
          stmt.bindNull(104);
        } else {
          stmt.bindString(104, value.ATT_ATTACHEDBY2);
        }
        if (value.ATT_ATTACHEDBY3 == null) {
          stmt.bindNull(105);
        } else {
          stmt.bindString(105, value.ATT_ATTACHEDBY3);
        }
        if (value.ATT_ATTACHEDBY4 == null) {
          stmt.bindNull(106);
        } else {
          stmt.bindString(106, value.ATT_ATTACHEDBY4);
        }
        if (value.ATT_ATTACHEDBY5 == null) {
          stmt.bindNull(107);
        } else {
          stmt.bindString(107, value.ATT_ATTACHEDBY5);
        }
        // FREIGHT_APPLIED at 108 is a boolean and FREIGHT_APPLIED_DATETIME at 109 is nullable
        // text. They are bound independently, so the flag can be true while the text is null, and
        // the other way round.
        final int _tmp_108 = value.FREIGHT_APPLIED ? 1 : 0;
        stmt.bindLong(108, _tmp_108);
        if (value.FREIGHT_APPLIED_DATETIME == null) {
          stmt.bindNull(109);
        } else {
          stmt.bindString(109, value.FREIGHT_APPLIED_DATETIME);
        }
        // SIG_NAME at 110 is nullable text. VDR_ACCRUAL_POSTED at 111 becomes 1 or 0.
        if (value.SIG_NAME == null) {
          stmt.bindNull(110);
        } else {
          stmt.bindString(110, value.SIG_NAME);
        }
        final int _tmp_111 = value.VDR_ACCRUAL_POSTED ? 1 : 0;
        stmt.bindLong(111, _tmp_111);
        // TOTAL_JOB_HRS, TOTAL_DWT_HRS, TOTAL_MAT_HRS and TOTAL_LABOR_HRS are doubles at 112 to
        // 115. None is summed from the others here.
        stmt.bindDouble(112, value.TOTAL_JOB_HRS);
        stmt.bindDouble(113, value.TOTAL_DWT_HRS);
        stmt.bindDouble(114, value.TOTAL_MAT_HRS);
        stmt.bindDouble(115, value.TOTAL_LABOR_HRS);
        // LAST_MBL_TIMER_STARTED and LAST_MBL_TIMER_DESC are nullable text at 116 and 117.
        if (value.LAST_MBL_TIMER_STARTED == null) {
          stmt.bindNull(116);
        } else {
          stmt.bindString(116, value.LAST_MBL_TIMER_STARTED);
        }
        if (value.LAST_MBL_TIMER_DESC == null) {
          stmt.bindNull(117);
        } else {
          stmt.bindString(117, value.LAST_MBL_TIMER_DESC);
        }
        // MAT_UNITS_MIN, ARRIVAL_LAT and ARRIVAL_LON are doubles at 118 to 120. None is
        // range-checked here.
        stmt.bindDouble(118, value.MAT_UNITS_MIN);
        stmt.bindDouble(119, value.ARRIVAL_LAT);
        stmt.bindDouble(120, value.ARRIVAL_LON);
        // Five URL-and-flag pairs follow, from ATT_IMAGE1 at 121 and 122 to ATT_IMAGE5 at 129 and
        // 130. The odd index holds the nullable URL text and the even index holds the UPLOADED
        // boolean as 1 or 0.
        if (value.ATT_IMAGE1_URL == null) {
          stmt.bindNull(121);
        } else {
          stmt.bindString(121, value.ATT_IMAGE1_URL);
        }
        final int _tmp_122 = value.ATT_IMAGE1_UPLOADED ? 1 : 0;
        stmt.bindLong(122, _tmp_122);
        if (value.ATT_IMAGE2_URL == null) {
          stmt.bindNull(123);
        } else {
          stmt.bindString(123, value.ATT_IMAGE2_URL);
        }
        final int _tmp_124 = value.ATT_IMAGE2_UPLOADED ? 1 : 0;
        stmt.bindLong(124, _tmp_124);
        if (value.ATT_IMAGE3_URL == null) {
          stmt.bindNull(125);
        } else {
          stmt.bindString(125, value.ATT_IMAGE3_URL);
        }
        final int _tmp_126 = value.ATT_IMAGE3_UPLOADED ? 1 : 0;
        stmt.bindLong(126, _tmp_126);
        if (value.ATT_IMAGE4_URL == null) {
          stmt.bindNull(127);
        } else {
          stmt.bindString(127, value.ATT_IMAGE4_URL);
        }
        final int _tmp_128 = value.ATT_IMAGE4_UPLOADED ? 1 : 0;
        stmt.bindLong(128, _tmp_128);
        if (value.ATT_IMAGE5_URL == null) {
          stmt.bindNull(129);
        } else {
          stmt.bindString(129, value.ATT_IMAGE5_URL);
        }
        final int _tmp_130 = value.ATT_IMAGE5_UPLOADED ? 1 : 0;
        stmt.bindLong(130, _tmp_130);
        // LINKED_SRV_ID at 131 is a primitive integer, unlike the Long SRV_ID, so it has no null
        // path and is always bound as a number.
        stmt.bindLong(131, value.LINKED_SRV_ID);
        // The last four columns, 132 to 135, are the booleans requiresLeed, requiresCod,
        // requiresSignature and isCompleted. requiresSignature and isCompleted are also the
        // columns that update and updateCompleteStatus change in place.
        final int _tmp_132 = value.requiresLeed ? 1 : 0;
        stmt.bindLong(132, _tmp_132);
        final int _tmp_133 = value.requiresCod ? 1 : 0;
        stmt.bindLong(133, _tmp_133);
        final int _tmp_134 = value.requiresSignature ? 1 : 0;
        stmt.bindLong(134, _tmp_134);
        final int _tmp_135 = value.isCompleted ? 1 : 0;
        stmt.bindLong(135, _tmp_135);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every stored order, completed or not. clearCompleted deletes only the rows in
        // one completion state.
        final String _query = "DELETE FROM ServiceOrderWireModel";
        return _query;
      }
    };
    this.__preparedStmtOfClearCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has only one placeholder, the 1 or 0 that clearCompleted derives from its boolean.
        final String _query = "DELETE FROM ServiceOrderWireModel WHERE isCompleted = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompleteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new isCompleted value and placeholder 2 the SRV_ID, and
        // updateCompleteStatus binds them in that order.
        final String _query = "UPDATE ServiceOrderWireModel SET isCompleted = ? WHERE SRV_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the completion update, but writes requiresSignature.
        final String _query = "UPDATE ServiceOrderWireModel SET requiresSignature = ? WHERE SRV_ID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(ServiceOrderWireModel... serviceOrders) {
    // All orders in the array are written in one transaction. If inserting the second of three
    // orders throws, setTransactionSuccessful is skipped and endTransaction also rolls back the
    // first, so none is stored. An empty array commits a transaction that writes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceOrderWireModel.insert(serviceOrders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // clear binds nothing. The statement is released in finally whether the delete succeeds or
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clearCompleted(boolean completed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCompleted.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0 exactly as the insert stores it. So clearCompleted(true) deletes
    // the rows holding 1, and clearCompleted(false) deletes those holding 0.
    final int _tmp = completed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // The deleted row count is discarded; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCompleted.release(_stmt);
    }
  }

  @Override
  public List<ServiceOrderWireModel> getServiceOrders(int costAccountId) {
    // Filters on C_ID, with the int widened to a long for binding. No ORDER BY is given, so the
    // list comes in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM ServiceOrderWireModel WHERE C_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, costAccountId);
    __db.assertNotSuspendingTransaction();
    // The read is not wrapped in a transaction. The cursor is not copied and has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. A costAccountId with no orders gives an empty list,
      // never null.
      final List<ServiceOrderWireModel> _result = new ArrayList<ServiceOrderWireModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceOrderWireModel _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileWebcoreModelsServiceOrderWireModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if a row
      // fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ServiceOrderWireModel getServiceOrder(Long serviceOrderId) {
    final String _sql = "SELECT * FROM ServiceOrderWireModel WHERE SRV_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serviceOrderId binds SQL NULL. SRV_ID = NULL is never true in SQL, so no row is found
    // and the method returns null.
    if (serviceOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, serviceOrderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ServiceOrderWireModel _result;
      // Only the first row is converted. Any further rows with the same SRV_ID are ignored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ComDalrolioAndroidEmobileWebcoreModelsServiceOrderWireModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCompleteStatus(Long serviceOrderId, boolean status) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. It is released in
    // finally, after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleteStatus.acquire();
    int _argIndex = 1;
    // true is bound as 1 and false as 0, matching the values the insert writes and clearCompleted
    // deletes by.
    final int _tmp = status ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null serviceOrderId binds NULL and, as in getServiceOrder, matches no row, so nothing is
    // updated.
    if (serviceOrderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, serviceOrderId);
    }
    __db.beginTransaction();
    try {
      // The changed row count is discarded, so an unknown SRV_ID changes nothing and reports
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCompleteStatus.release(_stmt);
    }
  }

  @Override
  public void update(int serviceOrderId, boolean signatureStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    final int _tmp = signatureStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // serviceOrderId is an int here and is widened to a long for binding. It is compared against
    // the same SRV_ID column that the Long-based methods use.
    _stmt.bindLong(_argIndex, serviceOrderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Builds one ServiceOrderWireModel from the cursor's current row. Callers position the cursor
  // first with moveToFirst or moveToNext and close it afterwards. Column indices are looked up by
  // name on every call, so the method works whatever column order the SELECT produced.
  private ServiceOrderWireModel __entityCursorConverter_ComDalrolioAndroidEmobileWebcoreModelsServiceOrderWireModel(Cursor cursor) {
    final ServiceOrderWireModel _entity;
    // CursorUtil.getColumnIndex gives -1 for a column the cursor lacks. Each field below is
    // assigned only when its index is not -1, so a missing column leaves that field at whatever
    // the no-argument constructor set.
    final int _cursorIndexOfSRV_ID = CursorUtil.getColumnIndex(cursor, "SRV_ID");
    final int _cursorIndexOfC_ID = CursorUtil.getColumnIndex(cursor, "C_ID");
    final int _cursorIndexOfSRV_STAT = CursorUtil.getColumnIndex(cursor, "SRV_STAT");
    final int _cursorIndexOfSRV_PRIORITY = CursorUtil.getColumnIndex(cursor, "SRV_PRIORITY");
    final int _cursorIndexOfSRV_DATETIME = CursorUtil.getColumnIndex(cursor, "SRV_DATETIME");
    final int _cursorIndexOfSRV_EE = CursorUtil.getColumnIndex(cursor, "SRV_EE");
    final int _cursorIndexOfSRV_V_ID = CursorUtil.getColumnIndex(cursor, "SRV_V_ID");
    final int _cursorIndexOfTRN_CDE_ID = CursorUtil.getColumnIndex(cursor, "TRN_CDE_ID");
    final int _cursorIndexOfTRN_CDE_AA = CursorUtil.getColumnIndex(cursor, "TRN_CDE_AA");
    final int _cursorIndexOfC_UNITS = CursorUtil.getColumnIndex(cursor, "C_UNITS");
    final int _cursorIndexOfC_AMOUNT = CursorUtil.getColumnIndex(cursor, "C_AMOUNT");
    final int _cursorIndexOfC_COST = CursorUtil.getColumnIndex(cursor, "C_COST");
    final int _cursorIndexOfC_TAXES = CursorUtil.getColumnIndex(cursor, "C_TAXES");
    final int _cursorIndexOfC_TOTAL = CursorUtil.getColumnIndex(cursor, "C_TOTAL");
    final int _cursorIndexOfUNITS_INC = CursorUtil.getColumnIndex(cursor, "UNITS_INC");
    final int _cursorIndexOfUNITS_MIN = CursorUtil.getColumnIndex(cursor, "UNITS_MIN");
    final int _cursorIndexOfUNITS_MAX = CursorUtil.getColumnIndex(cursor, "UNITS_MAX");
    final int _cursorIndexOfMAT_VDR_ID = CursorUtil.getColumnIndex(cursor, "MAT_VDR_ID");
    final int _cursorIndexOfMAT_VDR_REF_NBR = CursorUtil.getColumnIndex(cursor, "MAT_VDR_REF_NBR");
    final int _cursorIndexOfMAT_TRN_CDE_ID = CursorUtil.getColumnIndex(cursor, "MAT_TRN_CDE_ID");
    final int _cursorIndexOfMAT_UNITS = CursorUtil.getColumnIndex(cursor, "MAT_UNITS");
    final int _cursorIndexOfMAT_UNIT_PRICE = CursorUtil.getColumnIndex(cursor, "MAT_UNIT_PRICE");
    final int _cursorIndexOfMAT_TAXES = CursorUtil.getColumnIndex(cursor, "MAT_TAXES");
    final int _cursorIndexOfMAT_TOTAL_COST = CursorUtil.getColumnIndex(cursor, "MAT_TOTAL_COST");
    final int _cursorIndexOfMAT_WEIGHT = CursorUtil.getColumnIndex(cursor, "MAT_WEIGHT");
    final int _cursorIndexOfMAT_ROUND_FEES = CursorUtil.getColumnIndex(cursor, "MAT_ROUND_FEES");
    final int _cursorIndexOfPOSTED = CursorUtil.getColumnIndex(cursor, "POSTED");
    final int _cursorIndexOfSRV_DESC = CursorUtil.getColumnIndex(cursor, "SRV_DESC");
    final int _cursorIndexOfSRV_INSTRUCTIONS = CursorUtil.getColumnIndex(cursor, "SRV_INSTRUCTIONS");
    final int _cursorIndexOfSRV_UNIT_ADJ = CursorUtil.getColumnIndex(cursor, "SRV_UNIT_ADJ");
    final int _cursorIndexOfASS_U_ID = CursorUtil.getColumnIndex(cursor, "ASS_U_ID");
    final int _cursorIndexOfUAS_U_ID = CursorUtil.getColumnIndex(cursor, "UAS_U_ID");
    final int _cursorIndexOfSRV_U_ID = CursorUtil.getColumnIndex(cursor, "SRV_U_ID");
    final int _cursorIndexOfVDR_ID = CursorUtil.getColumnIndex(cursor, "VDR_ID");
    final int _cursorIndexOfSRV_USER_1 = CursorUtil.getColumnIndex(cursor, "SRV_USER_1");
    final int _cursorIndexOfSRV_USER_2 = CursorUtil.getColumnIndex(cursor, "SRV_USER_2");
    final int _cursorIndexOfSRV_USER_3 = CursorUtil.getColumnIndex(cursor, "SRV_USER_3");
    final int _cursorIndexOfSRV_USER_4 = CursorUtil.getColumnIndex(cursor, "SRV_USER_4");
    final int _cursorIndexOfSRV_USER_5 = CursorUtil.getColumnIndex(cursor, "SRV_USER_5");
    final int _cursorIndexOfSRV_ORD_DATETIME = CursorUtil.getColumnIndex(cursor, "SRV_ORD_DATETIME");
    final int _cursorIndexOfSER_ID = CursorUtil.getColumnIndex(cursor, "SER_ID");
    final int _cursorIndexOfPO_REL_NUM = CursorUtil.getColumnIndex(cursor, "PO_REL_NUM");
    final int _cursorIndexOfINV_OMIT = CursorUtil.getColumnIndex(cursor, "INV_OMIT");
    final int _cursorIndexOfSRV_USER_6 = CursorUtil.getColumnIndex(cursor, "SRV_USER_6");
    final int _cursorIndexOfSRV_USER_7 = CursorUtil.getColumnIndex(cursor, "SRV_USER_7");
    final int _cursorIndexOfSRV_USER_8 = CursorUtil.getColumnIndex(cursor, "SRV_USER_8");
    final int _cursorIndexOfSRV_USER_9 = CursorUtil.getColumnIndex(cursor, "SRV_USER_9");
    final int _cursorIndexOfSRV_USER_10 = CursorUtil.getColumnIndex(cursor, "SRV_USER_10");
    final int _cursorIndexOfHIS_UPDATED = CursorUtil.getColumnIndex(cursor, "HIS_UPDATED");
    final int _cursorIndexOfACT_ID = CursorUtil.getColumnIndex(cursor, "ACT_ID");
    final int _cursorIndexOfSIZ_ID = CursorUtil.getColumnIndex(cursor, "SIZ_ID");
    final int _cursorIndexOfSRV_SEQ = CursorUtil.getColumnIndex(cursor, "SRV_SEQ");
    final int _cursorIndexOfRT_ID = CursorUtil.getColumnIndex(cursor, "RT_ID");
    final int _cursorIndexOfTOTAL_VEH_MILES = CursorUtil.getColumnIndex(cursor, "TOTAL_VEH_MILES");
    final int _cursorIndexOfTOTAL_VEH_HRS = CursorUtil.getColumnIndex(cursor, "TOTAL_VEH_HRS");
    final int _cursorIndexOfTOTAL_VEH_FUEL = CursorUtil.getColumnIndex(cursor, "TOTAL_VEH_FUEL");
    final int _cursorIndexOfSHIFT_START = CursorUtil.getColumnIndex(cursor, "SHIFT_START");
    final int _cursorIndexOfSHIFT_END = CursorUtil.getColumnIndex(cursor, "SHIFT_END");
    final int _cursorIndexOfTIME_START = CursorUtil.getColumnIndex(cursor, "TIME_START");
    final int _cursorIndexOfTIME_END = CursorUtil.getColumnIndex(cursor, "TIME_END");
    final int _cursorIndexOfBREAK_START = CursorUtil.getColumnIndex(cursor, "BREAK_START");
    final int _cursorIndexOfBREAK_END = CursorUtil.getColumnIndex(cursor, "BREAK_END");
    final int _cursorIndexOfPROD_POSTED = CursorUtil.getColumnIndex(cursor, "PROD_POSTED");
    final int _cursorIndexOfRENT_APPLIED = CursorUtil.getColumnIndex(cursor, "RENT_APPLIED");
    final int _cursorIndexOfSTARTING_MILES = CursorUtil.getColumnIndex(cursor, "STARTING_MILES");
    final int _cursorIndexOfENDING_MILES = CursorUtil.getColumnIndex(cursor, "ENDING_MILES");
    final int _cursorIndexOfSTARTING_HRS = CursorUtil.getColumnIndex(cursor, "STARTING_HRS");
    final int _cursorIndexOfENDING_HRS = CursorUtil.getColumnIndex(cursor, "ENDING_HRS");
    final int _cursorIndexOfADDED_BY = CursorUtil.getColumnIndex(cursor, "ADDED_BY");
    final int _cursorIndexOfSRV_DET_ACT_SUBTOTAL = CursorUtil.getColumnIndex(cursor, "SRV_DET_ACT_SUBTOTAL");
    final int _cursorIndexOfSRV_DET_ACT_TAXFEE_SUBTOTAL = CursorUtil.getColumnIndex(cursor, "SRV_DET_ACT_TAXFEE_SUBTOTAL");
    final int _cursorIndexOfSRV_MAT_QTY_TOBILL = CursorUtil.getColumnIndex(cursor, "SRV_MAT_QTY_TOBILL");
    final int _cursorIndexOfSRV_MAT_RATE_TOBILL = CursorUtil.getColumnIndex(cursor, "SRV_MAT_RATE_TOBILL");
    final int _cursorIndexOfSRV_MAT_SUBTOTAL_TOBILL = CursorUtil.getColumnIndex(cursor, "SRV_MAT_SUBTOTAL_TOBILL");
    final int _cursorIndexOfSRV_MAT_TAXFEE_SUBTOTAL_TOBILL = CursorUtil.getColumnIndex(cursor, "SRV_MAT_TAXFEE_SUBTOTAL_TOBILL");
    final int _cursorIndexOfSRV_DET_ACT_MAT_GRANDTOTAL = CursorUtil.getColumnIndex(cursor, "SRV_DET_ACT_MAT_GRANDTOTAL");
    final int _cursorIndexOfATT_NAME1 = CursorUtil.getColumnIndex(cursor, "ATT_NAME1");
    final int _cursorIndexOfATT_NAME2 = CursorUtil.getColumnIndex(cursor, "ATT_NAME2");
    final int _cursorIndexOfATT_NAME3 = CursorUtil.getColumnIndex(cursor, "ATT_NAME3");
    final int _cursorIndexOfATT_NAME4 = CursorUtil.getColumnIndex(cursor, "ATT_NAME4");
    final int _cursorIndexOfATT_NAME5 = CursorUtil.getColumnIndex(cursor, "ATT_NAME5");
    final int _cursorIndexOfATT_NOTE1 = CursorUtil.getColumnIndex(cursor, "ATT_NOTE1");
    final int _cursorIndexOfATT_NOTE2 = CursorUtil.getColumnIndex(cursor, "ATT_NOTE2");
    final int _cursorIndexOfATT_NOTE3 = CursorUtil.getColumnIndex(cursor, "ATT_NOTE3");
    final int _cursorIndexOfATT_NOTE4 = CursorUtil.getColumnIndex(cursor, "ATT_NOTE4");
    final int _cursorIndexOfATT_NOTE5 = CursorUtil.getColumnIndex(cursor, "ATT_NOTE5");
    final int _cursorIndexOfARRIVAL_TIME = CursorUtil.getColumnIndex(cursor, "ARRIVAL_TIME");
    final int _cursorIndexOfDEPARTURE_TIME = CursorUtil.getColumnIndex(cursor, "DEPARTURE_TIME");
    final int _cursorIndexOfLANDFILL_ARRIVAL = CursorUtil.getColumnIndex(cursor, "LANDFILL_ARRIVAL");
    final int _cursorIndexOfLANDFILL_DEPARTURE = CursorUtil.getColumnIndex(cursor, "LANDFILL_DEPARTURE");
    final int _cursorIndexOfRETURN_TIME = CursorUtil.getColumnIndex(cursor, "RETURN_TIME");
    final int _cursorIndexOfPRICING_ID = CursorUtil.getColumnIndex(cursor, "PRICING_ID");
    final int _cursorIndexOfPROCESSING_VALIDATED = CursorUtil.getColumnIndex(cursor, "PROCESSING_VALIDATED");
    final int _cursorIndexOfCGUID = CursorUtil.getColumnIndex(cursor, "CGUID");
    final int _cursorIndexOfDET_ID = CursorUtil.getColumnIndex(cursor, "DET_ID");
    final int _cursorIndexOfTLR_ID = CursorUtil.getColumnIndex(cursor, "TLR_ID");
    final int _cursorIndexOfPOSTED_DATETIME = CursorUtil.getColumnIndex(cursor, "POSTED_DATETIME");
    final int _cursorIndexOfATT_DATETIME1 = CursorUtil.getColumnIndex(cursor, "ATT_DATETIME1");
    final int _cursorIndexOfATT_DATETIME2 = CursorUtil.getColumnIndex(cursor, "ATT_DATETIME2");
    final int _cursorIndexOfATT_DATETIME3 = CursorUtil.getColumnIndex(cursor, "ATT_DATETIME3");
    final int _cursorIndexOfATT_DATETIME4 = CursorUtil.getColumnIndex(cursor, "ATT_DATETIME4");
    final int _cursorIndexOfATT_DATETIME5 = CursorUtil.getColumnIndex(cursor, "ATT_DATETIME5");
    final int _cursorIndexOfATT_ATTACHEDBY1 = CursorUtil.getColumnIndex(cursor, "ATT_ATTACHEDBY1");
    final int _cursorIndexOfATT_ATTACHEDBY2 = CursorUtil.getColumnIndex(cursor, "ATT_ATTACHEDBY2");
    final int _cursorIndexOfATT_ATTACHEDBY3 = CursorUtil.getColumnIndex(cursor, "ATT_ATTACHEDBY3");
    final int _cursorIndexOfATT_ATTACHEDBY4 = CursorUtil.getColumnIndex(cursor, "ATT_ATTACHEDBY4");
    final int _cursorIndexOfATT_ATTACHEDBY5 = CursorUtil.getColumnIndex(cursor, "ATT_ATTACHEDBY5");
    final int _cursorIndexOfFREIGHT_APPLIED = CursorUtil.getColumnIndex(cursor, "FREIGHT_APPLIED");
    final int _cursorIndexOfFREIGHT_APPLIED_DATETIME = CursorUtil.getColumnIndex(cursor, "FREIGHT_APPLIED_DATETIME");
    final int _cursorIndexOfSIG_NAME = CursorUtil.getColumnIndex(cursor, "SIG_NAME");
    final int _cursorIndexOfVDR_ACCRUAL_POSTED = CursorUtil.getColumnIndex(cursor, "VDR_ACCRUAL_POSTED");
    final int _cursorIndexOfTOTAL_JOB_HRS = CursorUtil.getColumnIndex(cursor, "TOTAL_JOB_HRS");
    final int _cursorIndexOfTOTAL_DWT_HRS = CursorUtil.getColumnIndex(cursor, "TOTAL_DWT_HRS");
    final int _cursorIndexOfTOTAL_MAT_HRS = CursorUtil.getColumnIndex(cursor, "TOTAL_MAT_HRS");
    final int _cursorIndexOfTOTAL_LABOR_HRS = CursorUtil.getColumnIndex(cursor, "TOTAL_LABOR_HRS");
    final int _cursorIndexOfLAST_MBL_TIMER_STARTED = CursorUtil.getColumnIndex(cursor, "LAST_MBL_TIMER_STARTED");
    final int _cursorIndexOfLAST_MBL_TIMER_DESC = CursorUtil.getColumnIndex(cursor, "LAST_MBL_TIMER_DESC");
    final int _cursorIndexOfMAT_UNITS_MIN = CursorUtil.getColumnIndex(cursor, "MAT_UNITS_MIN");
    final int _cursorIndexOfARRIVAL_LAT = CursorUtil.getColumnIndex(cursor, "ARRIVAL_LAT");
    final int _cursorIndexOfARRIVAL_LON = CursorUtil.getColumnIndex(cursor, "ARRIVAL_LON");
    final int _cursorIndexOfATT_IMAGE1_URL = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE1_URL");
    final int _cursorIndexOfATT_IMAGE1_UPLOADED = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE1_UPLOADED");
    final int _cursorIndexOfATT_IMAGE2_URL = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE2_URL");
    final int _cursorIndexOfATT_IMAGE2_UPLOADED = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE2_UPLOADED");
    final int _cursorIndexOfATT_IMAGE3_URL = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE3_URL");
    final int _cursorIndexOfATT_IMAGE3_UPLOADED = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE3_UPLOADED");
    final int _cursorIndexOfATT_IMAGE4_URL = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE4_URL");
    final int _cursorIndexOfATT_IMAGE4_UPLOADED = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE4_UPLOADED");
    final int _cursorIndexOfATT_IMAGE5_URL = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE5_URL");
    final int _cursorIndexOfATT_IMAGE5_UPLOADED = CursorUtil.getColumnIndex(cursor, "ATT_IMAGE5_UPLOADED");
    final int _cursorIndexOfLINKED_SRV_ID = CursorUtil.getColumnIndex(cursor, "LINKED_SRV_ID");
    final int _cursorIndexOfRequiresLeed = CursorUtil.getColumnIndex(cursor, "requiresLeed");
    final int _cursorIndexOfRequiresCod = CursorUtil.getColumnIndex(cursor, "requiresCod");
    final int _cursorIndexOfRequiresSignature = CursorUtil.getColumnIndex(cursor, "requiresSignature");
    final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndex(cursor, "isCompleted");
    // Built with the no-argument constructor and then filled field by field, because every mapped
    // field is public and assignable.
    _entity = new ServiceOrderWireModel();
    // SRV_ID is read with getLong and boxed to Long. A NULL column becomes a null field, mirroring
    // the bindNull path of the insert.
    if (_cursorIndexOfSRV_ID != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_ID)) {
        _entity.SRV_ID = null;
      } else {
        _entity.SRV_ID = cursor.getLong(_cursorIndexOfSRV_ID);
      }
    }
    // Integer columns are read with getInt and no isNull check, so a NULL there is not told apart
    // from a stored number; the field gets whatever getInt returns.
    if (_cursorIndexOfC_ID != -1) {
      _entity.C_ID = cursor.getInt(_cursorIndexOfC_ID);
    }
    if (_cursorIndexOfSRV_STAT != -1) {
      _entity.SRV_STAT = cursor.getInt(_cursorIndexOfSRV_STAT);
    }
    if (_cursorIndexOfSRV_PRIORITY != -1) {
      _entity.SRV_PRIORITY = cursor.getInt(_cursorIndexOfSRV_PRIORITY);
    }
    // Text columns check isNull first and set null explicitly, the reverse of the insert's
    // bindNull for null strings.
    if (_cursorIndexOfSRV_DATETIME != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_DATETIME)) {
        _entity.SRV_DATETIME = null;
      } else {
        _entity.SRV_DATETIME = cursor.getString(_cursorIndexOfSRV_DATETIME);
      }
    }
    if (_cursorIndexOfSRV_EE != -1) {
      _entity.SRV_EE = cursor.getInt(_cursorIndexOfSRV_EE);
    }
    if (_cursorIndexOfSRV_V_ID != -1) {
      _entity.SRV_V_ID = cursor.getInt(_cursorIndexOfSRV_V_ID);
    }
    if (_cursorIndexOfTRN_CDE_ID != -1) {
      _entity.TRN_CDE_ID = cursor.getInt(_cursorIndexOfTRN_CDE_ID);
    }
    if (_cursorIndexOfTRN_CDE_AA != -1) {
      if (cursor.isNull(_cursorIndexOfTRN_CDE_AA)) {
        _entity.TRN_CDE_AA = null;
      } else {
        _entity.TRN_CDE_AA = cursor.getString(_cursorIndexOfTRN_CDE_AA);
      }
    }
    // Double columns are read with getDouble and no null check, mirroring the bindDouble calls of
    // the insert.
    if (_cursorIndexOfC_UNITS != -1) {
      _entity.C_UNITS = cursor.getDouble(_cursorIndexOfC_UNITS);
    }
    if (_cursorIndexOfC_AMOUNT != -1) {
      _entity.C_AMOUNT = cursor.getDouble(_cursorIndexOfC_AMOUNT);
    }
    if (_cursorIndexOfC_COST != -1) {
      _entity.C_COST = cursor.getDouble(_cursorIndexOfC_COST);
    }
    if (_cursorIndexOfC_TAXES != -1) {
      _entity.C_TAXES = cursor.getDouble(_cursorIndexOfC_TAXES);
    }
    if (_cursorIndexOfC_TOTAL != -1) {
      _entity.C_TOTAL = cursor.getDouble(_cursorIndexOfC_TOTAL);
    }
    if (_cursorIndexOfUNITS_INC != -1) {
      _entity.UNITS_INC = cursor.getDouble(_cursorIndexOfUNITS_INC);
    }
    if (_cursorIndexOfUNITS_MIN != -1) {
      _entity.UNITS_MIN = cursor.getDouble(_cursorIndexOfUNITS_MIN);
    }
    if (_cursorIndexOfUNITS_MAX != -1) {
      _entity.UNITS_MAX = cursor.getDouble(_cursorIndexOfUNITS_MAX);
    }
    if (_cursorIndexOfMAT_VDR_ID != -1) {
      _entity.MAT_VDR_ID = cursor.getInt(_cursorIndexOfMAT_VDR_ID);
    }
    if (_cursorIndexOfMAT_VDR_REF_NBR != -1) {
      if (cursor.isNull(_cursorIndexOfMAT_VDR_REF_NBR)) {
        _entity.MAT_VDR_REF_NBR = null;
      } else {
        _entity.MAT_VDR_REF_NBR = cursor.getString(_cursorIndexOfMAT_VDR_REF_NBR);
      }
    }
    if (_cursorIndexOfMAT_TRN_CDE_ID != -1) {
      _entity.MAT_TRN_CDE_ID = cursor.getInt(_cursorIndexOfMAT_TRN_CDE_ID);
    }
    if (_cursorIndexOfMAT_UNITS != -1) {
      _entity.MAT_UNITS = cursor.getDouble(_cursorIndexOfMAT_UNITS);
    }
    if (_cursorIndexOfMAT_UNIT_PRICE != -1) {
      _entity.MAT_UNIT_PRICE = cursor.getDouble(_cursorIndexOfMAT_UNIT_PRICE);
    }
    if (_cursorIndexOfMAT_TAXES != -1) {
      _entity.MAT_TAXES = cursor.getDouble(_cursorIndexOfMAT_TAXES);
    }
    if (_cursorIndexOfMAT_TOTAL_COST != -1) {
      _entity.MAT_TOTAL_COST = cursor.getDouble(_cursorIndexOfMAT_TOTAL_COST);
    }
    if (_cursorIndexOfMAT_WEIGHT != -1) {
      _entity.MAT_WEIGHT = cursor.getDouble(_cursorIndexOfMAT_WEIGHT);
    }
    if (_cursorIndexOfMAT_ROUND_FEES != -1) {
      _entity.MAT_ROUND_FEES = cursor.getDouble(_cursorIndexOfMAT_ROUND_FEES);
    }
    // POSTED is read as an int and compared with 0. A stored 1 gives true and 0 gives false; any
    // other non-zero value, such as 2, also gives true.
    if (_cursorIndexOfPOSTED != -1) {
      _entity.POSTED = cursor.getInt(_cursorIndexOfPOSTED) != 0;
    }
    if (_cursorIndexOfSRV_DESC != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_DESC)) {
        _entity.SRV_DESC = null;
      } else {
        _entity.SRV_DESC = cursor.getString(_cursorIndexOfSRV_DESC);
      }
    }
    if (_cursorIndexOfSRV_INSTRUCTIONS != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_INSTRUCTIONS)) {
        _entity.SRV_INSTRUCTIONS = null;
      } else {
        _entity.SRV_INSTRUCTIONS = cursor.getString(_cursorIndexOfSRV_INSTRUCTIONS);
      }
    }
    if (_cursorIndexOfSRV_UNIT_ADJ != -1) {
      _entity.SRV_UNIT_ADJ = cursor.getDouble(_cursorIndexOfSRV_UNIT_ADJ);
    }
    if (_cursorIndexOfASS_U_ID != -1) {
      _entity.ASS_U_ID = cursor.getInt(_cursorIndexOfASS_U_ID);
    }
    if (_cursorIndexOfUAS_U_ID != -1) {
      _entity.UAS_U_ID = cursor.getInt(_cursorIndexOfUAS_U_ID);
    }
    if (_cursorIndexOfSRV_U_ID != -1) {
      _entity.SRV_U_ID = cursor.getInt(_cursorIndexOfSRV_U_ID);
    }
    if (_cursorIndexOfVDR_ID != -1) {
      _entity.VDR_ID = cursor.getInt(_cursorIndexOfVDR_ID);
    }
    // SRV_USER_1 to SRV_USER_5 are read as text, and each becomes null when its column is NULL.
    if (_cursorIndexOfSRV_USER_1 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_1)) {
        _entity.SRV_USER_1 = null;
      } else {
        _entity.SRV_USER_1 = cursor.getString(_cursorIndexOfSRV_USER_1);
      }
    }
    if (_cursorIndexOfSRV_USER_2 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_2)) {
        _entity.SRV_USER_2 = null;
      } else {
        _entity.SRV_USER_2 = cursor.getString(_cursorIndexOfSRV_USER_2);
      }
    }
    if (_cursorIndexOfSRV_USER_3 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_3)) {
        _entity.SRV_USER_3 = null;
      } else {
        _entity.SRV_USER_3 = cursor.getString(_cursorIndexOfSRV_USER_3);
      }
    }
    if (_cursorIndexOfSRV_USER_4 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_4)) {
        _entity.SRV_USER_4 = null;
      } else {
        _entity.SRV_USER_4 = cursor.getString(_cursorIndexOfSRV_USER_4);
      }
    }
    if (_cursorIndexOfSRV_USER_5 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_5)) {
        _entity.SRV_USER_5 = null;
      } else {
        _entity.SRV_USER_5 = cursor.getString(_cursorIndexOfSRV_USER_5);
      }
    }
    // SRV_ORD_DATETIME comes back as the stored string, with no date parsing.
    if (_cursorIndexOfSRV_ORD_DATETIME != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_ORD_DATETIME)) {
        _entity.SRV_ORD_DATETIME = null;
      } else {
        _entity.SRV_ORD_DATETIME = cursor.getString(_cursorIndexOfSRV_ORD_DATETIME);
      }
    }
    if (_cursorIndexOfSER_ID != -1) {
      _entity.SER_ID = cursor.getInt(_cursorIndexOfSER_ID);
    }
    if (_cursorIndexOfPO_REL_NUM != -1) {
      if (cursor.isNull(_cursorIndexOfPO_REL_NUM)) {
        _entity.PO_REL_NUM = null;
      } else {
        _entity.PO_REL_NUM = cursor.getString(_cursorIndexOfPO_REL_NUM);
      }
    }
    // INV_OMIT uses the same != 0 rule as POSTED.
    if (_cursorIndexOfINV_OMIT != -1) {
      _entity.INV_OMIT = cursor.getInt(_cursorIndexOfINV_OMIT) != 0;
    }
    // The second group of user fields is read after INV_OMIT, the same position it has in the
    // insert. Because lookup is by name, the position affects only readability, not the result.
    if (_cursorIndexOfSRV_USER_6 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_6)) {
        _entity.SRV_USER_6 = null;
      } else {
        _entity.SRV_USER_6 = cursor.getString(_cursorIndexOfSRV_USER_6);
      }
    }
    if (_cursorIndexOfSRV_USER_7 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_7)) {
        _entity.SRV_USER_7 = null;
      } else {
        _entity.SRV_USER_7 = cursor.getString(_cursorIndexOfSRV_USER_7);
      }
    }
    if (_cursorIndexOfSRV_USER_8 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_8)) {
        _entity.SRV_USER_8 = null;
      } else {
        _entity.SRV_USER_8 = cursor.getString(_cursorIndexOfSRV_USER_8);
      }
    }
    if (_cursorIndexOfSRV_USER_9 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_9)) {
        _entity.SRV_USER_9 = null;
      } else {
        _entity.SRV_USER_9 = cursor.getString(_cursorIndexOfSRV_USER_9);
      }
    }
    if (_cursorIndexOfSRV_USER_10 != -1) {
      if (cursor.isNull(_cursorIndexOfSRV_USER_10)) {
        _entity.SRV_USER_10 = null;
      } else {
        _entity.SRV_USER_10 = cursor.getString(_cursorIndexOfSRV_USER_10);
      }
    }
    // HIS_UPDATED is decoded with != 0.
    if (_cursorIndexOfHIS_UPDATED != -1) {
      _entity.HIS_UPDATED = cursor.getInt(_cursorIndexOfHIS_UPDATED) != 0;
    }
    if (_cursorIndexOfACT_ID != -1) {
      _entity.ACT_ID = cursor.getInt(_cursorIndexOfACT_ID);
    }
    if (_cursorIndexOfSIZ_ID != -1) {
      _entity.SIZ_ID = cursor.getInt(_cursorIndexOfSIZ_ID);
    }
    if (_cursorIndexOfSRV_SEQ != -1) {
      _entity.SRV_SEQ = cursor.getInt(_cursorIndexOfSRV_SEQ);
    }
    if (_cursorIndexOfRT_ID != -1) {
      _entity.RT_ID = cursor.getInt(_cursorIndexOfRT_ID);
    }
    // The three TOTAL_VEH_ values are copied as stored doubles.
    if (_cursorIndexOfTOTAL_VEH_MILES != -1) {
      _entity.TOTAL_VEH_MILES = cursor.getDouble(_cursorIndexOfTOTAL_VEH_MILES);
    }
    if (_cursorIndexOfTOTAL_VEH_HRS != -1) {
      _entity.TOTAL_VEH_HRS = cursor.getDouble(_cursorIndexOfTOTAL_VEH_HRS);
    }
    if (_cursorIndexOfTOTAL_VEH_FUEL != -1) {
      _entity.TOTAL_VEH_FUEL = cursor.getDouble(_cursorIndexOfTOTAL_VEH_FUEL);
    }
    // The six shift, time and break columns come back as stored text; nothing here parses or
    // orders them.
    if (_cursorIndexOfSHIFT_START != -1) {
      if (cursor.isNull(_cursorIndexOfSHIFT_START)) {
        _entity.SHIFT_START = null;
      } else {
        _entity.SHIFT_START = cursor.getString(_cursorIndexOfSHIFT_START);
      }
    }
    if (_cursorIndexOfSHIFT_END != -1) {
      if (cursor.isNull(_cursorIndexOfSHIFT_END)) {
        _entity.SHIFT_END = null;
      } else {
        _entity.SHIFT_END = cursor.getString(_cursorIndexOfSHIFT_END);
      }
    }
    if (_cursorIndexOfTIME_START != -1) {
      if (cursor.isNull(_cursorIndexOfTIME_START)) {
        _entity.TIME_START = null;
      } else {
        _entity.TIME_START = cursor.getString(_cursorIndexOfTIME_START);
      }
    }
    if (_cursorIndexOfTIME_END != -1) {
      if (cursor.isNull(_cursorIndexOfTIME_END)) {
        _entity.TIME_END = null;
      } else {
        _entity.TIME_END = cursor.getString(_cursorIndexOfTIME_END);
      }
    }
    if (_cursorIndexOfBREAK_START != -1) {
      if (cursor.isNull(_cursorIndexOfBREAK_START)) {
        _entity.BREAK_START = null;
      } else {
        _entity.BREAK_START = cursor.getString(_cursorIndexOfBREAK_START);
      }
    }
    if (_cursorIndexOfBREAK_END != -1) {
      if (cursor.isNull(_cursorIndexOfBREAK_END)) {
        _entity.BREAK_END = null;
      } else {
        _entity.BREAK_END = cursor.getString(_cursorIndexOfBREAK_END);
      }
    }
    // PROD_POSTED and RENT_APPLIED are decoded with != 0.
    if (_cursorIndexOfPROD_POSTED != -1) {
      _entity.PROD_POSTED = cursor.getInt(_cursorIndexOfPROD_POSTED) != 0;
    }
    if (_cursorIndexOfRENT_APPLIED != -1) {
      _entity.RENT_APPLIED = cursor.getInt(_cursorIndexOfRENT_APPLIED) != 0;
    }
    if (_cursorIndexOfSTARTING_MILES != -1) {
      _entity.STARTING_MILES = cursor.getDouble(_cursorIndexOfSTARTING_MILES);
    }
    if (_cursorIndexOfENDING_MILES != -1) {
      _entity.ENDING_MILES = cursor.getDouble(_cursorIndexOfENDING_MILES);
    }
    if (_cursorIndexOfSTARTING_HRS != -1) {
      _entity.STARTING_HRS = cursor.getDouble(_cursorIndexOfSTARTING_HRS);
    }
    if (_cursorIndexOfENDING_HRS != -1) {
      _entity.ENDING_HRS = cursor.getDouble(_cursorIndexOfENDING_HRS);
    }
    if (_cursorIndexOfADDED_BY != -1) {
      _entity.ADDED_BY = cursor.getInt(_cursorIndexOfADDED_BY);
    }
    // The seven SRV_ totals are copied as stored; none is derived from the others on read.
    if (_cursorIndexOfSRV_DET_ACT_SUBTOTAL != -1) {
      _entity.SRV_DET_ACT_SUBTOTAL = cursor.getDouble(_cursorIndexOfSRV_DET_ACT_SUBTOTAL);
    }
    if (_cursorIndexOfSRV_DET_ACT_TAXFEE_SUBTOTAL != -1) {
      _entity.SRV_DET_ACT_TAXFEE_SUBTOTAL = cursor.getDouble(_cursorIndexOfSRV_DET_ACT_TAXFEE_SUBTOTAL);
    }
    if (_cursorIndexOfSRV_MAT_QTY_TOBILL != -1) {
      _entity.SRV_MAT_QTY_TOBILL = cursor.getDouble(_cursorIndexOfSRV_MAT_QTY_TOBILL);
    }
    if (_cursorIndexOfSRV_MAT_RATE_TOBILL != -1) {
      _entity.SRV_MAT_RATE_TOBILL = cursor.getDouble(_cursorIndexOfSRV_MAT_RATE_TOBILL);
    }
    if (_cursorIndexOfSRV_MAT_SUBTOTAL_TOBILL != -1) {
      _entity.SRV_MAT_SUBTOTAL_TOBILL = cursor.getDouble(_cursorIndexOfSRV_MAT_SUBTOTAL_TOBILL);
    }
    if (_cursorIndexOfSRV_MAT_TAXFEE_SUBTOTAL_TOBILL != -1) {
      _entity.SRV_MAT_TAXFEE_SUBTOTAL_TOBILL = cursor.getDouble(_cursorIndexOfSRV_MAT_TAXFEE_SUBTOTAL_TOBILL);
    }
    if (_cursorIndexOfSRV_DET_ACT_MAT_GRANDTOTAL != -1) {
      _entity.SRV_DET_ACT_MAT_GRANDTOTAL = cursor.getDouble(_cursorIndexOfSRV_DET_ACT_MAT_GRANDTOTAL);
    }
    // ATT_NAME1 to ATT_NAME5 and ATT_NOTE1 to ATT_NOTE5 are copied column by column. A NULL in one
    // leaves only that field null.
    if (_cursorIndexOfATT_NAME1 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NAME1)) {
        _entity.ATT_NAME1 = null;
      } else {
        _entity.ATT_NAME1 = cursor.getString(_cursorIndexOfATT_NAME1);
      }
    }
    if (_cursorIndexOfATT_NAME2 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NAME2)) {
        _entity.ATT_NAME2 = null;
      } else {
        _entity.ATT_NAME2 = cursor.getString(_cursorIndexOfATT_NAME2);
      }
    }
    if (_cursorIndexOfATT_NAME3 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NAME3)) {
        _entity.ATT_NAME3 = null;
      } else {
        _entity.ATT_NAME3 = cursor.getString(_cursorIndexOfATT_NAME3);
      }
    }
    if (_cursorIndexOfATT_NAME4 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NAME4)) {
        _entity.ATT_NAME4 = null;
      } else {
        _entity.ATT_NAME4 = cursor.getString(_cursorIndexOfATT_NAME4);
      }
    }
    if (_cursorIndexOfATT_NAME5 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NAME5)) {
        _entity.ATT_NAME5 = null;
      } else {
        _entity.ATT_NAME5 = cursor.getString(_cursorIndexOfATT_NAME5);
      }
    }
    if (_cursorIndexOfATT_NOTE1 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NOTE1)) {
        _entity.ATT_NOTE1 = null;
      } else {
        _entity.ATT_NOTE1 = cursor.getString(_cursorIndexOfATT_NOTE1);
      }
    }
    if (_cursorIndexOfATT_NOTE2 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NOTE2)) {
        _entity.ATT_NOTE2 = null;
      } else {
        _entity.ATT_NOTE2 = cursor.getString(_cursorIndexOfATT_NOTE2);
      }
    }
    if (_cursorIndexOfATT_NOTE3 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NOTE3)) {
        _entity.ATT_NOTE3 = null;
      } else {
        _entity.ATT_NOTE3 = cursor.getString(_cursorIndexOfATT_NOTE3);
      }
    }
    if (_cursorIndexOfATT_NOTE4 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NOTE4)) {
        _entity.ATT_NOTE4 = null;
      } else {
        _entity.ATT_NOTE4 = cursor.getString(_cursorIndexOfATT_NOTE4);
      }
    }
    if (_cursorIndexOfATT_NOTE5 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_NOTE5)) {
        _entity.ATT_NOTE5 = null;
      } else {
        _entity.ATT_NOTE5 = cursor.getString(_cursorIndexOfATT_NOTE5);
      }
    }
    // The five arrival, departure and return times come back as stored text.
    if (_cursorIndexOfARRIVAL_TIME != -1) {
      if (cursor.isNull(_cursorIndexOfARRIVAL_TIME)) {
        _entity.ARRIVAL_TIME = null;
      } else {
        _entity.ARRIVAL_TIME = cursor.getString(_cursorIndexOfARRIVAL_TIME);
      }
    }
    if (_cursorIndexOfDEPARTURE_TIME != -1) {
      if (cursor.isNull(_cursorIndexOfDEPARTURE_TIME)) {
        _entity.DEPARTURE_TIME = null;
      } else {
        _entity.DEPARTURE_TIME = cursor.getString(_cursorIndexOfDEPARTURE_TIME);
      }
    }
    if (_cursorIndexOfLANDFILL_ARRIVAL != -1) {
      if (cursor.isNull(_cursorIndexOfLANDFILL_ARRIVAL)) {
        _entity.LANDFILL_ARRIVAL = null;
      } else {
        _entity.LANDFILL_ARRIVAL = cursor.getString(_cursorIndexOfLANDFILL_ARRIVAL);
      }
    }
    if (_cursorIndexOfLANDFILL_DEPARTURE != -1) {
      if (cursor.isNull(_cursorIndexOfLANDFILL_DEPARTURE)) {
        _entity.LANDFILL_DEPARTURE = null;
      } else {
        _entity.LANDFILL_DEPARTURE = cursor.getString(_cursorIndexOfLANDFILL_DEPARTURE);
      }
    }
    if (_cursorIndexOfRETURN_TIME != -1) {
      if (cursor.isNull(_cursorIndexOfRETURN_TIME)) {
        _entity.RETURN_TIME = null;
      } else {
        _entity.RETURN_TIME = cursor.getString(_cursorIndexOfRETURN_TIME);
      }
    }
    if (_cursorIndexOfPRICING_ID != -1) {
      _entity.PRICING_ID = cursor.getInt(_cursorIndexOfPRICING_ID);
    }
    // PROCESSING_VALIDATED is decoded with != 0.
    if (_cursorIndexOfPROCESSING_VALIDATED != -1) {
      _entity.PROCESSING_VALIDATED = cursor.getInt(_cursorIndexOfPROCESSING_VALIDATED) != 0;
    }
    if (_cursorIndexOfCGUID != -1) {
      if (cursor.isNull(_cursorIndexOfCGUID)) {
        _entity.CGUID = null;
      } else {
        _entity.CGUID = cursor.getString(_cursorIndexOfCGUID);
      }
    }
    if (_cursorIndexOfDET_ID != -1) {
      _entity.DET_ID = cursor.getInt(_cursorIndexOfDET_ID);
    }
    if (_cursorIndexOfTLR_ID != -1) {
      _entity.TLR_ID = cursor.getInt(_cursorIndexOfTLR_ID);
    }
    if (_cursorIndexOfPOSTED_DATETIME != -1) {
      if (cursor.isNull(_cursorIndexOfPOSTED_DATETIME)) {
        _entity.POSTED_DATETIME = null;
      } else {
        _entity.POSTED_DATETIME = cursor.getString(_cursorIndexOfPOSTED_DATETIME);
      }
    }
    // ATT_DATETIME1 to ATT_DATETIME5 and ATT_ATTACHEDBY1 to ATT_ATTACHEDBY5 come back as stored
    // text or null.
    if (_cursorIndexOfATT_DATETIME1 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_DATETIME1)) {
        _entity.ATT_DATETIME1 = null;
      } else {
        _entity.ATT_DATETIME1 = cursor.getString(_cursorIndexOfATT_DATETIME1);
      }
    }
    if (_cursorIndexOfATT_DATETIME2 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_DATETIME2)) {
        _entity.ATT_DATETIME2 = null;
      } else {
        _entity.ATT_DATETIME2 = cursor.getString(_cursorIndexOfATT_DATETIME2);
      }
    }
    if (_cursorIndexOfATT_DATETIME3 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_DATETIME3)) {
        _entity.ATT_DATETIME3 = null;
      } else {
        _entity.ATT_DATETIME3 = cursor.getString(_cursorIndexOfATT_DATETIME3);
      }
    }
    if (_cursorIndexOfATT_DATETIME4 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_DATETIME4)) {
        _entity.ATT_DATETIME4 = null;
      } else {
        _entity.ATT_DATETIME4 = cursor.getString(_cursorIndexOfATT_DATETIME4);
      }
    }
    if (_cursorIndexOfATT_DATETIME5 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_DATETIME5)) {
        _entity.ATT_DATETIME5 = null;
      } else {
        _entity.ATT_DATETIME5 = cursor.getString(_cursorIndexOfATT_DATETIME5);
      }
    }
    if (_cursorIndexOfATT_ATTACHEDBY1 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_ATTACHEDBY1)) {
        _entity.ATT_ATTACHEDBY1 = null;
      } else {
        _entity.ATT_ATTACHEDBY1 = cursor.getString(_cursorIndexOfATT_ATTACHEDBY1);
      }
    }
    if (_cursorIndexOfATT_ATTACHEDBY2 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_ATTACHEDBY2)) {
        _entity.ATT_ATTACHEDBY2 = null;
      } else {
        _entity.ATT_ATTACHEDBY2 = cursor.getString(_cursorIndexOfATT_ATTACHEDBY2);
      }
    }
    if (_cursorIndexOfATT_ATTACHEDBY3 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_ATTACHEDBY3)) {
        _entity.ATT_ATTACHEDBY3 = null;
      } else {
        _entity.ATT_ATTACHEDBY3 = cursor.getString(_cursorIndexOfATT_ATTACHEDBY3);
      }
    }
    if (_cursorIndexOfATT_ATTACHEDBY4 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_ATTACHEDBY4)) {
        _entity.ATT_ATTACHEDBY4 = null;
      } else {
        _entity.ATT_ATTACHEDBY4 = cursor.getString(_cursorIndexOfATT_ATTACHEDBY4);
      }
    }
    if (_cursorIndexOfATT_ATTACHEDBY5 != -1) {
      if (cursor.isNull(_cursorIndexOfATT_ATTACHEDBY5)) {
        _entity.ATT_ATTACHEDBY5 = null;
      } else {
        _entity.ATT_ATTACHEDBY5 = cursor.getString(_cursorIndexOfATT_ATTACHEDBY5);
      }
    }
    // FREIGHT_APPLIED is decoded with != 0, independently of FREIGHT_APPLIED_DATETIME.
    if (_cursorIndexOfFREIGHT_APPLIED != -1) {
      _entity.FREIGHT_APPLIED = cursor.getInt(_cursorIndexOfFREIGHT_APPLIED) != 0;
    }
    if (_cursorIndexOfFREIGHT_APPLIED_DATETIME != -1) {
      if (cursor.isNull(_cursorIndexOfFREIGHT_APPLIED_DATETIME)) {
        _entity.FREIGHT_APPLIED_DATETIME = null;
      } else {
        _entity.FREIGHT_APPLIED_DATETIME = cursor.getString(_cursorIndexOfFREIGHT_APPLIED_DATETIME);
      }
    }
    if (_cursorIndexOfSIG_NAME != -1) {
      if (cursor.isNull(_cursorIndexOfSIG_NAME)) {
        _entity.SIG_NAME = null;
      } else {
        _entity.SIG_NAME = cursor.getString(_cursorIndexOfSIG_NAME);
      }
    }
    // VDR_ACCRUAL_POSTED is decoded with != 0.
    if (_cursorIndexOfVDR_ACCRUAL_POSTED != -1) {
      _entity.VDR_ACCRUAL_POSTED = cursor.getInt(_cursorIndexOfVDR_ACCRUAL_POSTED) != 0;
    }
    if (_cursorIndexOfTOTAL_JOB_HRS != -1) {
      _entity.TOTAL_JOB_HRS = cursor.getDouble(_cursorIndexOfTOTAL_JOB_HRS);
    }
    if (_cursorIndexOfTOTAL_DWT_HRS != -1) {
      _entity.TOTAL_DWT_HRS = cursor.getDouble(_cursorIndexOfTOTAL_DWT_HRS);
    }
    if (_cursorIndexOfTOTAL_MAT_HRS != -1) {
      _entity.TOTAL_MAT_HRS = cursor.getDouble(_cursorIndexOfTOTAL_MAT_HRS);
    }
    if (_cursorIndexOfTOTAL_LABOR_HRS != -1) {
      _entity.TOTAL_LABOR_HRS = cursor.getDouble(_cursorIndexOfTOTAL_LABOR_HRS);
    }
    if (_cursorIndexOfLAST_MBL_TIMER_STARTED != -1) {
      if (cursor.isNull(_cursorIndexOfLAST_MBL_TIMER_STARTED)) {
        _entity.LAST_MBL_TIMER_STARTED = null;
      } else {
        _entity.LAST_MBL_TIMER_STARTED = cursor.getString(_cursorIndexOfLAST_MBL_TIMER_STARTED);
      }
    }
    if (_cursorIndexOfLAST_MBL_TIMER_DESC != -1) {
      if (cursor.isNull(_cursorIndexOfLAST_MBL_TIMER_DESC)) {
        _entity.LAST_MBL_TIMER_DESC = null;
      } else {
        _entity.LAST_MBL_TIMER_DESC = cursor.getString(_cursorIndexOfLAST_MBL_TIMER_DESC);
      }
    }
    if (_cursorIndexOfMAT_UNITS_MIN != -1) {
      _entity.MAT_UNITS_MIN = cursor.getDouble(_cursorIndexOfMAT_UNITS_MIN);
    }
    if (_cursorIndexOfARRIVAL_LAT != -1) {
      _entity.ARRIVAL_LAT = cursor.getDouble(_cursorIndexOfARRIVAL_LAT);
    }
    if (_cursorIndexOfARRIVAL_LON != -1) {
      _entity.ARRIVAL_LON = cursor.getDouble(_cursorIndexOfARRIVAL_LON);
    }
    // Each ATT_IMAGE URL is read as nullable text and its UPLOADED flag with != 0. The pairs are
    // read independently, so a row may come back with its flag true and its URL null.
    if (_cursorIndexOfATT_IMAGE1_URL != -1) {
      if (cursor.isNull(_cursorIndexOfATT_IMAGE1_URL)) {
        _entity.ATT_IMAGE1_URL = null;
      } else {
        _entity.ATT_IMAGE1_URL = cursor.getString(_cursorIndexOfATT_IMAGE1_URL);
      }
    }
    if (_cursorIndexOfATT_IMAGE1_UPLOADED != -1) {
      _entity.ATT_IMAGE1_UPLOADED = cursor.getInt(_cursorIndexOfATT_IMAGE1_UPLOADED) != 0;
    }
    if (_cursorIndexOfATT_IMAGE2_URL != -1) {
      if (cursor.isNull(_cursorIndexOfATT_IMAGE2_URL)) {
        _entity.ATT_IMAGE2_URL = null;
      } else {
        _entity.ATT_IMAGE2_URL = cursor.getString(_cursorIndexOfATT_IMAGE2_URL);
      }
    }
    if (_cursorIndexOfATT_IMAGE2_UPLOADED != -1) {
      _entity.ATT_IMAGE2_UPLOADED = cursor.getInt(_cursorIndexOfATT_IMAGE2_UPLOADED) != 0;
    }
    if (_cursorIndexOfATT_IMAGE3_URL != -1) {
      if (cursor.isNull(_cursorIndexOfATT_IMAGE3_URL)) {
        _entity.ATT_IMAGE3_URL = null;
      } else {
        _entity.ATT_IMAGE3_URL = cursor.getString(_cursorIndexOfATT_IMAGE3_URL);
      }
    }
    if (_cursorIndexOfATT_IMAGE3_UPLOADED != -1) {
      _entity.ATT_IMAGE3_UPLOADED = cursor.getInt(_cursorIndexOfATT_IMAGE3_UPLOADED) != 0;
    }
    if (_cursorIndexOfATT_IMAGE4_URL != -1) {
      if (cursor.isNull(_cursorIndexOfATT_IMAGE4_URL)) {
        _entity.ATT_IMAGE4_URL = null;
      } else {
        _entity.ATT_IMAGE4_URL = cursor.getString(_cursorIndexOfATT_IMAGE4_URL);
      }
    }
    if (_cursorIndexOfATT_IMAGE4_UPLOADED != -1) {
      _entity.ATT_IMAGE4_UPLOADED = cursor.getInt(_cursorIndexOfATT_IMAGE4_UPLOADED) != 0;
    }
    if (_cursorIndexOfATT_IMAGE5_URL != -1) {
      if (cursor.isNull(_cursorIndexOfATT_IMAGE5_URL)) {
        _entity.ATT_IMAGE5_URL = null;
      } else {
        _entity.ATT_IMAGE5_URL = cursor.getString(_cursorIndexOfATT_IMAGE5_URL);
      }
    }
    if (_cursorIndexOfATT_IMAGE5_UPLOADED != -1) {
      _entity.ATT_IMAGE5_UPLOADED = cursor.getInt(_cursorIndexOfATT_IMAGE5_UPLOADED) != 0;
    }
    // LINKED_SRV_ID is read with getInt into a primitive field, so a NULL column does not become
    // null the way SRV_ID does.
    if (_cursorIndexOfLINKED_SRV_ID != -1) {
      _entity.LINKED_SRV_ID = cursor.getInt(_cursorIndexOfLINKED_SRV_ID);
    }
    // The four trailing flags use != 0. The isCompleted read here is the value that clearCompleted
    // matches and updateCompleteStatus sets.
    if (_cursorIndexOfRequiresLeed != -1) {
      _entity.requiresLeed = cursor.getInt(_cursorIndexOfRequiresLeed) != 0;
    }
    if (_cursorIndexOfRequiresCod != -1) {
      _entity.requiresCod = cursor.getInt(_cursorIndexOfRequiresCod) != 0;
    }
    if (_cursorIndexOfRequiresSignature != -1) {
      _entity.requiresSignature = cursor.getInt(_cursorIndexOfRequiresSignature) != 0;
    }
    if (_cursorIndexOfIsCompleted != -1) {
      _entity.isCompleted = cursor.getInt(_cursorIndexOfIsCompleted) != 0;
    }
    // Every column the cursor carries has now been copied, and the model is returned without
    // further checks.
    return _entity;
  }

  // Returns an empty list because every field maps to a column directly, without a Room type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
