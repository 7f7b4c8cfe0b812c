package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.ImageState;

import java.util.List;

/**
 * Room DAO for ImageState rows. The flags fileUpload, fileDataUpload and uploadReady are booleans
 * stored as 1 or 0. getImages(boolean) matches when either flag equals the status, so with false
 * it returns images whose file or file data is still pending. getImagesAndFileDataUploaded
 * requires both flags to match. getImages(String) uses LIKE, so % and _ in the argument act as
 * wildcards and the match ignores ASCII case. insertOrUpdate replaces a conflicting row instead of
 * raising.
 */
@Dao
public interface ImageStateDao {

  /**
   * function to fetch all images for a particular header, oldest first
   *
   * @param workHeaderId the particular header or receipt id
   * @return all the images taken for that receipt, ordered by timestamp
   */
  @Query("SELECT * FROM ImageState WHERE workHeaderId = :workHeaderId ORDER BY timestamp ASC")
  List<ImageState> getImages(long workHeaderId);

  /**
   * function to fetch all images
   *
   * @return all the images stored in DB
   */
  @Query("SELECT * FROM ImageState")
  List<ImageState> getAllImages();

  /**
   * function to fetch all images which are yet to be uploaded when upload status is user specified
   *
   * @param uploadStatus the status is true if the image has been uploaded and false otherwise
   * @return all the images which are yet to be uploaded or have been uploaded to server based on upload status
   */
  @Query("SELECT * FROM ImageState WHERE fileUpload = :uploadStatus OR fileDataUpload = :uploadStatus")
  List<ImageState> getImages(boolean uploadStatus);

  /**
   * function to fetch the image specified by the image URI
   *
   * @param imageURI the URI of image which has been taken
   * @return the images which have been taken and saved
   */
  @Query("SELECT * FROM ImageState WHERE imageUri like :imageURI")
  List<ImageState> getImages(String imageURI);

  /**
   * function to fetch all the images from a particular receipt or header with the given upload ready status
   *
   * @param workHeaderId the receipt or header id of the images
   * @param uploadStatus the upload ready status to match
   * @return all the images of the particular receipt id with the given upload ready status
   */
  @Query("SELECT * FROM ImageState WHERE workHeaderId = :workHeaderId AND uploadReady = :uploadStatus")
  List<ImageState> getImages(long workHeaderId, boolean uploadStatus);

  /**
   * Exact match on imageUri, unlike the LIKE lookup in getImages(String). An unknown path deletes
   * nothing.
   */
  @Query("DELETE FROM ImageState WHERE imageUri =:path")
  void delete(String path);

  /**
   * function to delete the information of image which has been uploaded from DB
   *
   * @param toBeDeletedImage the information of uploaded image to be deleted from DB
   */
  @Delete
  void delete(ImageState toBeDeletedImage);

  /**
   * function to update the status of image upload once the image has been uploaded
   *
   * @param imageUri     URI of the image
   * @param uploadStatus true if image uploaded and false otherwise
   */
  @Query("UPDATE ImageState SET fileUpload = :uploadStatus WHERE imageUri = :imageUri")
  void updateUploadStatus(String imageUri, boolean uploadStatus);

  /**
   * function to update the upload ready status of an image
   *
   * @param imageUri URI of the image
   * @param status   the new upload ready status
   */
  @Query("UPDATE ImageState SET uploadReady = :status WHERE imageUri = :imageUri")
  void updateUploadReadyStatus(String imageUri, boolean status);

  /**
   * function to insert or update the information of newly taken or existing image into DB
   *
   * @param imagesCaptured all images which have been captured and saved are to be stored in DB
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertOrUpdate(ImageState... imagesCaptured);

  /**
   * function to fetch all the images whose file and file data upload status both match
   *
   * @param uploadStatus false to fetch all the unuploaded images
   * @return list of images whose file and file data upload status match the given status
   */
  @Query("SELECT * FROM ImageState WHERE fileUpload = :uploadStatus AND fileDataUpload = :uploadStatus")
  List<ImageState> getImagesAndFileDataUploaded(boolean uploadStatus);

  /**
   * this method returns the data from ImageState table for the given image URI.
   *
   * @param imageURI URI of the image which has been captured.
   * @return the matching image stored in database.
   */
  @Query("SELECT * FROM ImageState WHERE imageUri = :imageURI")
  ImageState getImage(String imageURI);

  /**
   * @param uploadStatus the file upload status to match
   * @return the uploaded or non uploaded images
   */
  @Query("SELECT * FROM ImageState WHERE fileUpload = :uploadStatus")
  List<ImageState> getImagesUploaded(boolean uploadStatus);

  /**
   * Returns the row with the highest id, as a list holding at most one element. The list is empty
   * when the table is empty.
   */
  @Query("SELECT * FROM ImageState ORDER BY id DESC LIMIT 1")
  List<ImageState> getLastImage();

  /**
   * function to update the file data status
   *
   * @param filename     File Name of the data file uploaded
   * @param uploadStatus True for update and false otherwise
   */
  @Query("UPDATE ImageState SET fileDataUpload = :uploadStatus WHERE fileName = :filename")
  void updateFileDataStatus(String filename, boolean uploadStatus);

  /**
   * function to update the image caption
   *
   * @param imageURI  URI of image which has been saved or captured
   * @param imageNote the caption or notes on image which has been saved or captured
   */
  @Query("UPDATE ImageState SET note = :imageNote WHERE imageUri = :imageURI")
  void updateNote(String imageURI, String imageNote);
}
