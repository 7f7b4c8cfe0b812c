/*
 * Carries an image file path together with a flag for the multi-photo case; both are set in the
 * constructor.
 */
package com.dalrolio.android.emobile.event;

public class DvrPhotoEvent {

    public String imageFilePath;

    public boolean isMultiPhoto;

    public DvrPhotoEvent( String path, boolean isMultiPhoto ) {
        this.imageFilePath = path;
        this.isMultiPhoto = isMultiPhoto;
    }


}
