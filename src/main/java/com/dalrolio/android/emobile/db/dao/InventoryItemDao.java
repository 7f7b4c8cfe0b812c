package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.InventoryItem;

import java.util.List;

/**
 * Room DAO for InventoryItem rows. Most lookups are scoped to an account number.
 */
@Dao
public interface InventoryItemDao {

  /**
   * function to fetch inventory list of user's account irrespective of 'status'
   *
   * @param accountNumber is the account number for which inventory items to be fetched
   * @return list of inventory item objects
   */
  @Query("Select * from InventoryItem where accountNumber = :accountNumber")
  List<InventoryItem> getInventory(int accountNumber);

  /**
   * function to fetch inventory items from DB based on the serial number
   *
   * @param accountNumber account number the inventory items belong to
   * @param serialNum     serial Number using which the inventory item needs to be fetched from DB
   * @return inventory Items matching the serial number
   */
  @Query("Select * from InventoryItem where accountNumber = :accountNumber and serialNumber = :serialNum")
  List<InventoryItem> getInventoryItem(int accountNumber, String serialNum);

  /**
   * Returns every account's items, ordered by id.
   */
  @Query("Select * from InventoryItem order by id asc")
  List<InventoryItem> getInventory();

  /**
   * A conflicting item is replaced instead of raising, so this also updates.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertOrUpdate(InventoryItem... inventoryItems);

  /**
   * @param accountNumber account number the inventory items belong to
   * @param rfidTag       RFID code to match
   * @return InventoryItems of the account which match the passed RFID code
   */
  @Query("Select * from InventoryItem where accountNumber = :accountNumber and rfidCode = :rfidTag")
  List<InventoryItem> getInventoryByRFID(int accountNumber, String rfidTag);

  /**
   * Matches across all accounts, unlike the overload that also takes an account number.
   */
  @Query("Select * from InventoryItem where rfidCode = :rfidTag")
  List<InventoryItem> getInventoryByRFID(String rfidTag);

  @Delete
  void delete(InventoryItem item);

  /**
   * Removes items with this serial number from every account.
   */
  @Query("DELETE from InventoryItem where serialNumber = :serialNum")
  void delete(String serialNum);

  /**
   * Empties the whole table for all accounts.
   */
  @Query("DELETE FROM InventoryItem")
  void clear();
}
