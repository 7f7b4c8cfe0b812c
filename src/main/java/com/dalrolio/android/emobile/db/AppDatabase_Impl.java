/*
 * Defines the concrete Room database behind AppDatabase: it creates, drops, checks and clears the
 * 32 tables of the schema at version 93, and hands out one DAO instance per DAO type.
 * createOpenHelper wires a RoomOpenHelper delegate into the SQLite open helper from the
 * configuration. That helper calls createAllTables on a new file, runs migrations and then
 * onValidateSchema on an upgrade, and calls onOpen on every open. onOpen turns on foreign keys and
 * starts the invalidation tracker. The same table names appear in the create, drop, validate,
 * tracker and clear lists, so a table added or renamed must change in all five together with the
 * identity hash.
 */
package com.dalrolio.android.emobile.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrolio.android.emobile.db.dao.ActuatorWireDao;
import com.dalrolio.android.emobile.db.dao.ActuatorWireDao_Impl;
import com.dalrolio.android.emobile.db.dao.ChatStateDao;
import com.dalrolio.android.emobile.db.dao.ChatStateDao_Impl;
import com.dalrolio.android.emobile.db.dao.ClientFacilityDao;
import com.dalrolio.android.emobile.db.dao.ClientFacilityDao_Impl;
import com.dalrolio.android.emobile.db.dao.CodeDao;
import com.dalrolio.android.emobile.db.dao.CodeDao_Impl;
import com.dalrolio.android.emobile.db.dao.ConfigurationDao;
import com.dalrolio.android.emobile.db.dao.ConfigurationDao_Impl;
import com.dalrolio.android.emobile.db.dao.DVIRDataDao;
import com.dalrolio.android.emobile.db.dao.DVIRDataDao_Impl;
import com.dalrolio.android.emobile.db.dao.DataTableDao;
import com.dalrolio.android.emobile.db.dao.DataTableDao_Impl;
import com.dalrolio.android.emobile.db.dao.DocumentStateDao;
import com.dalrolio.android.emobile.db.dao.DocumentStateDao_Impl;
import com.dalrolio.android.emobile.db.dao.DvrCamConfigDao;
import com.dalrolio.android.emobile.db.dao.DvrCamConfigDao_Impl;
import com.dalrolio.android.emobile.db.dao.DvrStatusDao;
import com.dalrolio.android.emobile.db.dao.DvrStatusDao_Impl;
import com.dalrolio.android.emobile.db.dao.DvrWifiDao;
import com.dalrolio.android.emobile.db.dao.DvrWifiDao_Impl;
import com.dalrolio.android.emobile.db.dao.EventDao;
import com.dalrolio.android.emobile.db.dao.EventDao_Impl;
import com.dalrolio.android.emobile.db.dao.GeocodeBacklogDao;
import com.dalrolio.android.emobile.db.dao.GeocodeBacklogDao_Impl;
import com.dalrolio.android.emobile.db.dao.ImageEventDao;
import com.dalrolio.android.emobile.db.dao.ImageEventDao_Impl;
import com.dalrolio.android.emobile.db.dao.ImageStateDao;
import com.dalrolio.android.emobile.db.dao.ImageStateDao_Impl;
import com.dalrolio.android.emobile.db.dao.InventoryItemDao;
import com.dalrolio.android.emobile.db.dao.InventoryItemDao_Impl;
import com.dalrolio.android.emobile.db.dao.LeedElementDao;
import com.dalrolio.android.emobile.db.dao.LeedElementDao_Impl;
import com.dalrolio.android.emobile.db.dao.LogFileDataDao;
import com.dalrolio.android.emobile.db.dao.LogFileDataDao_Impl;
import com.dalrolio.android.emobile.db.dao.OrderPriorityDao;
import com.dalrolio.android.emobile.db.dao.OrderPriorityDao_Impl;
import com.dalrolio.android.emobile.db.dao.RecordedExtrasDao;
import com.dalrolio.android.emobile.db.dao.RecordedExtrasDao_Impl;
import com.dalrolio.android.emobile.db.dao.RouteExtraDao;
import com.dalrolio.android.emobile.db.dao.RouteExtraDao_Impl;
import com.dalrolio.android.emobile.db.dao.ServiceOrderLineDao;
import com.dalrolio.android.emobile.db.dao.ServiceOrderLineDao_Impl;
import com.dalrolio.android.emobile.db.dao.ServiceOrderWireModelDao;
import com.dalrolio.android.emobile.db.dao.ServiceOrderWireModelDao_Impl;
import com.dalrolio.android.emobile.db.dao.StatusDao;
import com.dalrolio.android.emobile.db.dao.StatusDao_Impl;
import com.dalrolio.android.emobile.db.dao.UserDao;
import com.dalrolio.android.emobile.db.dao.UserDao_Impl;
import com.dalrolio.android.emobile.db.dao.VehicleDao;
import com.dalrolio.android.emobile.db.dao.VehicleDao_Impl;
import com.dalrolio.android.emobile.db.dao.VendorCodeDao;
import com.dalrolio.android.emobile.db.dao.VendorCodeDao_Impl;
import com.dalrolio.android.emobile.db.dao.VendorDao;
import com.dalrolio.android.emobile.db.dao.VendorDao_Impl;
import com.dalrolio.android.emobile.db.dao.WorkDetailDao;
import com.dalrolio.android.emobile.db.dao.WorkDetailDao_Impl;
import com.dalrolio.android.emobile.db.dao.WorkDetailStateDao;
import com.dalrolio.android.emobile.db.dao.WorkDetailStateDao_Impl;
import com.dalrolio.android.emobile.db.dao.WorkHeaderDao;
import com.dalrolio.android.emobile.db.dao.WorkHeaderDao_Impl;
import com.dalrolio.android.emobile.db.dao.WorkRequestDao;
import com.dalrolio.android.emobile.db.dao.WorkRequestDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO getter is lazy and thread-aware: a volatile field is read without a lock, and only on a
 * miss does the getter lock the database object, check again and build the DAO with this database
 * as its argument. Every later call gets the same DAO object. The schema itself lives in the
 * open-helper delegate built in createOpenHelper, which is the one place that knows the exact
 * column layout checked at open time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for imageStateDao; null until the first call. volatile makes a fully built
  // ImageStateDao_Impl visible to other threads once assigned, which the unlocked first read in
  // the getter depends on.
  public volatile ImageStateDao _imageState;

  // Cache for inventoryItemDao, filled once under the database lock and read without it
  // afterwards.
  public volatile InventoryItemDao _inventoryItem;

  public volatile LeedElementDao _leedElement;

  public volatile LogFileDataDao _logFileData;

  // Cache for orderPriorityDao; like the other caches it is only written inside
  // synchronized(this), so at most one OrderPriorityDao_Impl is kept.
  public volatile OrderPriorityDao _orderPriority;

  public volatile RouteExtraDao _routeExtra;

  // Cache returned by activeExtrasDao, not by a getter named after RecordedExtras; the field name
  // follows the DAO type while the accessor name differs.
  public volatile RecordedExtrasDao _recordedExtras;

  // Cache for actuatorWireDao, whose DAO works over the ActuatorWire table keyed by channel.
  public volatile ActuatorWireDao _actuatorWire;

  // Cache for serviceOrderWireModelDao. The table behind it, ServiceOrderWireModel, is the parent
  // in the one foreign key of this schema.
  public volatile ServiceOrderWireModelDao _serviceOrderWireModel;

  // Cache for serviceOrderLineDao. Its table is named ServiceOrderLineModel, so the DAO name and
  // the table name differ by the Model suffix.
  public volatile ServiceOrderLineDao _serviceOrderLine;

  // Cache for statusDao; the Status table it serves is also the name of a column in User, which is
  // why every SQL statement quotes names in backticks.
  public volatile StatusDao _status;

  public volatile UserDao _user;

  public volatile VehicleDao _vehicle;

  public volatile VendorDao _vendor;

  public volatile VendorCodeDao _vendorCode;

  public volatile WorkRequestDao _workRequest;

  public volatile WorkDetailStateDao _workDetailState;

  public volatile WorkHeaderDao _workHeader;

  public volatile WorkDetailDao _workDetail;

  // Cache for chatStateDao; the getters assign these fields in a different order from the order
  // the fields are declared, and that order has no effect.
  public volatile ChatStateDao _chatState;

  public volatile ClientFacilityDao _clientFacility;

  public volatile CodeDao _code;

  public volatile ConfigurationDao _configuration;

  public volatile DataTableDao _dataTable;

  public volatile DocumentStateDao _documentState;

  // Cache returned by DVIRDao; the accessor name is upper-case while the field uses the lower-case
  // spelling _dVIRData.
  public volatile DVIRDataDao _dVIRData;

  public volatile DvrCamConfigDao _dvrCamConfig;

  public volatile DvrStatusDao _dvrStatus;

  public volatile DvrWifiDao _dvrWifi;

  public volatile EventDao _event;

  public volatile GeocodeBacklogDao _geocodeBacklog;

  // Last of the 32 DAO caches, one per DAO getter below; a new DAO needs both a field here and a
  // getter that fills it.
  public volatile ImageEventDao _imageEvent;

  // Builds the SQLite open helper that every connection of this database goes through.
  // configuration carries the context, the file name and the helper factory chosen when the
  // database was built. The returned helper opens nothing yet; the delegate's callbacks run later,
  // on the first getWritableDatabase or getReadableDatabase call.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 93; when the file on disk has another version,
    // RoomOpenHelper looks for a migration path to 93 before onValidateSchema runs. The two hash
    // strings passed at the end are the current identity hash, which must equal the one written
    // into room_master_table, and a second hash that Room also accepts when comparing an older
    // master table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(93) {
      // Called only for a brand-new database file. Each statement uses IF NOT EXISTS, so running
      // it over a file that already holds some of these tables leaves those tables as they are
      // instead of failing, and any layout they have is then judged only by onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite hands out one more than the largest id ever used in this
        // table and never reuses a deleted id: after rows 1 to 5 are deleted the next insert still
        // gets 6. readStatus and replyStatus reject NULL; the text columns accept it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverId` TEXT, `messageId` TEXT, `workId` TEXT, `content` TEXT, `fromUsername` TEXT, `timestamp` TEXT, `readStatus` INTEGER NOT NULL, `replyStatus` INTEGER NOT NULL)");
        // Keyed by the text column Id with a capital I, and name is NOT NULL, so inserting a
        // facility with a null name fails. The same spelling appears in the validation map, and
        // both must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClientFacility` (`Id` TEXT NOT NULL, `location` TEXT, `type` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`Id`))");
        // The key id is a plain INTEGER NOT NULL, not AUTOINCREMENT, so the caller supplies it.
        // Every flag column rejects NULL; the same column set reappears with a code prefix, all
        // nullable, in RecordedExtras.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Code` (`id` INTEGER NOT NULL, `aa` TEXT, `description` TEXT, `sortOrder` INTEGER NOT NULL, `isMaterial` INTEGER NOT NULL, `isWork` INTEGER NOT NULL, `isWorkExtra` INTEGER NOT NULL, `isInputRequired` INTEGER NOT NULL, `isPictureRequired` INTEGER NOT NULL, `routeType` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per deviceId text key. Column spellings here, including intervalSendRefesh, must
        // match the validation map exactly, or opening an existing database reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`deviceId` TEXT NOT NULL, `clientId` INTEGER NOT NULL, `gpsInterval` INTEGER NOT NULL, `intervalReceiveRefresh` INTEGER NOT NULL, `intervalSendRefesh` INTEGER NOT NULL, `receiveUrl` TEXT, `sendUrl` TEXT, `companyName` TEXT, `companyAddress` TEXT, `companyWebsite` TEXT, `companyContact` TEXT, `companyPhone` TEXT, `managerName` TEXT, `managerPhone` TEXT, `managerEmail` TEXT, `isPretripRequired` INTEGER NOT NULL, `isPosttripRequired` INTEGER NOT NULL, `enableRemoteLogging` INTEGER NOT NULL, `motionOnMph` INTEGER NOT NULL, `motionOffMph` INTEGER NOT NULL, `motionOffDuration` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        // Three columns keyed by an explicit integer id; isSynced rejects NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataTable` (`id` INTEGER NOT NULL, `name` TEXT, `isSynced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT key; workHeaderId is TEXT here, while ImageState and WorkDetail store
        // their workHeaderId as INTEGER, so joins across these tables compare a text column with
        // an integer one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workHeaderId` TEXT, `docUrl` TEXT, `fileName` TEXT, `note` TEXT)");
        // Two columns: an explicit integer key and a nullable report text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DVIRData` (`id` INTEGER NOT NULL, `report` TEXT, PRIMARY KEY(`id`))");
        // Keyed by cameraId. vehicleId is nullable TEXT with no foreign key, so a row may name a
        // vehicle that has no Vehicle row, whose id is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DvrCamConfig` (`cameraId` INTEGER NOT NULL, `displayName` TEXT, `showForDriver` INTEGER NOT NULL, `pullVideo` INTEGER NOT NULL, `hubOrdinal` INTEGER NOT NULL, `vehicleId` TEXT, PRIMARY KEY(`cameraId`))");
        // Keyed by statusId; camIds holds all camera ids of one status in a single TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DvrStatus` (`statusId` INTEGER NOT NULL, `camIds` TEXT, `vehicleId` TEXT, PRIMARY KEY(`statusId`))");
        // vehicleId is TEXT NOT NULL and the key, so there is at most one row per vehicle id; the
        // count and camera-id columns reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DvrWifi` (`vehicleId` TEXT NOT NULL, `vehicleNumber` TEXT, `dvrWifiSsid` TEXT, `dvrWifiPassword` TEXT, `dvrCodec` TEXT, `dvrCameraCount` INTEGER NOT NULL, `dvrPrimaryCamId` INTEGER NOT NULL, `dvrBackupCamId` INTEGER NOT NULL, `dvrType` INTEGER NOT NULL, PRIMARY KEY(`vehicleId`))");
        // AUTOINCREMENT key. Most GPS values are TEXT, but gpsDistance is REAL NOT NULL, and
        // itemId, codeId and statusId are NOT NULL integers beside their text twins. transDT is
        // the one nullable INTEGER; isSent and sentTime must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceEventId` TEXT, `clientId` TEXT, `workerId` TEXT, `eventType` TEXT, `eventTypeString` TEXT, `eventDateString` TEXT, `vehicle` TEXT, `statusId` INTEGER NOT NULL, `statusIdString` TEXT, `gpsLatitude` TEXT, `gpsLongitude` TEXT, `gpsBearing` TEXT, `gpsSpeed` TEXT, `gpsAccuracy` TEXT, `gpsDistanceString` TEXT, `gpsDistance` REAL NOT NULL, `itemIdString` TEXT, `itemId` INTEGER NOT NULL, `transCodeIdString` TEXT, `codeId` INTEGER NOT NULL, `vendorId` TEXT, `dataNumber` TEXT, `dataAlpha` TEXT, `deviceId` TEXT, `remoteLogEntry` TEXT, `imageEvent` TEXT, `routeId` TEXT, `imageURI` TEXT, `transDT` INTEGER, `isSent` INTEGER NOT NULL, `sentTime` INTEGER NOT NULL)");
        // The key is newDateTime, so two backlog rows with the same time value collide; whether
        // the second insert fails or replaces the first depends on the conflict strategy of the
        // insert that writes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeocodeBacklog` (`newDateTime` INTEGER NOT NULL, `oldSpeed` REAL NOT NULL, `newSpeed` REAL NOT NULL, `oldLat` REAL NOT NULL, `newLat` REAL NOT NULL, `oldLong` REAL NOT NULL, `newLong` REAL NOT NULL, PRIMARY KEY(`newDateTime`))");
        // The key is serialNumber, not id: two items may share an id if their serials differ,
        // while two with the same serial collide. accountNumber and id reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryItem` (`id` INTEGER NOT NULL, `accountNumber` INTEGER NOT NULL, `serialNumber` TEXT NOT NULL, `scanCode` TEXT, `rfidCode` TEXT, `note` TEXT, PRIMARY KEY(`serialNumber`))");
        // Keyed by the text uri. routeId is an INTEGER NOT NULL here, while Event stores routeId
        // as nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageEvent` (`uri` TEXT NOT NULL, `bytes` TEXT, `date` TEXT, `note` TEXT, `sent` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `hasLocation` INTEGER NOT NULL, `sentAt` TEXT, `sendingState` TEXT, `workerId` TEXT, `routeId` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
        // AUTOINCREMENT key; workHeaderId and workDetailId are NOT NULL integers with no foreign
        // key, so deleting a WorkHeader or WorkDetail leaves these rows in place. The three upload
        // columns reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workHeaderId` INTEGER NOT NULL, `workDetailId` INTEGER NOT NULL, `fileName` TEXT, `imageUri` TEXT, `filePath` TEXT, `s3UploadUrl` TEXT, `timestamp` TEXT, `note` TEXT, `category` TEXT, `fileUpload` INTEGER NOT NULL, `fileDataUpload` INTEGER NOT NULL, `uploadReady` INTEGER NOT NULL)");
        // Keyed by Id with a capital I; isWaste and sortBy reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LeedElement` (`Id` INTEGER NOT NULL, `name` TEXT, `isWaste` INTEGER NOT NULL, `sortBy` INTEGER NOT NULL, `guid` TEXT, PRIMARY KEY(`Id`))");
        // Keyed by fileName, so the same file name cannot be recorded twice; creationTime is a NOT
        // NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogFileData` (`fileName` TEXT NOT NULL, `fileLocation` TEXT, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`fileName`))");
        // Column names here start with capitals (PriorityId, Name, SortBy), and the validation map
        // uses the same spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderPriority` (`PriorityId` INTEGER NOT NULL, `Name` TEXT, `SortBy` INTEGER NOT NULL, PRIMARY KEY(`PriorityId`))");
        // AUTOINCREMENT key, plus workHeaderId and quantity. The columns with the code prefix copy
        // every column of the Code table, but each one accepts NULL, even where Code declares NOT
        // NULL, so a row can be stored with no code values at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordedExtras` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workHeaderId` INTEGER NOT NULL, `quantity` REAL NOT NULL, `codeid` INTEGER, `codeaa` TEXT, `codedescription` TEXT, `codesortOrder` INTEGER, `codeisMaterial` INTEGER, `codeisWork` INTEGER, `codeisWorkExtra` INTEGER, `codeisInputRequired` INTEGER, `codeisPictureRequired` INTEGER, `coderouteType` INTEGER, `codefamilyId` INTEGER)");
        // One row per routeId text key; duration is REAL NOT NULL and skipStatus and tareRequired
        // reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RouteExtra` (`routeId` TEXT NOT NULL, `materialVendorId` INTEGER NOT NULL, `materialTransCodeId` INTEGER NOT NULL, `duration` REAL NOT NULL, `routeTypeGuid` TEXT, `scheduledStart` TEXT, `scheduledEnd` TEXT, `skipStatus` INTEGER NOT NULL, `tareRequired` INTEGER NOT NULL, PRIMARY KEY(`routeId`))");
        // Keyed by channel, so each channel maps to at most one statusId and action.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActuatorWire` (`channel` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `action` TEXT, PRIMARY KEY(`channel`))");
        // workHeaderID is a nullable INTEGER pointing at ServiceOrderWireModel.SRV_ID with ON
        // DELETE CASCADE. This table is created before its parent; SQLite accepts a foreign key to
        // a table that does not exist yet and checks it only when rows change. A NULL workHeaderID
        // is never checked against the parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceOrderLineModel` (`id` TEXT NOT NULL, `workHeaderID` INTEGER, `description` TEXT, `quantity` REAL NOT NULL, `customerID` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`workHeaderID`) REFERENCES `ServiceOrderWireModel`(`SRV_ID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on the child column, so finding the lines of one order, and the cascade
        // delete that does the same lookup, need not scan the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceOrderLineModel_workHeaderID` ON `ServiceOrderLineModel` (`workHeaderID`)");
        // SRV_ID is declared INTEGER without NOT NULL and is the sole primary key, so SQLite
        // treats it as the rowid: inserting NULL there gives the row the next free rowid instead
        // of storing NULL. Almost every other column rejects NULL unless it is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceOrderWireModel` (`SRV_ID` INTEGER, `C_ID` INTEGER NOT NULL, `SRV_STAT` INTEGER NOT NULL, `SRV_PRIORITY` INTEGER NOT NULL, `SRV_DATETIME` TEXT, `SRV_EE` INTEGER NOT NULL, `SRV_V_ID` INTEGER NOT NULL, `TRN_CDE_ID` INTEGER NOT NULL, `TRN_CDE_AA` TEXT, `C_UNITS` REAL NOT NULL, `C_AMOUNT` REAL NOT NULL, `C_COST` REAL NOT NULL, `C_TAXES` REAL NOT NULL, `C_TOTAL` REAL NOT NULL, `UNITS_INC` REAL NOT NULL, `UNITS_MIN` REAL NOT NULL, `UNITS_MAX` REAL NOT NULL, `MAT_VDR_ID` INTEGER NOT NULL, `MAT_VDR_REF_NBR` TEXT, `MAT_TRN_CDE_ID` INTEGER NOT NULL, `MAT_UNITS` REAL NOT NULL, `MAT_UNIT_PRICE` REAL NOT NULL, `MAT_TAXES` REAL NOT NULL, `MAT_TOTAL_COST` REAL NOT NULL, `MAT_WEIGHT` REAL NOT NULL, `MAT_ROUND_FEES` REAL NOT NULL, `POSTED` INTEGER NOT NULL, `SRV_DESC` TEXT, `SRV_INSTRUCTIONS` TEXT, `SRV_UNIT_ADJ` REAL NOT NULL, `ASS_U_ID` INTEGER NOT NULL, `UAS_U_ID` INTEGER NOT NULL, `SRV_U_ID` INTEGER NOT NULL, `VDR_ID` INTEGER NOT NULL, `SRV_USER_1` TEXT, `SRV_USER_2` TEXT, `SRV_USER_3` TEXT, `SRV_USER_4` TEXT, `SRV_USER_5` TEXT, `SRV_ORD_DATETIME` TEXT, `SER_ID` INTEGER NOT NULL, `PO_REL_NUM` TEXT, `INV_OMIT` INTEGER NOT NULL, `SRV_USER_6` TEXT, `SRV_USER_7` TEXT, `SRV_USER_8` TEXT, `SRV_USER_9` TEXT, `SRV_USER_10` TEXT, `HIS_UPDATED` INTEGER NOT NULL, `ACT_ID` INTEGER NOT NULL, `SIZ_ID` INTEGER NOT NULL, `SRV_SEQ` INTEGER NOT NULL, `RT_ID` INTEGER NOT NULL, `TOTAL_VEH_MILES` REAL NOT NULL, `TOTAL_VEH_HRS` REAL NOT NULL, `TOTAL_VEH_FUEL` REAL NOT NULL, `SHIFT_START` TEXT, `SHIFT_END` TEXT, `TIME_START` TEXT, `TIME_END` TEXT, `BREAK_START` TEXT, `BREAK_END` TEXT, `PROD_POSTED` INTEGER NOT NULL, `RENT_APPLIED` INTEGER NOT NULL, `STARTING_MILES` REAL NOT NULL, `ENDING_MILES` REAL NOT NULL, `STARTING_HRS` REAL NOT NULL, `ENDING_HRS` REAL NOT NULL, `ADDED_BY` INTEGER NOT NULL, `SRV_DET_ACT_SUBTOTAL` REAL NOT NULL, `SRV_DET_ACT_TAXFEE_SUBTOTAL` REAL NOT NULL, `SRV_MAT_QTY_TOBILL` REAL NOT NULL, `SRV_MAT_RATE_TOBILL` REAL NOT NULL, `SRV_MAT_SUBTOTAL_TOBILL` REAL NOT NULL, `SRV_MAT_TAXFEE_SUBTOTAL_TOBILL` REAL NOT NULL, `SRV_DET_ACT_MAT_GRANDTOTAL` REAL NOT NULL, `ATT_NAME1` TEXT, `ATT_NAME2` TEXT, `ATT_NAME3` TEXT, `ATT_NAME4` TEXT, `ATT_NAME5` TEXT, `ATT_NOTE1` TEXT, `ATT_NOTE2` TEXT, `ATT_NOTE3` TEXT, `ATT_NOTE4` TEXT, `ATT_NOTE5` TEXT, `ARRIVAL_TIME` TEXT, `DEPARTURE_TIME` TEXT, `LANDFILL_ARRIVAL` TEXT, `LANDFILL_DEPARTURE` TEXT, `RETURN_TIME` TEXT, `PRICING_ID` INTEGER NOT NULL, `PROCESSING_VALIDATED` INTEGER NOT NULL, `CGUID` TEXT, `DET_ID` INTEGER NOT NULL, `TLR_ID` INTEGER NOT NULL, `POSTED_DATETIME` TEXT, `ATT_DATETIME1` TEXT, `ATT_DATETIME2` TEXT, `ATT_DATETIME3` TEXT, `ATT_DATETIME4` TEXT, `ATT_DATETIME5` TEXT, `ATT_ATTACHEDBY1` TEXT, `ATT_ATTACHEDBY2` TEXT, `ATT_ATTACHEDBY3` TEXT, `ATT_ATTACHEDBY4` TEXT, `ATT_ATTACHEDBY5` TEXT, `FREIGHT_APPLIED` INTEGER NOT NULL, `FREIGHT_APPLIED_DATETIME` TEXT, `SIG_NAME` TEXT, `VDR_ACCRUAL_POSTED` INTEGER NOT NULL, `TOTAL_JOB_HRS` REAL NOT NULL, `TOTAL_DWT_HRS` REAL NOT NULL, `TOTAL_MAT_HRS` REAL NOT NULL, `TOTAL_LABOR_HRS` REAL NOT NULL, `LAST_MBL_TIMER_STARTED` TEXT, `LAST_MBL_TIMER_DESC` TEXT, `MAT_UNITS_MIN` REAL NOT NULL, `ARRIVAL_LAT` REAL NOT NULL, `ARRIVAL_LON` REAL NOT NULL, `ATT_IMAGE1_URL` TEXT, `ATT_IMAGE1_UPLOADED` INTEGER NOT NULL, `ATT_IMAGE2_URL` TEXT, `ATT_IMAGE2_UPLOADED` INTEGER NOT NULL, `ATT_IMAGE3_URL` TEXT, `ATT_IMAGE3_UPLOADED` INTEGER NOT NULL, `ATT_IMAGE4_URL` TEXT, `ATT_IMAGE4_UPLOADED` INTEGER NOT NULL, `ATT_IMAGE5_URL` TEXT, `ATT_IMAGE5_UPLOADED` INTEGER NOT NULL, `LINKED_SRV_ID` INTEGER NOT NULL, `requiresLeed` INTEGER NOT NULL, `requiresCod` INTEGER NOT NULL, `requiresSignature` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`SRV_ID`))");
        // Keyed by an explicit integer id; every flag column rejects NULL, only name may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Status` (`id` INTEGER NOT NULL, `name` TEXT, `sortOrder` INTEGER NOT NULL, `isWorkHeader` INTEGER NOT NULL, `isWorkDetail` INTEGER NOT NULL, `isTrip` INTEGER NOT NULL, `isDowntime` INTEGER NOT NULL, `requireNum` INTEGER NOT NULL, `requireAlpha` INTEGER NOT NULL, `requirePicture` INTEGER NOT NULL, `requireTimer` INTEGER NOT NULL, `isNonService` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT key. The column named Status shares its name with the Status table, so the
        // backticks keep both readable to SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Active` INTEGER NOT NULL, `Status` TEXT, `LastActivity` TEXT)");
        // Keyed by an explicit integer id; weight, volume and lockedOut reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`id` INTEGER NOT NULL, `number` TEXT, `weight` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `type` TEXT, `lockedOut` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by an explicit integer id; latitude and longitude are NOT NULL REAL, and the last
        // two columns start with capitals, a spelling the validation map repeats.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vendor` (`id` INTEGER NOT NULL, `name` TEXT, `isFuel` INTEGER NOT NULL, `isWaste` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, `isRecycle` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT, `csp` TEXT, `ticketIsNumeric` INTEGER NOT NULL, `isQtyDisabled` INTEGER NOT NULL, `isVolumeDisabled` INTEGER NOT NULL, `isRateDisabled` INTEGER NOT NULL, `EnableUnattendedScale` INTEGER NOT NULL, `DefaultScaleId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT key with codeId and vendorId beside it. There is no unique constraint on
        // the pair, so the same code and vendor can be linked more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VendorCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codeId` INTEGER NOT NULL, `vendorId` INTEGER NOT NULL)");
        // workHeaderID is a caller-supplied INTEGER NOT NULL key, not a rowid that SQLite fills
        // in. latitude, longitude and codAmount are NOT NULL REAL; startedAt and finishedAt are
        // NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkHeader` (`workHeaderID` INTEGER NOT NULL, `msgBatchID` TEXT, `assignedToEEID` TEXT, `workHeaderSequence` INTEGER NOT NULL, `workReferenceNumber` TEXT, `workDescription` TEXT, `workSchedule` TEXT, `workType` TEXT, `workTimer` INTEGER NOT NULL, `siteDisplayHeader` TEXT, `siteDisplayDetail` TEXT, `siteAddress` TEXT, `siteName` TEXT, `siteContact` TEXT, `siteCityState` TEXT, `sitePhone` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accountNumber` TEXT, `workInstructions` TEXT, `workPO` TEXT, `signatureRequired` INTEGER NOT NULL, `codRequired` INTEGER NOT NULL, `codAmount` REAL NOT NULL, `completed` INTEGER NOT NULL, `successful` INTEGER NOT NULL, `signature` TEXT, `photograph` TEXT, `vendorID` INTEGER NOT NULL, `codPrompt` INTEGER NOT NULL, `isCurrentItem` INTEGER NOT NULL, `workDate` TEXT, `routeId` TEXT, `routeName` TEXT, `isSelected` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `routeType` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, `noteColor` TEXT, `doneOverride` INTEGER NOT NULL, `addressNumber` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isCodGot` INTEGER NOT NULL, PRIMARY KEY(`workHeaderID`))");
        // Keyed by id; workHeaderId is a NOT NULL integer with no foreign key, so details survive
        // the deletion of their header unless a caller deletes them too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkDetail` (`id` INTEGER NOT NULL, `workHeaderId` INTEGER NOT NULL, `actionId` INTEGER NOT NULL, `inventoryCacheId` INTEGER NOT NULL, `inventoryTypeId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `taskSite` TEXT, `display` TEXT, `workCode` TEXT, `schedQuantity` REAL NOT NULL, `photo` TEXT, `photoRequired` INTEGER NOT NULL, `isInspection` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `returnDataType` TEXT, `msgBatchID` TEXT, `statusName` TEXT, `eventType` TEXT, `timerType` TEXT, `isSelected` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by id. startingDistance and endingDistance are nullable REAL; the facility prefix
        // mirrors ClientFacility's four columns and the ticket prefix groups a second nested
        // value, all nullable, so either group may be absent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkDetailState` (`id` INTEGER NOT NULL, `elapsedtime` INTEGER NOT NULL, `selectedWorkDetailId` INTEGER NOT NULL, `selectedVendorId` INTEGER NOT NULL, `defaultScaleId` INTEGER NOT NULL, `startingDistance` REAL, `leedRecorded` INTEGER NOT NULL, `equipmentRecorded` INTEGER NOT NULL, `endingDistance` REAL, `facilityId` TEXT, `facilitylocation` TEXT, `facilitytype` TEXT, `facilityname` TEXT, `ticketid` TEXT, `ticketgrossWeight` REAL, `ticketnetWeight` REAL, `tickettareWeight` REAL, `tickettimestamp` TEXT, `ticketmessage` TEXT, `ticketvehicleId` INTEGER, `ticketequipmentIds` TEXT, `ticketencoreTicketId` INTEGER, `ticketdriverId` INTEGER, `ticketmaterialId` INTEGER, `ticketvendorId` INTEGER, `ticketmaterial` TEXT, `ticketrouteId` INTEGER, `ticketserviceOrderId` INTEGER, `ticketlocation` TEXT, `ticketlookupTare` INTEGER, PRIMARY KEY(`id`))");
        // AUTOINCREMENT key; workHeaderId is TEXT here and severity must not be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workHeaderId` TEXT, `eventType` TEXT, `severity` INTEGER NOT NULL, `message` TEXT)");
        // Room's bookkeeping table, created in the same pass as the entity tables so a new file
        // always holds both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the row with id 42, using INSERT OR REPLACE so that row is
        // overwritten rather than duplicated. The hash written here must equal the first hash
        // passed to RoomOpenHelper, or the next open reports that the schema changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b5965877f1fefac420c258e946a1618')");
      }

      // Used when no migration path to version 93 exists and destructive fallback is allowed:
      // every table is dropped, and the open helper then calls createAllTables to rebuild them
      // empty. All stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop pass over tables that an older schema never had, instead of
        // stopping at the first missing one.
        _db.execSQL("DROP TABLE IF EXISTS `ChatState`");
        _db.execSQL("DROP TABLE IF EXISTS `ClientFacility`");
        _db.execSQL("DROP TABLE IF EXISTS `Code`");
        _db.execSQL("DROP TABLE IF EXISTS `Configuration`");
        _db.execSQL("DROP TABLE IF EXISTS `DataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `DocumentState`");
        _db.execSQL("DROP TABLE IF EXISTS `DVIRData`");
        _db.execSQL("DROP TABLE IF EXISTS `DvrCamConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `DvrStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `DvrWifi`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `GeocodeBacklog`");
        _db.execSQL("DROP TABLE IF EXISTS `InventoryItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `ImageState`");
        _db.execSQL("DROP TABLE IF EXISTS `LeedElement`");
        _db.execSQL("DROP TABLE IF EXISTS `LogFileData`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderPriority`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordedExtras`");
        _db.execSQL("DROP TABLE IF EXISTS `RouteExtra`");
        _db.execSQL("DROP TABLE IF EXISTS `ActuatorWire`");
        // The child table is dropped before its parent; with IF EXISTS on both, either order
        // leaves no table behind.
        _db.execSQL("DROP TABLE IF EXISTS `ServiceOrderLineModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceOrderWireModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Status`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `Vendor`");
        _db.execSQL("DROP TABLE IF EXISTS `VendorCode`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkHeader`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkDetailState`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkRequest`");
        // After the drops, each callback registered on the database gets onDestructiveMigration,
        // in registration order. mCallbacks may be null when none were added, so the null check
        // skips the loop instead of throwing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a brand-new database, after createAllTables, and only forwards to the
      // registered callbacks; callbacks can seed rows here because the tables already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any migration and validation. The order matters: the database
      // handle is stored first, then foreign keys are switched on, then the tracker is set up, and
      // the registered callbacks run last, so they see a fully prepared connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the database object, which DAOs and clearAllTables reach
        // through the open helper.
        mDatabase = _db;
        // SQLite keeps foreign keys off on each new connection; without this line the ON DELETE
        // CASCADE of ServiceOrderLineModel would never fire. Deleting the ServiceOrderWireModel
        // row with SRV_ID 7 then also deletes every line whose workHeaderID is 7.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so later writes to the tables
        // named in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Registered callbacks run last, after foreign keys and tracking are in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migration steps run on an existing file. DBUtil.dropFtsSyncTriggers removes
      // the triggers Room uses to keep full-text tables in sync, so the migrations change tables
      // without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migrations; the open helper calls onValidateSchema on the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks, table by table, that each of the 32 tables on disk matches the layout this class
      // expects. For each table it builds an expected TableInfo, reads the real one with
      // TableInfo.read, and compares the two. It returns at the first mismatch, so later tables go
      // unchecked, and the open helper raises an error carrying this message. Only a full pass
      // reaches the final success result.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns are keyed by name; the initial capacity is the column count, here 9 for
        // ChatState.
        final HashMap<String, TableInfo.Column> _columnsChatState = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments are name, type, not-null flag, position in the primary key (0 when
        // not part of it), default value, and where the expectation comes from. id is not-null and
        // is key column 1, matching the AUTOINCREMENT declaration.
        _columnsChatState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("driverId", new TableInfo.Column("driverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("workId", new TableInfo.Column("workId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("fromUsername", new TableInfo.Column("fromUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // readStatus must be not-null: if a migration had left it nullable, the expected and found
        // column would differ and the whole open would fail here.
        _columnsChatState.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatState.put("replyStatus", new TableInfo.Column("replyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ChatState has no foreign keys and no indices, so both expected sets are empty; a
        // migration that added an index to this table would also count as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatState = new TableInfo("ChatState", _columnsChatState, _foreignKeysChatState, _indicesChatState);
        final TableInfo _existingChatState = TableInfo.read(_db, "ChatState");
        // The first table that differs ends validation with a message naming the table, the entity
        // class, and the expected and found layouts side by side, which is the main clue when a
        // migration went wrong.
        if (! _infoChatState.equals(_existingChatState)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatState(com.dalrolio.android.emobile.db.entity.ChatState).\n"
                  + " Expected:\n" + _infoChatState + "\n"
                  + " Found:\n" + _existingChatState);
        }
        // The text key column Id and the not-null name must both be present with exactly these
        // flags; a nullable name found on disk fails validation.
        final HashMap<String, TableInfo.Column> _columnsClientFacility = new HashMap<String, TableInfo.Column>(4);
        _columnsClientFacility.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientFacility.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientFacility.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClientFacility.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientFacility = new TableInfo("ClientFacility", _columnsClientFacility, _foreignKeysClientFacility, _indicesClientFacility);
        final TableInfo _existingClientFacility = TableInfo.read(_db, "ClientFacility");
        if (! _infoClientFacility.equals(_existingClientFacility)) {
          return new RoomOpenHelper.ValidationResult(false, "ClientFacility(com.dalrolio.android.emobile.webcore.models.ClientFacility).\n"
                  + " Expected:\n" + _infoClientFacility + "\n"
                  + " Found:\n" + _existingClientFacility);
        }
        // Eleven expected columns with id as key column 1; the same names reappear, prefixed with
        // code and nullable, in the RecordedExtras check.
        final HashMap<String, TableInfo.Column> _columnsCode = new HashMap<String, TableInfo.Column>(11);
        _columnsCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("aa", new TableInfo.Column("aa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("isMaterial", new TableInfo.Column("isMaterial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("isWork", new TableInfo.Column("isWork", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("isWorkExtra", new TableInfo.Column("isWorkExtra", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("isInputRequired", new TableInfo.Column("isInputRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("isPictureRequired", new TableInfo.Column("isPictureRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("routeType", new TableInfo.Column("routeType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCode.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCode = new TableInfo("Code", _columnsCode, _foreignKeysCode, _indicesCode);
        final TableInfo _existingCode = TableInfo.read(_db, "Code");
        if (! _infoCode.equals(_existingCode)) {
          return new RoomOpenHelper.ValidationResult(false, "Code(com.dalrolio.android.emobile.io.model.Code).\n"
                  + " Expected:\n" + _infoCode + "\n"
                  + " Found:\n" + _existingCode);
        }
        // Configuration has the widest flag set of the small tables; deviceId as text key column 1
        // means a table keyed by an integer instead would fail here.
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(21);
        _columnsConfiguration.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("clientId", new TableInfo.Column("clientId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("gpsInterval", new TableInfo.Column("gpsInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("intervalReceiveRefresh", new TableInfo.Column("intervalReceiveRefresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("intervalSendRefesh", new TableInfo.Column("intervalSendRefesh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("receiveUrl", new TableInfo.Column("receiveUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("sendUrl", new TableInfo.Column("sendUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("companyAddress", new TableInfo.Column("companyAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("companyWebsite", new TableInfo.Column("companyWebsite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("companyContact", new TableInfo.Column("companyContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("companyPhone", new TableInfo.Column("companyPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("managerName", new TableInfo.Column("managerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("managerPhone", new TableInfo.Column("managerPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("managerEmail", new TableInfo.Column("managerEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("isPretripRequired", new TableInfo.Column("isPretripRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("isPosttripRequired", new TableInfo.Column("isPosttripRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("enableRemoteLogging", new TableInfo.Column("enableRemoteLogging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("motionOnMph", new TableInfo.Column("motionOnMph", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("motionOffMph", new TableInfo.Column("motionOffMph", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfiguration.put("motionOffDuration", new TableInfo.Column("motionOffDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguration = new TableInfo("Configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final TableInfo _existingConfiguration = TableInfo.read(_db, "Configuration");
        if (! _infoConfiguration.equals(_existingConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "Configuration(com.dalrolio.android.emobile.io.model.Configuration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        // Three expected columns; only name may be NULL.
        final HashMap<String, TableInfo.Column> _columnsDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataTable.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataTable = new TableInfo("DataTable", _columnsDataTable, _foreignKeysDataTable, _indicesDataTable);
        final TableInfo _existingDataTable = TableInfo.read(_db, "DataTable");
        if (! _infoDataTable.equals(_existingDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "DataTable(com.dalrolio.android.emobile.db.entity.DataTable).\n"
                  + " Expected:\n" + _infoDataTable + "\n"
                  + " Found:\n" + _existingDataTable);
        }
        // id is key column 1 and not-null, while workHeaderId is expected as nullable TEXT; a
        // migration that made it INTEGER would fail this check.
        final HashMap<String, TableInfo.Column> _columnsDocumentState = new HashMap<String, TableInfo.Column>(5);
        _columnsDocumentState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentState.put("workHeaderId", new TableInfo.Column("workHeaderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentState.put("docUrl", new TableInfo.Column("docUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentState.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentState.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentState = new TableInfo("DocumentState", _columnsDocumentState, _foreignKeysDocumentState, _indicesDocumentState);
        final TableInfo _existingDocumentState = TableInfo.read(_db, "DocumentState");
        if (! _infoDocumentState.equals(_existingDocumentState)) {
          return new RoomOpenHelper.ValidationResult(false, "DocumentState(com.dalrolio.android.emobile.db.entity.DocumentState).\n"
                  + " Expected:\n" + _infoDocumentState + "\n"
                  + " Found:\n" + _existingDocumentState);
        }
        // Two expected columns: the integer key and the nullable report.
        final HashMap<String, TableInfo.Column> _columnsDVIRData = new HashMap<String, TableInfo.Column>(2);
        _columnsDVIRData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDVIRData.put("report", new TableInfo.Column("report", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDVIRData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDVIRData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDVIRData = new TableInfo("DVIRData", _columnsDVIRData, _foreignKeysDVIRData, _indicesDVIRData);
        final TableInfo _existingDVIRData = TableInfo.read(_db, "DVIRData");
        if (! _infoDVIRData.equals(_existingDVIRData)) {
          return new RoomOpenHelper.ValidationResult(false, "DVIRData(com.dalrolio.android.emobile.db.entity.DVIRData).\n"
                  + " Expected:\n" + _infoDVIRData + "\n"
                  + " Found:\n" + _existingDVIRData);
        }
        // Six expected columns keyed by cameraId; vehicleId is expected as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDvrCamConfig = new HashMap<String, TableInfo.Column>(6);
        _columnsDvrCamConfig.put("cameraId", new TableInfo.Column("cameraId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrCamConfig.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrCamConfig.put("showForDriver", new TableInfo.Column("showForDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrCamConfig.put("pullVideo", new TableInfo.Column("pullVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrCamConfig.put("hubOrdinal", new TableInfo.Column("hubOrdinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrCamConfig.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrCamConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrCamConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrCamConfig = new TableInfo("DvrCamConfig", _columnsDvrCamConfig, _foreignKeysDvrCamConfig, _indicesDvrCamConfig);
        final TableInfo _existingDvrCamConfig = TableInfo.read(_db, "DvrCamConfig");
        if (! _infoDvrCamConfig.equals(_existingDvrCamConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "DvrCamConfig(com.dalrolio.android.emobile.db.entity.DvrCamConfig).\n"
                  + " Expected:\n" + _infoDvrCamConfig + "\n"
                  + " Found:\n" + _existingDvrCamConfig);
        }
        // Three expected columns keyed by statusId.
        final HashMap<String, TableInfo.Column> _columnsDvrStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsDvrStatus.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStatus.put("camIds", new TableInfo.Column("camIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrStatus.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrStatus = new TableInfo("DvrStatus", _columnsDvrStatus, _foreignKeysDvrStatus, _indicesDvrStatus);
        final TableInfo _existingDvrStatus = TableInfo.read(_db, "DvrStatus");
        if (! _infoDvrStatus.equals(_existingDvrStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DvrStatus(com.dalrolio.android.emobile.db.entity.DvrStatus).\n"
                  + " Expected:\n" + _infoDvrStatus + "\n"
                  + " Found:\n" + _existingDvrStatus);
        }
        // vehicleId is both not-null and key column 1, matching the declaration in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsDvrWifi = new HashMap<String, TableInfo.Column>(9);
        _columnsDvrWifi.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("vehicleNumber", new TableInfo.Column("vehicleNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrWifiSsid", new TableInfo.Column("dvrWifiSsid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrWifiPassword", new TableInfo.Column("dvrWifiPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrCodec", new TableInfo.Column("dvrCodec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrCameraCount", new TableInfo.Column("dvrCameraCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrPrimaryCamId", new TableInfo.Column("dvrPrimaryCamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrBackupCamId", new TableInfo.Column("dvrBackupCamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvrWifi.put("dvrType", new TableInfo.Column("dvrType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvrWifi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvrWifi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvrWifi = new TableInfo("DvrWifi", _columnsDvrWifi, _foreignKeysDvrWifi, _indicesDvrWifi);
        final TableInfo _existingDvrWifi = TableInfo.read(_db, "DvrWifi");
        if (! _infoDvrWifi.equals(_existingDvrWifi)) {
          return new RoomOpenHelper.ValidationResult(false, "DvrWifi(com.dalrolio.android.emobile.db.entity.DvrWifi).\n"
                  + " Expected:\n" + _infoDvrWifi + "\n"
                  + " Found:\n" + _existingDvrWifi);
        }
        // Event expects 32 columns. transDT is the only INTEGER here that may be NULL, so a
        // migration that added it as NOT NULL would be rejected.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(32);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("deviceEventId", new TableInfo.Column("deviceEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("workerId", new TableInfo.Column("workerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventTypeString", new TableInfo.Column("eventTypeString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventDateString", new TableInfo.Column("eventDateString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("statusIdString", new TableInfo.Column("statusIdString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsLatitude", new TableInfo.Column("gpsLatitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsLongitude", new TableInfo.Column("gpsLongitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsBearing", new TableInfo.Column("gpsBearing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsSpeed", new TableInfo.Column("gpsSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsAccuracy", new TableInfo.Column("gpsAccuracy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsDistanceString", new TableInfo.Column("gpsDistanceString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gpsDistance", new TableInfo.Column("gpsDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("itemIdString", new TableInfo.Column("itemIdString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("transCodeIdString", new TableInfo.Column("transCodeIdString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("codeId", new TableInfo.Column("codeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("vendorId", new TableInfo.Column("vendorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("dataNumber", new TableInfo.Column("dataNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("dataAlpha", new TableInfo.Column("dataAlpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("remoteLogEntry", new TableInfo.Column("remoteLogEntry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("imageEvent", new TableInfo.Column("imageEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("imageURI", new TableInfo.Column("imageURI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("transDT", new TableInfo.Column("transDT", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("sentTime", new TableInfo.Column("sentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.dalrolio.android.emobile.io.model.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Every column of GeocodeBacklog is not-null; newDateTime is key column 1.
        final HashMap<String, TableInfo.Column> _columnsGeocodeBacklog = new HashMap<String, TableInfo.Column>(7);
        _columnsGeocodeBacklog.put("newDateTime", new TableInfo.Column("newDateTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("oldSpeed", new TableInfo.Column("oldSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("newSpeed", new TableInfo.Column("newSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("oldLat", new TableInfo.Column("oldLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("newLat", new TableInfo.Column("newLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("oldLong", new TableInfo.Column("oldLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeocodeBacklog.put("newLong", new TableInfo.Column("newLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeocodeBacklog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeocodeBacklog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeocodeBacklog = new TableInfo("GeocodeBacklog", _columnsGeocodeBacklog, _foreignKeysGeocodeBacklog, _indicesGeocodeBacklog);
        final TableInfo _existingGeocodeBacklog = TableInfo.read(_db, "GeocodeBacklog");
        if (! _infoGeocodeBacklog.equals(_existingGeocodeBacklog)) {
          return new RoomOpenHelper.ValidationResult(false, "GeocodeBacklog(com.dalrolio.android.emobile.db.entity.GeocodeBacklog).\n"
                  + " Expected:\n" + _infoGeocodeBacklog + "\n"
                  + " Found:\n" + _existingGeocodeBacklog);
        }
        // InventoryItem is the one table where id is expected with key position 0.
        final HashMap<String, TableInfo.Column> _columnsInventoryItem = new HashMap<String, TableInfo.Column>(6);
        // id is not-null but not part of the key.
        _columnsInventoryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItem.put("accountNumber", new TableInfo.Column("accountNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // serialNumber is key column 1, so a table migrated to key on id instead would fail here.
        _columnsInventoryItem.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItem.put("scanCode", new TableInfo.Column("scanCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItem.put("rfidCode", new TableInfo.Column("rfidCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventoryItem.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInventoryItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInventoryItem = new TableInfo("InventoryItem", _columnsInventoryItem, _foreignKeysInventoryItem, _indicesInventoryItem);
        final TableInfo _existingInventoryItem = TableInfo.read(_db, "InventoryItem");
        if (! _infoInventoryItem.equals(_existingInventoryItem)) {
          return new RoomOpenHelper.ValidationResult(false, "InventoryItem(com.dalrolio.android.emobile.io.model.InventoryItem).\n"
                  + " Expected:\n" + _infoInventoryItem + "\n"
                  + " Found:\n" + _existingInventoryItem);
        }
        // Twelve columns with the text uri as key column 1; routeId is expected as a not-null
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsImageEvent = new HashMap<String, TableInfo.Column>(12);
        _columnsImageEvent.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("bytes", new TableInfo.Column("bytes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("hasLocation", new TableInfo.Column("hasLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("sentAt", new TableInfo.Column("sentAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("sendingState", new TableInfo.Column("sendingState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("workerId", new TableInfo.Column("workerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageEvent.put("routeId", new TableInfo.Column("routeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageEvent = new TableInfo("ImageEvent", _columnsImageEvent, _foreignKeysImageEvent, _indicesImageEvent);
        final TableInfo _existingImageEvent = TableInfo.read(_db, "ImageEvent");
        if (! _infoImageEvent.equals(_existingImageEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageEvent(com.dalrolio.android.emobile.db.entity.ImageEvent).\n"
                  + " Expected:\n" + _infoImageEvent + "\n"
                  + " Found:\n" + _existingImageEvent);
        }
        // Thirteen columns keyed by the AUTOINCREMENT id; workHeaderId and workDetailId must be
        // not-null integers.
        final HashMap<String, TableInfo.Column> _columnsImageState = new HashMap<String, TableInfo.Column>(13);
        _columnsImageState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("workHeaderId", new TableInfo.Column("workHeaderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("workDetailId", new TableInfo.Column("workDetailId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("s3UploadUrl", new TableInfo.Column("s3UploadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("fileUpload", new TableInfo.Column("fileUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("fileDataUpload", new TableInfo.Column("fileDataUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageState.put("uploadReady", new TableInfo.Column("uploadReady", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageState = new TableInfo("ImageState", _columnsImageState, _foreignKeysImageState, _indicesImageState);
        final TableInfo _existingImageState = TableInfo.read(_db, "ImageState");
        if (! _infoImageState.equals(_existingImageState)) {
          return new RoomOpenHelper.ValidationResult(false, "ImageState(com.dalrolio.android.emobile.db.entity.ImageState).\n"
                  + " Expected:\n" + _infoImageState + "\n"
                  + " Found:\n" + _existingImageState);
        }
        // Five columns keyed by Id with a capital I.
        final HashMap<String, TableInfo.Column> _columnsLeedElement = new HashMap<String, TableInfo.Column>(5);
        _columnsLeedElement.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeedElement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeedElement.put("isWaste", new TableInfo.Column("isWaste", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeedElement.put("sortBy", new TableInfo.Column("sortBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeedElement.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeedElement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeedElement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeedElement = new TableInfo("LeedElement", _columnsLeedElement, _foreignKeysLeedElement, _indicesLeedElement);
        final TableInfo _existingLeedElement = TableInfo.read(_db, "LeedElement");
        if (! _infoLeedElement.equals(_existingLeedElement)) {
          return new RoomOpenHelper.ValidationResult(false, "LeedElement(com.dalrolio.android.emobile.db.entity.LeedElement).\n"
                  + " Expected:\n" + _infoLeedElement + "\n"
                  + " Found:\n" + _existingLeedElement);
        }
        // Three columns keyed by fileName; creationTime is not-null.
        final HashMap<String, TableInfo.Column> _columnsLogFileData = new HashMap<String, TableInfo.Column>(3);
        _columnsLogFileData.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFileData.put("fileLocation", new TableInfo.Column("fileLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogFileData.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogFileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogFileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogFileData = new TableInfo("LogFileData", _columnsLogFileData, _foreignKeysLogFileData, _indicesLogFileData);
        final TableInfo _existingLogFileData = TableInfo.read(_db, "LogFileData");
        if (! _infoLogFileData.equals(_existingLogFileData)) {
          return new RoomOpenHelper.ValidationResult(false, "LogFileData(com.dalrolio.android.emobile.db.entity.LogFileData).\n"
                  + " Expected:\n" + _infoLogFileData + "\n"
                  + " Found:\n" + _existingLogFileData);
        }
        // The capitalised names PriorityId, Name and SortBy are compared exactly as spelled in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOrderPriority = new HashMap<String, TableInfo.Column>(3);
        _columnsOrderPriority.put("PriorityId", new TableInfo.Column("PriorityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPriority.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderPriority.put("SortBy", new TableInfo.Column("SortBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderPriority = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderPriority = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderPriority = new TableInfo("OrderPriority", _columnsOrderPriority, _foreignKeysOrderPriority, _indicesOrderPriority);
        final TableInfo _existingOrderPriority = TableInfo.read(_db, "OrderPriority");
        if (! _infoOrderPriority.equals(_existingOrderPriority)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderPriority(com.dalrolio.android.emobile.db.entity.OrderPriority).\n"
                  + " Expected:\n" + _infoOrderPriority + "\n"
                  + " Found:\n" + _existingOrderPriority);
        }
        // Fourteen columns: the key, workHeaderId, quantity and eleven code-prefixed columns.
        final HashMap<String, TableInfo.Column> _columnsRecordedExtras = new HashMap<String, TableInfo.Column>(14);
        _columnsRecordedExtras.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("workHeaderId", new TableInfo.Column("workHeaderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every code-prefixed column is expected nullable, unlike the same columns in Code, so a
        // migration that copied Code's NOT NULL flags here would fail.
        _columnsRecordedExtras.put("codeid", new TableInfo.Column("codeid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeaa", new TableInfo.Column("codeaa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codedescription", new TableInfo.Column("codedescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codesortOrder", new TableInfo.Column("codesortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeisMaterial", new TableInfo.Column("codeisMaterial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeisWork", new TableInfo.Column("codeisWork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeisWorkExtra", new TableInfo.Column("codeisWorkExtra", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeisInputRequired", new TableInfo.Column("codeisInputRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codeisPictureRequired", new TableInfo.Column("codeisPictureRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("coderouteType", new TableInfo.Column("coderouteType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedExtras.put("codefamilyId", new TableInfo.Column("codefamilyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedExtras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordedExtras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordedExtras = new TableInfo("RecordedExtras", _columnsRecordedExtras, _foreignKeysRecordedExtras, _indicesRecordedExtras);
        final TableInfo _existingRecordedExtras = TableInfo.read(_db, "RecordedExtras");
        if (! _infoRecordedExtras.equals(_existingRecordedExtras)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordedExtras(com.dalrolio.android.emobile.db.entity.RecordedExtras).\n"
                  + " Expected:\n" + _infoRecordedExtras + "\n"
                  + " Found:\n" + _existingRecordedExtras);
        }
        // Nine columns keyed by the text routeId.
        final HashMap<String, TableInfo.Column> _columnsRouteExtra = new HashMap<String, TableInfo.Column>(9);
        _columnsRouteExtra.put("routeId", new TableInfo.Column("routeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("materialVendorId", new TableInfo.Column("materialVendorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("materialTransCodeId", new TableInfo.Column("materialTransCodeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("routeTypeGuid", new TableInfo.Column("routeTypeGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("scheduledStart", new TableInfo.Column("scheduledStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("scheduledEnd", new TableInfo.Column("scheduledEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("skipStatus", new TableInfo.Column("skipStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteExtra.put("tareRequired", new TableInfo.Column("tareRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteExtra = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteExtra = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteExtra = new TableInfo("RouteExtra", _columnsRouteExtra, _foreignKeysRouteExtra, _indicesRouteExtra);
        final TableInfo _existingRouteExtra = TableInfo.read(_db, "RouteExtra");
        if (! _infoRouteExtra.equals(_existingRouteExtra)) {
          return new RoomOpenHelper.ValidationResult(false, "RouteExtra(com.dalrolio.android.emobile.db.entity.RouteExtra).\n"
                  + " Expected:\n" + _infoRouteExtra + "\n"
                  + " Found:\n" + _existingRouteExtra);
        }
        // Three columns keyed by channel.
        final HashMap<String, TableInfo.Column> _columnsActuatorWire = new HashMap<String, TableInfo.Column>(3);
        _columnsActuatorWire.put("channel", new TableInfo.Column("channel", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActuatorWire.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActuatorWire.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActuatorWire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActuatorWire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActuatorWire = new TableInfo("ActuatorWire", _columnsActuatorWire, _foreignKeysActuatorWire, _indicesActuatorWire);
        final TableInfo _existingActuatorWire = TableInfo.read(_db, "ActuatorWire");
        if (! _infoActuatorWire.equals(_existingActuatorWire)) {
          return new RoomOpenHelper.ValidationResult(false, "ActuatorWire(com.dalrolio.android.emobile.db.entity.ActuatorWire).\n"
                  + " Expected:\n" + _infoActuatorWire + "\n"
                  + " Found:\n" + _existingActuatorWire);
        }
        // Five columns; workHeaderID is expected nullable and outside the key, matching its role
        // as the child side of the foreign key.
        final HashMap<String, TableInfo.Column> _columnsServiceOrderLineModel = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceOrderLineModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderLineModel.put("workHeaderID", new TableInfo.Column("workHeaderID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderLineModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderLineModel.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderLineModel.put("customerID", new TableInfo.Column("customerID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceOrderLineModel = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the parent table, the on-delete action, the on-update
        // action, the child columns, and the parent columns. A table on disk that lacks the
        // cascade, or points at another column, does not match.
        _foreignKeysServiceOrderLineModel.add(new TableInfo.ForeignKey("ServiceOrderWireModel", "CASCADE", "NO ACTION", Arrays.asList("workHeaderID"), Arrays.asList("SRV_ID")));
        final HashSet<TableInfo.Index> _indicesServiceOrderLineModel = new HashSet<TableInfo.Index>(1);
        // The index is expected by this exact name, non-unique, over workHeaderID ascending; a
        // missing or renamed index on disk also fails validation.
        _indicesServiceOrderLineModel.add(new TableInfo.Index("index_ServiceOrderLineModel_workHeaderID", false, Arrays.asList("workHeaderID"), Arrays.asList("ASC")));
        final TableInfo _infoServiceOrderLineModel = new TableInfo("ServiceOrderLineModel", _columnsServiceOrderLineModel, _foreignKeysServiceOrderLineModel, _indicesServiceOrderLineModel);
        final TableInfo _existingServiceOrderLineModel = TableInfo.read(_db, "ServiceOrderLineModel");
        if (! _infoServiceOrderLineModel.equals(_existingServiceOrderLineModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceOrderLineModel(com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel).\n"
                  + " Expected:\n" + _infoServiceOrderLineModel + "\n"
                  + " Found:\n" + _existingServiceOrderLineModel);
        }
        // ServiceOrderWireModel is by far the widest table; its expected map is sized with the
        // column count passed here.
        final HashMap<String, TableInfo.Column> _columnsServiceOrderWireModel = new HashMap<String, TableInfo.Column>(135);
        // SRV_ID is expected nullable yet key column 1, which matches the rowid-alias declaration;
        // expecting it not-null would reject the table that createAllTables builds.
        _columnsServiceOrderWireModel.put("SRV_ID", new TableInfo.Column("SRV_ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_ID", new TableInfo.Column("C_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_STAT", new TableInfo.Column("SRV_STAT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_PRIORITY", new TableInfo.Column("SRV_PRIORITY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_DATETIME", new TableInfo.Column("SRV_DATETIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_EE", new TableInfo.Column("SRV_EE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_V_ID", new TableInfo.Column("SRV_V_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TRN_CDE_ID", new TableInfo.Column("TRN_CDE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TRN_CDE_AA", new TableInfo.Column("TRN_CDE_AA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_UNITS", new TableInfo.Column("C_UNITS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_AMOUNT", new TableInfo.Column("C_AMOUNT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_COST", new TableInfo.Column("C_COST", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_TAXES", new TableInfo.Column("C_TAXES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("C_TOTAL", new TableInfo.Column("C_TOTAL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("UNITS_INC", new TableInfo.Column("UNITS_INC", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("UNITS_MIN", new TableInfo.Column("UNITS_MIN", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("UNITS_MAX", new TableInfo.Column("UNITS_MAX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_VDR_ID", new TableInfo.Column("MAT_VDR_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_VDR_REF_NBR", new TableInfo.Column("MAT_VDR_REF_NBR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_TRN_CDE_ID", new TableInfo.Column("MAT_TRN_CDE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_UNITS", new TableInfo.Column("MAT_UNITS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_UNIT_PRICE", new TableInfo.Column("MAT_UNIT_PRICE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_TAXES", new TableInfo.Column("MAT_TAXES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_TOTAL_COST", new TableInfo.Column("MAT_TOTAL_COST", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_WEIGHT", new TableInfo.Column("MAT_WEIGHT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_ROUND_FEES", new TableInfo.Column("MAT_ROUND_FEES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("POSTED", new TableInfo.Column("POSTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_DESC", new TableInfo.Column("SRV_DESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_INSTRUCTIONS", new TableInfo.Column("SRV_INSTRUCTIONS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_UNIT_ADJ", new TableInfo.Column("SRV_UNIT_ADJ", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ASS_U_ID", new TableInfo.Column("ASS_U_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("UAS_U_ID", new TableInfo.Column("UAS_U_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_U_ID", new TableInfo.Column("SRV_U_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("VDR_ID", new TableInfo.Column("VDR_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_1", new TableInfo.Column("SRV_USER_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_2", new TableInfo.Column("SRV_USER_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_3", new TableInfo.Column("SRV_USER_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_4", new TableInfo.Column("SRV_USER_4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_5", new TableInfo.Column("SRV_USER_5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_ORD_DATETIME", new TableInfo.Column("SRV_ORD_DATETIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SER_ID", new TableInfo.Column("SER_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("PO_REL_NUM", new TableInfo.Column("PO_REL_NUM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("INV_OMIT", new TableInfo.Column("INV_OMIT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_6", new TableInfo.Column("SRV_USER_6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_7", new TableInfo.Column("SRV_USER_7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_8", new TableInfo.Column("SRV_USER_8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_9", new TableInfo.Column("SRV_USER_9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_USER_10", new TableInfo.Column("SRV_USER_10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("HIS_UPDATED", new TableInfo.Column("HIS_UPDATED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ACT_ID", new TableInfo.Column("ACT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SIZ_ID", new TableInfo.Column("SIZ_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_SEQ", new TableInfo.Column("SRV_SEQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("RT_ID", new TableInfo.Column("RT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_VEH_MILES", new TableInfo.Column("TOTAL_VEH_MILES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_VEH_HRS", new TableInfo.Column("TOTAL_VEH_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_VEH_FUEL", new TableInfo.Column("TOTAL_VEH_FUEL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SHIFT_START", new TableInfo.Column("SHIFT_START", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SHIFT_END", new TableInfo.Column("SHIFT_END", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TIME_START", new TableInfo.Column("TIME_START", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TIME_END", new TableInfo.Column("TIME_END", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("BREAK_START", new TableInfo.Column("BREAK_START", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("BREAK_END", new TableInfo.Column("BREAK_END", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("PROD_POSTED", new TableInfo.Column("PROD_POSTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("RENT_APPLIED", new TableInfo.Column("RENT_APPLIED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("STARTING_MILES", new TableInfo.Column("STARTING_MILES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ENDING_MILES", new TableInfo.Column("ENDING_MILES", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("STARTING_HRS", new TableInfo.Column("STARTING_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ENDING_HRS", new TableInfo.Column("ENDING_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ADDED_BY", new TableInfo.Column("ADDED_BY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_DET_ACT_SUBTOTAL", new TableInfo.Column("SRV_DET_ACT_SUBTOTAL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_DET_ACT_TAXFEE_SUBTOTAL", new TableInfo.Column("SRV_DET_ACT_TAXFEE_SUBTOTAL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_MAT_QTY_TOBILL", new TableInfo.Column("SRV_MAT_QTY_TOBILL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_MAT_RATE_TOBILL", new TableInfo.Column("SRV_MAT_RATE_TOBILL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_MAT_SUBTOTAL_TOBILL", new TableInfo.Column("SRV_MAT_SUBTOTAL_TOBILL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_MAT_TAXFEE_SUBTOTAL_TOBILL", new TableInfo.Column("SRV_MAT_TAXFEE_SUBTOTAL_TOBILL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SRV_DET_ACT_MAT_GRANDTOTAL", new TableInfo.Column("SRV_DET_ACT_MAT_GRANDTOTAL", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NAME1", new TableInfo.Column("ATT_NAME1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NAME2", new TableInfo.Column("ATT_NAME2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NAME3", new TableInfo.Column("ATT_NAME3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NAME4", new TableInfo.Column("ATT_NAME4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NAME5", new TableInfo.Column("ATT_NAME5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NOTE1", new TableInfo.Column("ATT_NOTE1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NOTE2", new TableInfo.Column("ATT_NOTE2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NOTE3", new TableInfo.Column("ATT_NOTE3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NOTE4", new TableInfo.Column("ATT_NOTE4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_NOTE5", new TableInfo.Column("ATT_NOTE5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ARRIVAL_TIME", new TableInfo.Column("ARRIVAL_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("DEPARTURE_TIME", new TableInfo.Column("DEPARTURE_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("LANDFILL_ARRIVAL", new TableInfo.Column("LANDFILL_ARRIVAL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("LANDFILL_DEPARTURE", new TableInfo.Column("LANDFILL_DEPARTURE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("RETURN_TIME", new TableInfo.Column("RETURN_TIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("PRICING_ID", new TableInfo.Column("PRICING_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("PROCESSING_VALIDATED", new TableInfo.Column("PROCESSING_VALIDATED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("CGUID", new TableInfo.Column("CGUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("DET_ID", new TableInfo.Column("DET_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TLR_ID", new TableInfo.Column("TLR_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("POSTED_DATETIME", new TableInfo.Column("POSTED_DATETIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_DATETIME1", new TableInfo.Column("ATT_DATETIME1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_DATETIME2", new TableInfo.Column("ATT_DATETIME2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_DATETIME3", new TableInfo.Column("ATT_DATETIME3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_DATETIME4", new TableInfo.Column("ATT_DATETIME4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_DATETIME5", new TableInfo.Column("ATT_DATETIME5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_ATTACHEDBY1", new TableInfo.Column("ATT_ATTACHEDBY1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_ATTACHEDBY2", new TableInfo.Column("ATT_ATTACHEDBY2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_ATTACHEDBY3", new TableInfo.Column("ATT_ATTACHEDBY3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_ATTACHEDBY4", new TableInfo.Column("ATT_ATTACHEDBY4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_ATTACHEDBY5", new TableInfo.Column("ATT_ATTACHEDBY5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("FREIGHT_APPLIED", new TableInfo.Column("FREIGHT_APPLIED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("FREIGHT_APPLIED_DATETIME", new TableInfo.Column("FREIGHT_APPLIED_DATETIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("SIG_NAME", new TableInfo.Column("SIG_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("VDR_ACCRUAL_POSTED", new TableInfo.Column("VDR_ACCRUAL_POSTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_JOB_HRS", new TableInfo.Column("TOTAL_JOB_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_DWT_HRS", new TableInfo.Column("TOTAL_DWT_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_MAT_HRS", new TableInfo.Column("TOTAL_MAT_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("TOTAL_LABOR_HRS", new TableInfo.Column("TOTAL_LABOR_HRS", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("LAST_MBL_TIMER_STARTED", new TableInfo.Column("LAST_MBL_TIMER_STARTED", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("LAST_MBL_TIMER_DESC", new TableInfo.Column("LAST_MBL_TIMER_DESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("MAT_UNITS_MIN", new TableInfo.Column("MAT_UNITS_MIN", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ARRIVAL_LAT", new TableInfo.Column("ARRIVAL_LAT", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ARRIVAL_LON", new TableInfo.Column("ARRIVAL_LON", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE1_URL", new TableInfo.Column("ATT_IMAGE1_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE1_UPLOADED", new TableInfo.Column("ATT_IMAGE1_UPLOADED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE2_URL", new TableInfo.Column("ATT_IMAGE2_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE2_UPLOADED", new TableInfo.Column("ATT_IMAGE2_UPLOADED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE3_URL", new TableInfo.Column("ATT_IMAGE3_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE3_UPLOADED", new TableInfo.Column("ATT_IMAGE3_UPLOADED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE4_URL", new TableInfo.Column("ATT_IMAGE4_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE4_UPLOADED", new TableInfo.Column("ATT_IMAGE4_UPLOADED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE5_URL", new TableInfo.Column("ATT_IMAGE5_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("ATT_IMAGE5_UPLOADED", new TableInfo.Column("ATT_IMAGE5_UPLOADED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("LINKED_SRV_ID", new TableInfo.Column("LINKED_SRV_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("requiresLeed", new TableInfo.Column("requiresLeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("requiresCod", new TableInfo.Column("requiresCod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("requiresSignature", new TableInfo.Column("requiresSignature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceOrderWireModel.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The parent side of the foreign key carries no key or index of its own; the relation is
        // checked only on ServiceOrderLineModel.
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceOrderWireModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceOrderWireModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceOrderWireModel = new TableInfo("ServiceOrderWireModel", _columnsServiceOrderWireModel, _foreignKeysServiceOrderWireModel, _indicesServiceOrderWireModel);
        final TableInfo _existingServiceOrderWireModel = TableInfo.read(_db, "ServiceOrderWireModel");
        if (! _infoServiceOrderWireModel.equals(_existingServiceOrderWireModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ServiceOrderWireModel(com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel).\n"
                  + " Expected:\n" + _infoServiceOrderWireModel + "\n"
                  + " Found:\n" + _existingServiceOrderWireModel);
        }
        // Twelve columns keyed by id, all flags not-null.
        final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(12);
        _columnsStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("isWorkHeader", new TableInfo.Column("isWorkHeader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("isWorkDetail", new TableInfo.Column("isWorkDetail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("isTrip", new TableInfo.Column("isTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("isDowntime", new TableInfo.Column("isDowntime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("requireNum", new TableInfo.Column("requireNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("requireAlpha", new TableInfo.Column("requireAlpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("requirePicture", new TableInfo.Column("requirePicture", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("requireTimer", new TableInfo.Column("requireTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("isNonService", new TableInfo.Column("isNonService", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatus = new TableInfo("Status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
        final TableInfo _existingStatus = TableInfo.read(_db, "Status");
        if (! _infoStatus.equals(_existingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "Status(com.dalrolio.android.emobile.io.model.Status).\n"
                  + " Expected:\n" + _infoStatus + "\n"
                  + " Found:\n" + _existingStatus);
        }
        // Five columns keyed by the AUTOINCREMENT id, with Name, Active, Status and LastActivity
        // spelled with capitals.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("Active", new TableInfo.Column("Active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("Status", new TableInfo.Column("Status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("LastActivity", new TableInfo.Column("LastActivity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.dalrolio.android.emobile.io.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Six columns keyed by id; weight, volume and lockedOut must be not-null.
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(6);
        _columnsVehicle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("lockedOut", new TableInfo.Column("lockedOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("Vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(_db, "Vehicle");
        if (! _infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "Vehicle(com.dalrolio.android.emobile.io.model.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Sixteen columns keyed by id; the last two keep their capital first letters.
        final HashMap<String, TableInfo.Column> _columnsVendor = new HashMap<String, TableInfo.Column>(16);
        _columnsVendor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isFuel", new TableInfo.Column("isFuel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isWaste", new TableInfo.Column("isWaste", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isDemo", new TableInfo.Column("isDemo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isRecycle", new TableInfo.Column("isRecycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("csp", new TableInfo.Column("csp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("ticketIsNumeric", new TableInfo.Column("ticketIsNumeric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isQtyDisabled", new TableInfo.Column("isQtyDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isVolumeDisabled", new TableInfo.Column("isVolumeDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("isRateDisabled", new TableInfo.Column("isRateDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("EnableUnattendedScale", new TableInfo.Column("EnableUnattendedScale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendor.put("DefaultScaleId", new TableInfo.Column("DefaultScaleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendor = new TableInfo("Vendor", _columnsVendor, _foreignKeysVendor, _indicesVendor);
        final TableInfo _existingVendor = TableInfo.read(_db, "Vendor");
        if (! _infoVendor.equals(_existingVendor)) {
          return new RoomOpenHelper.ValidationResult(false, "Vendor(com.dalrolio.android.emobile.io.model.Vendor).\n"
                  + " Expected:\n" + _infoVendor + "\n"
                  + " Found:\n" + _existingVendor);
        }
        // Three columns; codeId and vendorId are not-null, and no index is expected, so a unique
        // index added by a migration would fail validation.
        final HashMap<String, TableInfo.Column> _columnsVendorCode = new HashMap<String, TableInfo.Column>(3);
        _columnsVendorCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorCode.put("codeId", new TableInfo.Column("codeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVendorCode.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendorCode = new TableInfo("VendorCode", _columnsVendorCode, _foreignKeysVendorCode, _indicesVendorCode);
        final TableInfo _existingVendorCode = TableInfo.read(_db, "VendorCode");
        if (! _infoVendorCode.equals(_existingVendorCode)) {
          return new RoomOpenHelper.ValidationResult(false, "VendorCode(com.dalrolio.android.emobile.io.model.VendorCode).\n"
                  + " Expected:\n" + _infoVendorCode + "\n"
                  + " Found:\n" + _existingVendorCode);
        }
        // WorkHeader expects its columns keyed by workHeaderID; every INTEGER and REAL column here
        // is not-null.
        final HashMap<String, TableInfo.Column> _columnsWorkHeader = new HashMap<String, TableInfo.Column>(45);
        _columnsWorkHeader.put("workHeaderID", new TableInfo.Column("workHeaderID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("msgBatchID", new TableInfo.Column("msgBatchID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("assignedToEEID", new TableInfo.Column("assignedToEEID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workHeaderSequence", new TableInfo.Column("workHeaderSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workReferenceNumber", new TableInfo.Column("workReferenceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workDescription", new TableInfo.Column("workDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workSchedule", new TableInfo.Column("workSchedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workType", new TableInfo.Column("workType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workTimer", new TableInfo.Column("workTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteDisplayHeader", new TableInfo.Column("siteDisplayHeader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteDisplayDetail", new TableInfo.Column("siteDisplayDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteAddress", new TableInfo.Column("siteAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteContact", new TableInfo.Column("siteContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("siteCityState", new TableInfo.Column("siteCityState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("sitePhone", new TableInfo.Column("sitePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workInstructions", new TableInfo.Column("workInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workPO", new TableInfo.Column("workPO", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("signatureRequired", new TableInfo.Column("signatureRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("codRequired", new TableInfo.Column("codRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("codAmount", new TableInfo.Column("codAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("successful", new TableInfo.Column("successful", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("photograph", new TableInfo.Column("photograph", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("vendorID", new TableInfo.Column("vendorID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("codPrompt", new TableInfo.Column("codPrompt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("isCurrentItem", new TableInfo.Column("isCurrentItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("workDate", new TableInfo.Column("workDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("routeId", new TableInfo.Column("routeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("routeName", new TableInfo.Column("routeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("finishedAt", new TableInfo.Column("finishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("routeType", new TableInfo.Column("routeType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("noteColor", new TableInfo.Column("noteColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("doneOverride", new TableInfo.Column("doneOverride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("addressNumber", new TableInfo.Column("addressNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkHeader.put("isCodGot", new TableInfo.Column("isCodGot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkHeader = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkHeader = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkHeader = new TableInfo("WorkHeader", _columnsWorkHeader, _foreignKeysWorkHeader, _indicesWorkHeader);
        final TableInfo _existingWorkHeader = TableInfo.read(_db, "WorkHeader");
        if (! _infoWorkHeader.equals(_existingWorkHeader)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkHeader(com.dalrolio.android.emobile.io.model.WorkHeader).\n"
                  + " Expected:\n" + _infoWorkHeader + "\n"
                  + " Found:\n" + _existingWorkHeader);
        }
        // Twenty-three expected columns keyed by id; workHeaderId is not-null but carries no
        // foreign key.
        final HashMap<String, TableInfo.Column> _columnsWorkDetail = new HashMap<String, TableInfo.Column>(23);
        _columnsWorkDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("workHeaderId", new TableInfo.Column("workHeaderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("actionId", new TableInfo.Column("actionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("inventoryCacheId", new TableInfo.Column("inventoryCacheId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("inventoryTypeId", new TableInfo.Column("inventoryTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("taskSite", new TableInfo.Column("taskSite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("display", new TableInfo.Column("display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("workCode", new TableInfo.Column("workCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("schedQuantity", new TableInfo.Column("schedQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("photoRequired", new TableInfo.Column("photoRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("isInspection", new TableInfo.Column("isInspection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("isSuccessful", new TableInfo.Column("isSuccessful", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("returnDataType", new TableInfo.Column("returnDataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("msgBatchID", new TableInfo.Column("msgBatchID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("timerType", new TableInfo.Column("timerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetail.put("finishedAt", new TableInfo.Column("finishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkDetail = new TableInfo("WorkDetail", _columnsWorkDetail, _foreignKeysWorkDetail, _indicesWorkDetail);
        final TableInfo _existingWorkDetail = TableInfo.read(_db, "WorkDetail");
        if (! _infoWorkDetail.equals(_existingWorkDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkDetail(com.dalrolio.android.emobile.io.model.WorkDetail).\n"
                  + " Expected:\n" + _infoWorkDetail + "\n"
                  + " Found:\n" + _existingWorkDetail);
        }
        // Thirty columns keyed by id. The distance, facility and ticket columns are all expected
        // nullable, while elapsedtime, the selected ids, defaultScaleId and the two recorded
        // columns must be not-null.
        final HashMap<String, TableInfo.Column> _columnsWorkDetailState = new HashMap<String, TableInfo.Column>(30);
        _columnsWorkDetailState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("elapsedtime", new TableInfo.Column("elapsedtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("selectedWorkDetailId", new TableInfo.Column("selectedWorkDetailId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("selectedVendorId", new TableInfo.Column("selectedVendorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("defaultScaleId", new TableInfo.Column("defaultScaleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // startingDistance is REAL and nullable, so no distance is stored as NULL, not as 0.
        _columnsWorkDetailState.put("startingDistance", new TableInfo.Column("startingDistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("leedRecorded", new TableInfo.Column("leedRecorded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("equipmentRecorded", new TableInfo.Column("equipmentRecorded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("endingDistance", new TableInfo.Column("endingDistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("facilityId", new TableInfo.Column("facilityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("facilitylocation", new TableInfo.Column("facilitylocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("facilitytype", new TableInfo.Column("facilitytype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("facilityname", new TableInfo.Column("facilityname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketid", new TableInfo.Column("ticketid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketgrossWeight", new TableInfo.Column("ticketgrossWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketnetWeight", new TableInfo.Column("ticketnetWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("tickettareWeight", new TableInfo.Column("tickettareWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("tickettimestamp", new TableInfo.Column("tickettimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketmessage", new TableInfo.Column("ticketmessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketvehicleId", new TableInfo.Column("ticketvehicleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketequipmentIds", new TableInfo.Column("ticketequipmentIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketencoreTicketId", new TableInfo.Column("ticketencoreTicketId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketdriverId", new TableInfo.Column("ticketdriverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketmaterialId", new TableInfo.Column("ticketmaterialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketvendorId", new TableInfo.Column("ticketvendorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketmaterial", new TableInfo.Column("ticketmaterial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketrouteId", new TableInfo.Column("ticketrouteId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketserviceOrderId", new TableInfo.Column("ticketserviceOrderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketlocation", new TableInfo.Column("ticketlocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkDetailState.put("ticketlookupTare", new TableInfo.Column("ticketlookupTare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkDetailState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkDetailState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkDetailState = new TableInfo("WorkDetailState", _columnsWorkDetailState, _foreignKeysWorkDetailState, _indicesWorkDetailState);
        final TableInfo _existingWorkDetailState = TableInfo.read(_db, "WorkDetailState");
        if (! _infoWorkDetailState.equals(_existingWorkDetailState)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkDetailState(com.dalrolio.android.emobile.db.entity.WorkDetailState).\n"
                  + " Expected:\n" + _infoWorkDetailState + "\n"
                  + " Found:\n" + _existingWorkDetailState);
        }
        // The last table checked; five columns keyed by the AUTOINCREMENT id.
        final HashMap<String, TableInfo.Column> _columnsWorkRequest = new HashMap<String, TableInfo.Column>(5);
        _columnsWorkRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkRequest.put("workHeaderId", new TableInfo.Column("workHeaderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkRequest.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkRequest.put("severity", new TableInfo.Column("severity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkRequest.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkRequest = new TableInfo("WorkRequest", _columnsWorkRequest, _foreignKeysWorkRequest, _indicesWorkRequest);
        final TableInfo _existingWorkRequest = TableInfo.read(_db, "WorkRequest");
        if (! _infoWorkRequest.equals(_existingWorkRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkRequest(com.dalrolio.android.emobile.db.entity.WorkRequest).\n"
                  + " Expected:\n" + _infoWorkRequest + "\n"
                  + " Found:\n" + _existingWorkRequest);
        }
        // Reached only when all 32 tables matched; a null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2b5965877f1fefac420c258e946a1618", "cbc32621ca488d6f488c3b776d1ea0ec");
    // Combines the context and file name from the database configuration with the callback above.
    // A null name gives a database held only in memory, which createAllTables fills again on each
    // open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper;
    // this class depends only on the SupportSQLiteOpenHelper interface.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes can notify observers. Invalidation is by table name, so a table
  // missing from this list never notifies observers of its changes, even though the DAOs still
  // read and write it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text tables means no shadow tables to map, and no database views means no
    // view-to-table sets; both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same 32 table names as in createAllTables, in the same order; the names must match the
    // SQL spelling, including DVIRData and ServiceOrderLineModel.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatState","ClientFacility","Code","Configuration","DataTable","DocumentState","DVIRData","DvrCamConfig","DvrStatus","DvrWifi","Event","GeocodeBacklog","InventoryItem","ImageEvent","ImageState","LeedElement","LogFileData","OrderPriority","RecordedExtras","RouteExtra","ActuatorWire","ServiceOrderLineModel","ServiceOrderWireModel","Status","User","Vehicle","Vendor","VendorCode","WorkHeader","WorkDetail","WorkDetailState","WorkRequest");
  }

  // Deletes every row of every table but keeps the tables and the schema version. It must run off
  // the main thread, since assertNotMainThread throws there. All deletes run in one transaction,
  // so either every table is emptied or, on failure, none is.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Gets the writable connection, opening the database first if needed, which runs the
    // open-helper callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the database's own beginTransaction rather than the raw connection, so the
      // invalidation tracker can learn which tables changed when the transaction ends.
      super.beginTransaction();
      // Foreign-key checks wait until commit, so the delete order does not matter; since every
      // table ends empty, no violation remains to report at commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // DELETE does not reset AUTOINCREMENT counters: if ChatState last handed out id 40, the next
      // row after this clear still gets 41.
      _db.execSQL("DELETE FROM `ChatState`");
      _db.execSQL("DELETE FROM `ClientFacility`");
      _db.execSQL("DELETE FROM `Code`");
      _db.execSQL("DELETE FROM `Configuration`");
      _db.execSQL("DELETE FROM `DataTable`");
      _db.execSQL("DELETE FROM `DocumentState`");
      _db.execSQL("DELETE FROM `DVIRData`");
      _db.execSQL("DELETE FROM `DvrCamConfig`");
      _db.execSQL("DELETE FROM `DvrStatus`");
      _db.execSQL("DELETE FROM `DvrWifi`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `GeocodeBacklog`");
      _db.execSQL("DELETE FROM `InventoryItem`");
      _db.execSQL("DELETE FROM `ImageEvent`");
      _db.execSQL("DELETE FROM `ImageState`");
      _db.execSQL("DELETE FROM `LeedElement`");
      _db.execSQL("DELETE FROM `LogFileData`");
      _db.execSQL("DELETE FROM `OrderPriority`");
      _db.execSQL("DELETE FROM `RecordedExtras`");
      _db.execSQL("DELETE FROM `RouteExtra`");
      _db.execSQL("DELETE FROM `ActuatorWire`");
      // Lines are deleted before their parent orders; the cascade from the next delete then finds
      // no lines left.
      _db.execSQL("DELETE FROM `ServiceOrderLineModel`");
      _db.execSQL("DELETE FROM `ServiceOrderWireModel`");
      _db.execSQL("DELETE FROM `Status`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Vehicle`");
      _db.execSQL("DELETE FROM `Vendor`");
      _db.execSQL("DELETE FROM `VendorCode`");
      _db.execSQL("DELETE FROM `WorkHeader`");
      _db.execSQL("DELETE FROM `WorkDetail`");
      _db.execSQL("DELETE FROM `WorkDetailState`");
      _db.execSQL("DELETE FROM `WorkRequest`");
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw, so the transaction is always closed and the connection
      // is not left locked.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed changes back into the main file; the
      // query returns a cursor, which is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller already held an outer
      // transaction the file is left at its current size and only the rows are gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation says it needs; Room uses
  // this map to check that every required converter was supplied when the database was built. The
  // HashMap order has no meaning, so the put order differs from the other lists.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Built fresh on every call; callers get a new map each time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // getRequiredConverters is a static method of each DAO implementation, so the map can be built
    // before any DAO exists.
    _typeConvertersMap.put(ChatStateDao.class, ChatStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientFacilityDao.class, ClientFacilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CodeDao.class, CodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataTableDao.class, DataTableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentStateDao.class, DocumentStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DVIRDataDao.class, DVIRDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DvrCamConfigDao.class, DvrCamConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DvrStatusDao.class, DvrStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DvrWifiDao.class, DvrWifiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeocodeBacklogDao.class, GeocodeBacklogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageEventDao.class, ImageEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageStateDao.class, ImageStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventoryItemDao.class, InventoryItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LeedElementDao.class, LeedElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogFileDataDao.class, LogFileDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderPriorityDao.class, OrderPriorityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RouteExtraDao.class, RouteExtraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordedExtrasDao.class, RecordedExtrasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActuatorWireDao.class, ActuatorWireDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceOrderWireModelDao.class, ServiceOrderWireModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceOrderLineDao.class, ServiceOrderLineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatusDao.class, StatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VendorDao.class, VendorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VendorCodeDao.class, VendorCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkRequestDao.class, WorkRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkDetailStateDao.class, WorkDetailStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkHeaderDao.class, WorkHeaderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkDetailDao.class, WorkDetailDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration in this schema needs a spec class, so the set is empty and the builder need
  // not be given any spec instance.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the one automatic migration known here, from version 92 to 93; the spec map is not
  // read because that migration needs no spec. A file at 92 is upgraded by it. One at an older
  // version needs another migration from the database configuration, or Room's destructive
  // fallback if that is enabled, which ends in dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[]{new AppDatabase_AutoMigration_92_93_Impl()});
  }

  // Double-checked lazy creation: the volatile read returns an existing DAO without locking, and
  // only the first callers take the database lock.
  @Override
  public ChatStateDao chatStateDao() {
    if (_chatState != null) {
      return _chatState;
    } else {
      // Locks the database object itself; the other DAO getters lock the same object, so creating
      // two different DAOs at once on two threads makes one wait briefly.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the unlocked read and acquiring the lock; without this, two instances could be built and
        // one lost.
        if(_chatState == null) {
          _chatState = new ChatStateDao_Impl(this);
        }
        return _chatState;
      }
    }
  }

  // Same lazy pattern; the StatusDao built here is handed this database and is reused for the life
  // of this object.
  @Override
  public StatusDao statusDao() {
    if (_status != null) {
      return _status;
    } else {
      synchronized(this) {
        if(_status == null) {
          _status = new StatusDao_Impl(this);
        }
        return _status;
      }
    }
  }

  // Returns the shared EventDao, creating it on the first call; every caller after that gets the
  // same instance.
  @Override
  public EventDao eventDao() {
    if (_event != null) {
      return _event;
    } else {
      synchronized(this) {
        if(_event == null) {
          _event = new EventDao_Impl(this);
        }
        return _event;
      }
    }
  }

  // Lazily builds the WorkDetailDao; the volatile field lets later calls skip the lock entirely.
  @Override
  public WorkDetailDao workDetailDao() {
    if (_workDetail != null) {
      return _workDetail;
    } else {
      synchronized(this) {
        if(_workDetail == null) {
          _workDetail = new WorkDetailDao_Impl(this);
        }
        return _workDetail;
      }
    }
  }

  // Returns the OrderPriorityDao held in _orderPriority, building it under the database lock only
  // when the field is still null.
  @Override
  public OrderPriorityDao orderPriorityDao() {
    if (_orderPriority != null) {
      return _orderPriority;
    } else {
      synchronized(this) {
        if(_orderPriority == null) {
          _orderPriority = new OrderPriorityDao_Impl(this);
        }
        return _orderPriority;
      }
    }
  }

  // Lazily builds the VehicleDao on first use and reuses it after that.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicle != null) {
      return _vehicle;
    } else {
      synchronized(this) {
        if(_vehicle == null) {
          _vehicle = new VehicleDao_Impl(this);
        }
        return _vehicle;
      }
    }
  }

  // Same double-checked creation for VendorDao; the inner null check stops a second construction
  // if two threads race here.
  @Override
  public VendorDao vendorDao() {
    if (_vendor != null) {
      return _vendor;
    } else {
      synchronized(this) {
        if(_vendor == null) {
          _vendor = new VendorDao_Impl(this);
        }
        return _vendor;
      }
    }
  }

  // Lazily creates the RouteExtraDao over this database and caches it.
  @Override
  public RouteExtraDao routeExtraDao() {
    if (_routeExtra != null) {
      return _routeExtra;
    } else {
      synchronized(this) {
        if(_routeExtra == null) {
          _routeExtra = new RouteExtraDao_Impl(this);
        }
        return _routeExtra;
      }
    }
  }

  // The accessor name says active extras, but it returns the cached RecordedExtrasDao, built as
  // RecordedExtrasDao_Impl on first use.
  @Override
  public RecordedExtrasDao activeExtrasDao() {
    if (_recordedExtras != null) {
      return _recordedExtras;
    } else {
      synchronized(this) {
        if(_recordedExtras == null) {
          _recordedExtras = new RecordedExtrasDao_Impl(this);
        }
        return _recordedExtras;
      }
    }
  }

  // Lazily builds the ClientFacilityDao; the first call takes the lock, later calls only read the
  // volatile field.
  @Override
  public ClientFacilityDao clientFacilityDao() {
    if (_clientFacility != null) {
      return _clientFacility;
    } else {
      synchronized(this) {
        if(_clientFacility == null) {
          _clientFacility = new ClientFacilityDao_Impl(this);
        }
        return _clientFacility;
      }
    }
  }

  // Returns the cached WorkHeaderDao, building it on the first call under the database lock.
  @Override
  public WorkHeaderDao workHeaderDao() {
    if (_workHeader != null) {
      return _workHeader;
    } else {
      synchronized(this) {
        if(_workHeader == null) {
          _workHeader = new WorkHeaderDao_Impl(this);
        }
        return _workHeader;
      }
    }
  }

  // Lazily creates the CodeDao; the check inside the lock guarantees one instance even under
  // concurrent first calls.
  @Override
  public CodeDao codeDao() {
    if (_code != null) {
      return _code;
    } else {
      synchronized(this) {
        if(_code == null) {
          _code = new CodeDao_Impl(this);
        }
        return _code;
      }
    }
  }

  // Same pattern for InventoryItemDao; a DAO, once stored in the field, is never replaced.
  @Override
  public InventoryItemDao inventoryItemDao() {
    if (_inventoryItem != null) {
      return _inventoryItem;
    } else {
      synchronized(this) {
        if(_inventoryItem == null) {
          _inventoryItem = new InventoryItemDao_Impl(this);
        }
        return _inventoryItem;
      }
    }
  }

  // Lazily builds the UserDao and returns the same instance from then on.
  @Override
  public UserDao userDao() {
    if (_user != null) {
      return _user;
    } else {
      synchronized(this) {
        if(_user == null) {
          _user = new UserDao_Impl(this);
        }
        return _user;
      }
    }
  }

  // Returns the shared LeedElementDao, created on first call.
  @Override
  public LeedElementDao leedElementDao() {
    if (_leedElement != null) {
      return _leedElement;
    } else {
      synchronized(this) {
        if(_leedElement == null) {
          _leedElement = new LeedElementDao_Impl(this);
        }
        return _leedElement;
      }
    }
  }

  // Lazily creates the GeocodeBacklogDao; only the first callers pay for the lock.
  @Override
  public GeocodeBacklogDao geocodeBacklogDao() {
    if (_geocodeBacklog != null) {
      return _geocodeBacklog;
    } else {
      synchronized(this) {
        if(_geocodeBacklog == null) {
          _geocodeBacklog = new GeocodeBacklogDao_Impl(this);
        }
        return _geocodeBacklog;
      }
    }
  }

  // Returns the cached ImageStateDao, building it under the lock when _imageState is still null.
  @Override
  public ImageStateDao imageStateDao() {
    if (_imageState != null) {
      return _imageState;
    } else {
      synchronized(this) {
        if(_imageState == null) {
          _imageState = new ImageStateDao_Impl(this);
        }
        return _imageState;
      }
    }
  }

  // Lazily builds the ActuatorWireDao once and reuses it.
  @Override
  public ActuatorWireDao actuatorWireDao() {
    if (_actuatorWire != null) {
      return _actuatorWire;
    } else {
      synchronized(this) {
        if(_actuatorWire == null) {
          _actuatorWire = new ActuatorWireDao_Impl(this);
        }
        return _actuatorWire;
      }
    }
  }

  // Same double-checked creation for ConfigurationDao; the volatile field publishes the fully
  // built object to other threads.
  @Override
  public ConfigurationDao configurationDao() {
    if (_configuration != null) {
      return _configuration;
    } else {
      synchronized(this) {
        if(_configuration == null) {
          _configuration = new ConfigurationDao_Impl(this);
        }
        return _configuration;
      }
    }
  }

  // Lazily creates the DvrCamConfigDao and caches it in _dvrCamConfig.
  @Override
  public DvrCamConfigDao dvrCamConfigDao() {
    if (_dvrCamConfig != null) {
      return _dvrCamConfig;
    } else {
      synchronized(this) {
        if(_dvrCamConfig == null) {
          _dvrCamConfig = new DvrCamConfigDao_Impl(this);
        }
        return _dvrCamConfig;
      }
    }
  }

  // Returns the shared DvrStatusDao, built on first use.
  @Override
  public DvrStatusDao dvrStatusDao() {
    if (_dvrStatus != null) {
      return _dvrStatus;
    } else {
      synchronized(this) {
        if(_dvrStatus == null) {
          _dvrStatus = new DvrStatusDao_Impl(this);
        }
        return _dvrStatus;
      }
    }
  }

  // Lazily builds the ImageEventDao; later calls return the stored instance without locking.
  @Override
  public ImageEventDao imageEventDao() {
    if (_imageEvent != null) {
      return _imageEvent;
    } else {
      synchronized(this) {
        if(_imageEvent == null) {
          _imageEvent = new ImageEventDao_Impl(this);
        }
        return _imageEvent;
      }
    }
  }

  // The accessor is named DVIRDao and fills _dVIRData with a DVIRDataDao_Impl on first use; the
  // names differ but refer to the same DAO type.
  @Override
  public DVIRDataDao DVIRDao() {
    if (_dVIRData != null) {
      return _dVIRData;
    } else {
      synchronized(this) {
        if(_dVIRData == null) {
          _dVIRData = new DVIRDataDao_Impl(this);
        }
        return _dVIRData;
      }
    }
  }

  // Lazily creates the DataTableDao once per database object.
  @Override
  public DataTableDao dataTableDao() {
    if (_dataTable != null) {
      return _dataTable;
    } else {
      synchronized(this) {
        if(_dataTable == null) {
          _dataTable = new DataTableDao_Impl(this);
        }
        return _dataTable;
      }
    }
  }

  // Returns the cached VendorCodeDao, building it under the lock when needed.
  @Override
  public VendorCodeDao vendorCodeDao() {
    if (_vendorCode != null) {
      return _vendorCode;
    } else {
      synchronized(this) {
        if(_vendorCode == null) {
          _vendorCode = new VendorCodeDao_Impl(this);
        }
        return _vendorCode;
      }
    }
  }

  // Lazily builds the DocumentStateDao and keeps it for later calls.
  @Override
  public DocumentStateDao documentStateDao() {
    if (_documentState != null) {
      return _documentState;
    } else {
      synchronized(this) {
        if(_documentState == null) {
          _documentState = new DocumentStateDao_Impl(this);
        }
        return _documentState;
      }
    }
  }

  // Returns the ServiceOrderLineDao, whose table is ServiceOrderLineModel; it is created once
  // under the database lock.
  @Override
  public ServiceOrderLineDao serviceOrderLineDao() {
    if (_serviceOrderLine != null) {
      return _serviceOrderLine;
    } else {
      synchronized(this) {
        if(_serviceOrderLine == null) {
          _serviceOrderLine = new ServiceOrderLineDao_Impl(this);
        }
        return _serviceOrderLine;
      }
    }
  }

  // Lazily creates the WorkRequestDao and caches it in _workRequest.
  @Override
  public WorkRequestDao workRequestDao() {
    if (_workRequest != null) {
      return _workRequest;
    } else {
      synchronized(this) {
        if(_workRequest == null) {
          _workRequest = new WorkRequestDao_Impl(this);
        }
        return _workRequest;
      }
    }
  }

  // Returns the shared ServiceOrderWireModelDao for the parent table of the foreign key, building
  // it on the first call.
  @Override
  public ServiceOrderWireModelDao serviceOrderWireModelDao() {
    if (_serviceOrderWireModel != null) {
      return _serviceOrderWireModel;
    } else {
      synchronized(this) {
        if(_serviceOrderWireModel == null) {
          _serviceOrderWireModel = new ServiceOrderWireModelDao_Impl(this);
        }
        return _serviceOrderWireModel;
      }
    }
  }

  // Lazily builds the LogFileDataDao once and reuses it.
  @Override
  public LogFileDataDao logFileDataDao() {
    if (_logFileData != null) {
      return _logFileData;
    } else {
      synchronized(this) {
        if(_logFileData == null) {
          _logFileData = new LogFileDataDao_Impl(this);
        }
        return _logFileData;
      }
    }
  }

  // Same double-checked creation for DvrWifiDao, cached in _dvrWifi.
  @Override
  public DvrWifiDao dvrWifiDao() {
    if (_dvrWifi != null) {
      return _dvrWifi;
    } else {
      synchronized(this) {
        if(_dvrWifi == null) {
          _dvrWifi = new DvrWifiDao_Impl(this);
        }
        return _dvrWifi;
      }
    }
  }

  // Last of the DAO getters: it lazily builds the WorkDetailStateDao, and the second null check
  // inside the lock keeps it to a single instance.
  @Override
  public WorkDetailStateDao workDetailStateDao() {
    if (_workDetailState != null) {
      return _workDetailState;
    } else {
      synchronized(this) {
        if(_workDetailState == null) {
          _workDetailState = new WorkDetailStateDao_Impl(this);
        }
        return _workDetailState;
      }
    }
  }
}
