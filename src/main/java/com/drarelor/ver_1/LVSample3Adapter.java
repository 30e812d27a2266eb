package com.drarelor.ver_1;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Hashtable;
import java.util.List;

/**
 * Each list position keeps its own inflated row for the adapter's lifetime, so rows are reused per
 * position and never shared between positions.
 */
class LVSample3Adapter extends BaseAdapter {

	private List<LVSample3Item> itemList;
	private Context context;
	ViewHolder holder;
	private Animation animation;
	LVSample3Item item;

	int photoId = 0;
	private Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();

	private int width;
	private int height;
	private int mode;

	public LayoutInflater inflater;

	LVSample3Adapter(List<LVSample3Item> itemList, Context context,
			DisplayMetrics metrics, int mode) {
		this.itemList = itemList;
		this.context = context;
		height = metrics.heightPixels;
		// Half the screen width is the start offset for mode 1. For example, 1080 px wide gives
		// rows that slide in from 540 px right.
		width = (metrics.widthPixels / 2);
		this.mode = mode;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public LVSample3Item getItem(int position) {
		return itemList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return itemList.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View mConvertView = convertView;
		item = itemList.get(position);

		// The passed convertView is ignored. A position's row comes only from hashConvertView, so
		// each position is inflated once.
		if (!hashConvertView.containsKey(position)) {
			// first time row
			mConvertView = (CheckableRelativeLayout) LayoutInflater.from(
					context).inflate(R.layout.my_list_item3, parent, false);

			holder = new ViewHolder();
			holder.tvTitle = (TextView) mConvertView.findViewById(R.id.title);

			holder.tvSummary = (TextView) mConvertView
					.findViewById(R.id.summary);
			holder.date = (TextView) mConvertView.findViewById(R.id.date);
			holder.image_logo = (ImageView) mConvertView.findViewById(R.id.image_logo);
			mConvertView.setTag(holder);
			hashConvertView.put(position, mConvertView);
		} else {
			mConvertView = hashConvertView.get(position);
			holder = (ViewHolder) mConvertView.getTag();
		}

		holder.tvTitle.setText(item.getSummary());
		holder.tvSummary.setText(item.getdate());
		holder.date.setText(item.getTitle());

		// The item title holds the contact's photo id, the id of its photo row in
		// ContactsContract.Data, used for the photo lookup. The same string is also shown in the
		// date view.
		String photo = item.getTitle();
		if (isNotEmpty(photo))	{	
			// On a non-numeric title, photoId keeps the value left by the previous row, or 0 if
			// no row has parsed yet.
			try	{photoId = Integer.valueOf(photo);
			} catch (final NumberFormatException e) {
				Log.e("eror",e.toString() + photoId);	
			}

			// The photo comes from ContactsContract.Data with the id appended. no_profile_image
			// shows until it loads and when it cannot be loaded.
			Uri u = ContentUris.withAppendedId(
					ContactsContract.Data.CONTENT_URI, photoId);
			UrlImageViewHelper.setUrlDrawable(holder.image_logo, u.toString(),R.drawable.no_profile_image);} 
		else {holder.image_logo.setImageResource(R.drawable.no_profile_image);}
		

		
		animation = null;

		// Mode 1 slides in from the right, mode 2 rises from one screen height below, and mode 3
		// grows vertically from zero. The chosen animation runs for 150 ms each time a row is
		// bound; any other mode binds the row without one.
		switch (mode) {
		case 1:
			animation = new TranslateAnimation(width, 0, 0, 0);
			break;
		case 2:
			animation = new TranslateAnimation(0, 0, height, 0);
			break;
		case 3:
			animation = new ScaleAnimation(1, 1, 0, 1);
			break;

		case 4:
			animation = new Animation() {
			};
		default:
			break;
		}
		if (animation != null) {
			animation.setDuration(150);
			mConvertView.startAnimation(animation);
		}

		return mConvertView;

	}

	private static class ViewHolder {
		private ImageView image_logo;
		private TextView tvTitle;
		private TextView tvSummary;
		private TextView date;
	}
	/**
	 * True for any non-null string with at least one character, including whitespace.
	 */
	public static boolean isNotEmpty(String string) {
		return string != null && !string.equals("");
	}
}
