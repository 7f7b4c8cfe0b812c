package com.dalrolio.android.emobile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.UIUtils;

import java.util.List;

/**
 * Adapter for displaying images in a GridView.
 */
public class ImageAdapterGridView extends BaseAdapter {
	public Context context;
	public List<ImageState> imageStates;

	/**
	 * Constructor.
	 * 
	 * @param context {@link Context} referencing the containing activity
	 * @param imageStates {@link List} of {@link ImageState} to display
	 */
	public ImageAdapterGridView(Context context, List<ImageState> imageStates) {
		this.context = context;
		this.imageStates = imageStates;
	}

	@Override
	public int getCount() {
		return imageStates.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	/**
	 * Builds a view containing one image.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView image;
		// A recycled convertView is cast to ImageView, which holds because every view this adapter
		// hands out is created here as an ImageView.
		if (convertView == null) {
			image = new ImageView(context);
		} else {
			image = (ImageView) convertView;
		}
		// Padding is set on every call because recycled views come back carrying earlier state.
		image.setPadding(8, 8, 8, 8);
		// The thumbnail is rebuilt on each getView call, including when scrolling recycles a view.
		Bitmap returnedImage = ImageUtils.createImageThumb(context,
				imageStates.get(position));
		// The if else statements are needed so that a corrupt or 
		// missing image will show a broken image image.
		if (returnedImage == null) {
			image.setImageResource(R.drawable.ic_error);
			// Only the error image gets fixed thumbnail layout params; a loaded bitmap keeps
			// whatever params the view already had, which on a recycled view may be these.
			image.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.getImageThumbWidth(),UIUtils.getImageThumbHeight()));
		} else {
			image.setImageBitmap(returnedImage);
		}
		return image;
	}
}
