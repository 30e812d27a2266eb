/*
 * Shows the contents of a storage folder as a list and acts on the chosen file. Each refresh runs
 * through BackgroundAsyncTask: onPreExecute sets the loading flag and saves the scroll state, and
 * onPostExecute lists the folder in cmn through getDir, fills the adapter through adp, restores
 * the scroll position and updates the default-folder shortcut through show. Tapping a readable
 * folder or the parent row sets cmn and starts a new task. A long press opens a quick-action menu
 * that leads to open, rename, delete or share, each reading the row at selected_list_item from
 * fileList. The static fields cmn, context and multiple_select are read by the static row holder,
 * so they must be set before rows are drawn.
 */
package com.drarelor.ver_1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.drarelor.ver_1.views.AutoScaleTextView;
import com.drarelor.ver_1.widget.ActionItemText;
import com.drarelor.ver_1.widget.QuickActionView;
import com.google.analytics.tracking.android.EasyTracker;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class file_manager extends SherlockActivity {
	/**
	 * Raw result of the last listFiles call in getDir, including hidden and unreadable entries
	 * that never reach fileList.
	 */
	static File[] total_files;
	static Context context;
	ListView myList;
	ViewStub viewStub;
	AutoScaleTextView myImageViewText;
	TextView app_action;
	AsyncTask<Void, Integer, Void> mTask;
	/**
	 * Backing list of FileListAdapter; the adapter works on this same list, so clearing the
	 * adapter empties it and the holder reads rows straight from it by position.
	 */
	List<file_adapter> model;
	FileListAdapter adapter;
	/**
	 * Parallel per-row name, size, date, type and path data for the current listing; every row
	 * position used by the click handlers and the actions indexes into it.
	 */
	static c_file_list fileList;
	AlertDialog.Builder alert;
	static String[] options, file_options, zip_options, apk_options;
	String item_ext = "";
	private String root = "";
	Date filedate;
	String bytes = "", hh = "", name = "";
	/**
	 * Unit labels indexed by the power of 1024 that humanReadableByteCount computes; index 4 is
	 * the largest it can name.
	 */
	static final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	int error = 0, error2 = 0;
	/**
	 * Path of the folder being shown; getDir lists it, show compares it with the default folder,
	 * and the holder builds APK paths from it.
	 */
	static String cmn = "";
	static File file = null;
	boolean viewfile = false, switch_listview = true;
	/**
	 * list_selected holds the raw entry count of the last listing; selected_list_item is the row
	 * position the menu actions and dialogs work on.
	 */
	int list_selected = 0, selected_list_item = 0;
	cmn_data settings;
	QuickActionView qa;
	/**
	 * Icons for the quick-action menu, matched to the menu labels by index, so each array needs at
	 * least as many entries as the labels passed with it.
	 */
	final int[] ICONS = new int[] { R.drawable.ic_file_open,
			R.drawable.ic_rename, R.drawable.ic_file_delete,
			R.drawable.ic_share_app };

	final int[] ICONS1 = new int[] { R.drawable.ic_apk, R.drawable.ic_rename,
			R.drawable.ic_file_delete, R.drawable.ic_share_app };

	final int[] ICONS2 = new int[] { R.drawable.ic_zip,
			R.drawable.ic_file_open, R.drawable.ic_rename,
			R.drawable.ic_file_delete, R.drawable.ic_share_app };

	final int[] ICONS3 = new int[] { R.drawable.ic_apk,
			R.drawable.ic_file_delete, R.drawable.ic_share_app,
			R.drawable.ic_zip };
	/**
	 * Static so the static FileListHolder can read it; when true, rows other than folders and the
	 * parent row show a checkbox.
	 */
	static boolean multiple_select = true;
	private static int count = 0;
	private Parcelable state;
	data dataHelper;

	private static String items;
	/**
	 * Row positions recorded by onItemClick for get_subject; onPreExecute replaces it, so every
	 * reload drops the recorded rows.
	 */
	private global1 listState = new global1();
	ObjectAnimator animation_set, animation_set2;
	/**
	 * Makes the slide-in of the default-folder shortcut run only once per activity instance.
	 */
	Boolean default_folder_visited = false;
	FrameLayout default_folder;
	int width = 0;
	Handler mHandler = new Handler();

	@SuppressLint("Recycle")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature((long) Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.frag_a);
		context = this;
		dataHelper = new data(file_manager.this);
		myList = (ListView) findViewById(R.id.file_sdcard);
		viewStub = (ViewStub) findViewById(R.id.viewStub);
		myImageViewText = (AutoScaleTextView) findViewById(R.id.myImageViewText);
		app_action = (TextView) findViewById(R.id.app_action);
		default_folder = (FrameLayout) findViewById(R.id.default_folder);
		model = new ArrayList<file_adapter>();
		myList.setFocusable(false);
		myList.setFocusableInTouchMode(false);
		settings = new cmn_data(this);
		options = getResources().getStringArray(R.array.file_options);
		items = " " + getResources().getString(R.string.list_iteams);
		default_folder_visited = false;
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(R.string.title_file));
		getSupportActionBar().setSubtitle(
				getResources().getString(R.string.subtitle_file));

		try {

			if (isSdPresent()) {
				root = Environment.getExternalStorageDirectory().getPath();
				String path = settings.get_sd(context);
				File folder = new File(path);
				// Creates the default folder if it is missing so the first listing has a directory
				// to read; when it already exists mkdirs does nothing.
				folder.mkdirs();
				cmn = settings.get_sd(context);
				// The loading flag is true from onPreExecute until onPostExecute, so this skips
				// starting a second task while one is still pending.
				if (!dataHelper.get_loading()) {
					mTask = new BackgroundAsyncTask().execute();
				}

			} else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 600);

			}

		} catch (IndexOutOfBoundsException e) {
			mTask.cancel(true);
		} catch (NullPointerException e) {
			mTask.cancel(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mTask.cancel(true);
		} catch (Throwable e) {
			mTask.cancel(true);

		}
		myList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stored in a field because the menu listener, the rename and delete dialogs and
				// the share code all read the row later, after this callback has returned.
				selected_list_item = position;
				qa = QuickActionView.Builder(v);
				qa.setAdapter(new CustomAdapter3(file_manager.this, options, ICONS));
				qa.setNumColumns(1);
				// Menu positions depend on the item type. For zip entries (type 6), every action
				// sits one slot later than for other files (0 reloads, 1 open, 2 rename, 3 delete,
				// 4 share), matching the layout of ICONS2. The menu shows the same four options for
				// every file, so a zip entry's pick is moved one slot on to reach the action shown.
				qa.setOnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 6)
							which++;
						switch (which) {
						case 0:
							int check_option = Integer.valueOf(fileList.getItem_type(selected_list_item));
							if(check_option == 6){
								 try{
								 String path=fileList.getvalue(selected_list_item).toString();
								   String[] separated = path.split("/");
								   int n = separated.length;
								   String cp = separated[n-1].toString();
								 }catch (Throwable e) {
									}finally {
										mTask = new BackgroundAsyncTask().execute();
									}
							}else{
								file_open();
							}
							
							
							break;
						case 1:
							if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 6) {
								file_open();
							} else {
								file_rename();
							}
							break;

						case 2:
							if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 6) {
								file_rename();
							} else {
								file_delete();
							}
							break;

						case 3:
							if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 6) {
								file_delete();
							} else {
								share_file();
							}
							break;
						case 4:
							if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 6) {
								share_file();
								break;
							}
							break;

						default:
							break;
						}
					}
				});
				// folders (0) and the parent entry (98) have no quick actions
				int check_option = Integer.valueOf(fileList
						.getItem_type(selected_list_item));
				if (check_option == 0)
					;
				else if (check_option == 98)
					;
				else
					qa.show();

			
				return true;
			}

		});
		// Taps on a folder, including the parent row whose stored path is the parent directory,
		// navigate into it; taps on other files only record the row for get_subject.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				selected_list_item = position;
				try {

					File file = new File(fileList.getvalue(position));
					if (file.isDirectory()) {
						// Folders that cannot be read are ignored, so the view stays where it is.
						if (file.canRead()) {
							cmn = fileList.getvalue(position);
							if (!dataHelper.get_loading()) {
								mTask = new BackgroundAsyncTask().execute();
							}

						}
					} else {
						int check_option = Integer.valueOf(fileList
								.getItem_type(selected_list_item));
						if (check_option == 0)
							;
						else if (check_option == 98)
							;
						else
							listState.set_listview_id(position);

					}

				} catch (Exception e) {
					mTask.cancel(true);
				}

			}

		});

		// The shortcut always returns to the default folder from settings, whatever folder is
		// open.
		default_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cmn = settings.get_sd(context);
				reload();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Unboxes each element in order; a null element in the list would throw here.
	 */
	int[] toIntArray(List<Integer> list) {
		int[] ret = new int[list.size()];
		int i = 0;
		for (Integer e : list)
			ret[i++] = e;
		return ret;
	}

	/**
	 * Counts rows that are neither folders (type 0) nor the parent row (type 98). Example: a list
	 * with a parent row, two folders and three files gives 3.
	 */
	int get_count() {
		count = 0;
		int rows = myList.getCount();
		for (int i = 0; i < rows; i++) {
			int check_option = Integer.valueOf(fileList.getItem_type(i));
			if (check_option == 0)
				;
			else if (check_option == 98)
				;
			else
				count = count + 1;
		}
		return count;
	}

	/**
	 * Runs on the UI thread from onPostExecute. It rebuilds the whole listing for dirPath and
	 * starts a new adapter, so it must finish before onPostExecute calls adp().
	 */
	private void getDir(String dirPath) {
		// Choice mode is set before the new adapter is attached, so checkbox rows and list
		// selection agree with multiple_select.
		if (multiple_select) {
			myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} else {
			myList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		listState.reset_listview_id();
		// A fresh fileList on every call, so row positions always start at 0 for the folder now
		// being shown.
		fileList = new c_file_list();
		File f = new File(dirPath);
		total_files = f.listFiles();
		// Every folder except the storage root gets a first row of type 98 whose text is the
		// current path and whose stored path is the parent, so a tap on it goes up one level.
		if (!dirPath.equals(root)) {
			// entry of type 98 leads back to the parent folder
			viewfile = true;
			fileList.setItem(cmn);
			fileList.setItem_size("");
			fileList.setItem_date("");
			fileList.setItem_type("98");
			fileList.setPath(f.getParent());
		} else {
			viewfile = false;
		}
		// Sorted before the loop so folders come first and the newest files are on top, which
		// fixes the row order used by all positions.
		Arrays.sort(total_files, filecomparator);
		// Counts every entry, hidden or unreadable ones too, so set_viewstud shows the empty view
		// only when the folder has no entries at all.
		list_selected = total_files.length;
		for (int i = 0; i < list_selected; i++) {
			file = total_files[i];
			// Hidden and unreadable entries are left out entirely, so fileList positions match
			// only the visible rows.
			if (!file.isHidden() && file.canRead()) {
				fileList.setPath(file.getPath());
				if (file.isDirectory()) {
					filedate = new Date(file.lastModified());
					// A folder's size column shows its number of children, for example "12"
					// followed by the list_iteams text.
					String[] children = file.list();
					int j = children.length;
					fileList.setItem(file.getName());
					fileList.setItem_size(j + items);
					try {
						fileList.setItem_date(getTimeDiff(filedate));
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
					} catch (NullPointerException e) {
					} catch (IllegalStateException e) {
					} catch (Throwable t) {
					}

					fileList.setItem_type("0");

				} else {
					name = file.getName().toString();
					// Sets the row type from the extension before the name is stored; a name with
					// no dot gives an empty extension and so type 99.
					set_ext(get_file_ext(name));
					filedate = new Date(file.lastModified());
					fileList.setItem(name);
					fileList.setItem_size((humanReadableByteCount(file.length())));

					try {
						fileList.setItem_date(getTimeDiff(filedate));
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
					} catch (NullPointerException e) {
					} catch (IllegalStateException e) {
					} catch (Throwable t) {
					}
				}
			}

		}

		// A new adapter over model, then clear, so the rows of the previous folder are gone before
		// adp adds the new ones.
		try {
			adapter = new FileListAdapter();
			adapter.clear();
			adapter.notifyDataSetChanged();
		} catch (IndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		} catch (IllegalStateException e) {
		} catch (Throwable t) {
		}
	}

	/**
	 * Copies each fileList row into a file_adapter object and adds it to the adapter, which also
	 * appends it to model; the type code goes into the image field that picks the icon.
	 */
	public void adp() {
		file_adapter r;
		int rows = fileList.get_size_item();
		for (int i = 0; i < rows; i++) {
			r = new file_adapter();
			r.setFile_name(fileList.getItem(i));
			r.setFile_size(fileList.getItem_size(i));
			r.setFile_date(fileList.getItem_date(i));
			r.setFile_img(fileList.getItem_type(i));
			adapter.add(r);
		}
	}

	/**
	 * Reloads after changing the mode so every row is redrawn with or without its checkbox.
	 */
	public void change_checked_list(boolean multiple) {
		multiple_select = multiple;
		if (!dataHelper.get_loading()) {
			mTask = new BackgroundAsyncTask().execute();
		}

	}

	/**
	 * All listing work happens in onPostExecute on the UI thread; doInBackground returns at once,
	 * so the task mainly orders the steps before and after.
	 */
	class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPostExecute(Void result) {
			try {

				// Listing, adapter filling and setAdapter must stay on the UI thread, because the
				// model list and the adapter back the visible ListView.
				getDir(cmn);
				adp();

				myList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Cleared here, so a later tap, long press or mode change may start the next task.
				dataHelper.set_loading(false);
				myList.requestLayout();
				set_viewstud(list_selected);
				// Puts back the scroll position saved in onPreExecute; it is then set to null so a
				// later restore does not reuse it.
				myList.onRestoreInstanceState(state);
				state = null;
				int size = myList.getCount();
				// Clears any checked rows left over from the previous folder, since positions now
				// point at different files.
				for (int i = 0; i < size; i++) {
					myList.setItemChecked(i, false);
				}

				show();
				if (adapter != null) {
					int size1 = myList.getCount();
					if (size1 == 0) {
						reload();
					}
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				Log.i("1502 Error", "codeSize: " + e);
			} catch (NullPointerException e) {
				Log.i("1507 Error", "codeSize: " + e);
			} catch (Throwable t) {
				Log.i("1512 Error", "codeSize: " + t);
			}
			super.onPostExecute(result);
		}

		/**
		 * Runs before the listing: blocks other guarded reloads, drops the recorded rows and saves
		 * the list state so the same scroll position returns after the refresh.
		 */
		@Override
		protected void onPreExecute() {
			dataHelper.set_loading(true);
			listState = new global1();
			state = myList.onSaveInstanceState();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Replaces the handler, adapter and model with new empty instances before the activity is torn
	 * down.
	 */
	@Override
	public void onDestroy() {
		mHandler = new Handler();
		adapter = new FileListAdapter();
		model = new ArrayList<file_adapter>();
		super.onDestroy();
	}

	/**
	 * Reverses the natural order of the two values. Example: compare1(5, 9) is positive, so the
	 * entry with 5 sorts after the one with 9, putting larger timestamps first.
	 */
	public int compare1(Long o1, Long o2) {
		return o2.compareTo(o1);
	}

	/**
	 * Returns the text from the last dot to the end, including the dot. Example: "photo.JPG" gives
	 * ".JPG"; a name without a dot makes substring throw, so the result stays "".
	 */
	public String get_file_ext(String name) {
		String ext = "";
		try {
			ext = name.substring(name.lastIndexOf("."), name.length());

		} catch (IndexOutOfBoundsException e) {
			error2 = 1;
		} catch (NullPointerException e) {
		}

		if (error2 == 1) {
			try {
				ext = name.substring(name.lastIndexOf("."), name.length());
				error2 = 0;
			} catch (IndexOutOfBoundsException e) {
			} catch (NullPointerException e) {
			}
		}

		return ext;
	}

	/**
	 * Picks the power of 1024 from a base-10 logarithm and formats with at most one decimal.
	 * Example: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so group 1, 1536/1024 = 1.5, giving "1.5
	 * KB"; 500 gives "500 B"; zero or a negative value gives "0".
	 */
	public static String humanReadableByteCount(long bytes) {
		if (bytes <= 0)
			return "0";
		int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(bytes
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	/**
	 * Maps a file extension, ignoring case, to the type code read by the holder and the menu: 1
	 * APK, 2 audio, 3 image, 4 mp4, 5 3gp, 6 zip, 7 pdf, 8 html, 9 txt, 10 csv, 11 doc and 99 for
	 * anything else.
	 */
	public void set_ext(String ext) {
		if (ext.equalsIgnoreCase(".apk")) {
			fileList.setItem_type("1");
		} else if (ext.equalsIgnoreCase(".mp4")) {
			fileList.setItem_type("4");
		} else if (ext.equalsIgnoreCase(".3gp")) {
			fileList.setItem_type("5");
		} else if (ext.equalsIgnoreCase(".zip")) {
			fileList.setItem_type("6");
		} else if (ext.equalsIgnoreCase(".pdf")) {
			fileList.setItem_type("7");
		} else if (ext.equalsIgnoreCase(".html")) {
			fileList.setItem_type("8");
		} else if (ext.equalsIgnoreCase(".txt")) {
			fileList.setItem_type("9");
		} else if (ext.equalsIgnoreCase(".csv")) {
			fileList.setItem_type("10");
		} else if (ext.equalsIgnoreCase(".doc")) {
			fileList.setItem_type("11");
		} else if (!ext.equalsIgnoreCase(".mp3") && !ext.equalsIgnoreCase(".m4v")
				&& !ext.equalsIgnoreCase(".wmv") && !ext.equalsIgnoreCase(".ogg")
				&& !ext.equalsIgnoreCase(".wav")) {
			if (!ext.equalsIgnoreCase(".jpeg") && !ext.equalsIgnoreCase(".jpg")
					&& !ext.equalsIgnoreCase(".png") && !ext.equalsIgnoreCase(".gif")
					&& !ext.equalsIgnoreCase(".tiff")) {
				fileList.setItem_type("99");
			} else {
				fileList.setItem_type("3");
			}
		} else {
			fileList.setItem_type("2");
		}
	}

	/**
	 * The empty view is shown only when the last listing had no entries at all; any count of 1 or
	 * more hides it.
	 */
	public void set_viewstud(int j) {
		if (j >= 1) {
			viewStub.setVisibility(View.INVISIBLE);
			viewStub.setVisibility(View.INVISIBLE);
		} else {
			viewStub.setVisibility(View.VISIBLE);
			viewStub.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Formats the time relative to now with a minimum resolution of 0 ms, giving text such as "5
	 * minutes ago" for recent files.
	 */
	private String getTimeDiff(Date time) throws ParseException {

		CharSequence Time = DateUtils.getRelativeTimeSpanString(
				time.getTime(), new Date().getTime(), 0);
		return Time.toString();

	}

	/**
	 * True only when external storage is mounted, which onCreate needs before listing anything.
	 */
	public static boolean isSdPresent() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Opens a dialog prefilled with the row's name and renames the file within its own folder when
	 * the text changes.
	 */
	public void file_rename() {
		final EditText input;
		alert = new AlertDialog.Builder(this);
		alert.setTitle(this.getResources()
				.getString(R.string.d_ren_fil));

		alert.setMessage(this.getResources().getString(
				R.string.lib_ren_fil));
		alert.setIcon(R.drawable.ic_rename);
		input = new EditText(this);
		input.setText(fileList.getItem(selected_list_item));
		alert.setView(input);
		alert.setPositiveButton(this.getResources().getString(
				R.string.Ok_button), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// An unchanged name closes the dialog with no file action and no reload.
				if (!fileList.getItem(selected_list_item).equals(input.getText().toString())) {
					 String path=fileList.getvalue(selected_list_item).toString();
					   String[] separated = path.split("/");
					   int n = separated.length;
					   String cp = separated[n-1].toString();
					   
					   // Splits the path on the quoted "/name" to get the folder. Example:
					   // "/sdcard/docs/a.txt" gives last segment "a.txt", and splitting on
					   // "/a.txt" leaves "/sdcard/docs"; quoting keeps regex characters such as
					   // dots in names literal.
					   String[] separated1 = path.split(Pattern.quote("/"+cp));
					   File from = new  File(separated1[0].toString(), fileList.getItem(selected_list_item).toString());  
					   File to = new File(separated1[0].toString(),input.getText().toString());
					   from.renameTo(to);
					// The listing reloads after the rename so the row shows what is now on disk,
					// and the quick-action popup is closed.
					mTask = new BackgroundAsyncTask().execute();
					qa.dismiss();
				}
			}
		});
		alert.setNegativeButton(this.getResources().getString(
				R.string.cancel_button), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		alert.show();
	}

	/**
	 * Sends the file through ACTION_SEND with a subject, an HTML body built by get_share and the
	 * file as a stream; any exception leaves the screen without a message.
	 */
	public void share_file() {

		try {
			String title = fileList.getItem(selected_list_item);
			String pagename, path;
			ApplicationInfo appInfo;
			// For APK rows the package name is read from the archive so the body can carry a store
			// search link; "no" marks rows that get no link.
			if (Integer.valueOf(fileList.getItem_type(selected_list_item)) == 1) {
				path = fileList.getvalue(selected_list_item);
				// Flag 1 is the value of PackageManager.GET_ACTIVITIES, the same flag get_subject
				// and the holder pass by name.
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageArchiveInfo(
								fileList.getvalue(selected_list_item), 1);
				if (packageInfo != null) {
					appInfo = packageInfo.applicationInfo;

					if (Build.VERSION.SDK_INT >= 8) {
						appInfo.sourceDir = path;
						appInfo.publicSourceDir = path;
					}
				}
				pagename = packageInfo != null ? packageInfo.packageName : "no";
			} else {
				pagename = "no";
			}
			File file = new File(fileList.getvalue(selected_list_item).toString());
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			String wn = String.format(
					" %s %d %s ",
					getResources().getString(R.string.tit_shr), 1,
					getResources().getString(R.string.tit_shr1));
			intent.putExtra(Intent.EXTRA_SUBJECT, wn);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					Html.fromHtml(get_share(new String[] { title },
							new String[] { pagename })));
			// The MIME type comes from the file's extension through MimeTypeMap, so the choice of
			// receiving apps depends on the extension alone.
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri
					.fromFile(file).toString());
			String mimetype = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			intent.setType(mimetype);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(intent);
		} catch (IndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		} catch (IllegalStateException e) {
		} catch (Throwable t) {
		}



	}

	/**
	 * Analytics tracking starts in onStart and stops in onStop.
	 */
	@Override
	protected void onStart() {
		EasyTracker.getInstance().activityStart(this); 
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	/**
	 * Asks for confirmation with the row's name in the message, then deletes that path and reloads
	 * the listing.
	 */
	public void file_delete() {
		alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.ic_file_delete);
		alert.setTitle(this.getResources()
				.getString(R.string.ib_con_del));
		alert.setMessage(getResources()
				.getString(R.string.ib_con_del1)
				+ " "
				+ getResources().getString(R.string.ib_con_del2)
				+ "\n"
				+ (fileList.getItem(selected_list_item)) + " ");
		alert.setPositiveButton(
				getResources().getString(R.string.ib_ok_button),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Reads the full stored path of the row, not the displayed name, so the
						// file outside the current folder text is never touched.
						File file = new File(fileList.getvalue(selected_list_item)
								.toString());
						file.delete();
						mTask = new BackgroundAsyncTask().execute();
						qa.dismiss();
						dialog.dismiss();
					}
				});
		alert.setNegativeButton(
				getResources().getString(R.string.ib_no_button),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.show();
	}

	/**
	 * Opens the row's file with ACTION_VIEW and a MIME type taken from its extension; any failure,
	 * including no app that can open it, shows the file_error toast.
	 */
	public void file_open() {
		try {
			Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
			File file = new File(fileList.getvalue(selected_list_item));
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri
					.fromFile(file).toString());
			String mimetype = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			myIntent.setDataAndType(Uri.fromFile(file), mimetype);
			startActivity(myIntent);

		} catch (IndexOutOfBoundsException e) {
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.file_error),
					Toast.LENGTH_SHORT).show();
		} catch (NullPointerException e) {
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.file_error),
					Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.file_error),
					Toast.LENGTH_SHORT).show();
		} catch (Throwable t) {
			Toast.makeText(
					this,
					getResources()
							.getString(
									R.string.file_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the HTML share text: a bold header from dataHelper.get_url, then one numbered line
	 * per title. Example: titles {"a.apk"} and packages {"com.x"} give "1.  a.apk [ link ]", while
	 * a package of "no" gives just "1.  a.apk ".
	 */
	public String get_share(String[] title, String[] package_name) {
		String new_value = "";
		String wn;
		StringBuilder j = new StringBuilder();
		int k = title.length;
		try {
			wn = String.format(" %s %d %s ", context.getResources()
					.getString(R.string.tit_shr), k, context.getResources()
					.getString(R.string.tit_shr1));
			j.append("<br/>");
			j.append("<b>"
					+ dataHelper.get_url(wn, context.getApplicationContext()
							.getPackageName()) + "</b>");
			j.append("<br/>");
			j.append("<br/>");
			// The App_link string becomes the visible text of each store link.
			String ut = context.getResources().getString(R.string.App_link);
			for (int i = 0; i < k; i++) {
				j.append("<br/>");
				// title and package_name are read at the same index, so the two arrays must have
				// at least the same length as title.
				if (!package_name[i].equals("no")) {
					new_value = (String.format("%s %s [ %s ]",
							String.valueOf(Integer.valueOf(i + 1) + ". "),
							title[i], get_url(ut, package_name[i])));

				} else {
					new_value = (String.format("%s %s ",
							String.valueOf(Integer.valueOf(i + 1) + ". "),
							title[i]));
				}
				j.append(new_value);
			}
		} catch (NumberFormatException e) {
		}
		return j.toString();
	}

	/**
	 * Builds an anchor pointing to a market search for the package name, with title as its text.
	 */
	String get_url(String title, String package_name) {
		return "<a href=\"http://market.android.com/search?q="
				+ package_name
				+ "\"> " + title + "</a>";
	}

	/**
	 * Feeds the quick-action popup: one row per label, with the icon from ICONS at the same index.
	 */
	static class CustomAdapter3 extends BaseAdapter {

		List<ActionItemText> mItems;
		LayoutInflater mLayoutInflater;

		public CustomAdapter3(Context context, String[] mode, int[] ICONS) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mItems = new ArrayList<ActionItemText>();

			int total = mode.length;
			// Reads ICONS[i] for every label, so ICONS needs at least mode.length entries or the
			// constructor throws.
			for (int i = 0; i < total; i++) {
				ActionItemText item = new ActionItemText(context, mode[i],
						ICONS[i]);
				mItems.add(item);
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mItems.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates a new view for every row; the popup list is short, so no view is reused.
		 */
		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			View view = mLayoutInflater.inflate(R.layout.action_item, arg2,
					false);
			ActionItemText item = (ActionItemText) getItem(position);

			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView text = (TextView) view.findViewById(R.id.title);

			image.setImageDrawable(item.getIcon());
			text.setText(item.getTitle());

			return view;
		}

	}

	/**
	 * Builds share text for every row recorded in listState, adding a store link for APK rows
	 * whose package can be read.
	 */
	public String get_subject() {
		String path;

		ArrayList<String> o = new ArrayList<String>();
		ArrayList<String> n = new ArrayList<String>();
		// Shares every row recorded in listState through onItemClick. The positions index the current
		// listing, so they go stale after a reload, which is why onPreExecute replaces listState.
		m = toIntArray(listState.get_listview_id());
		int h = m.length;
		for (int i = 0; i < h; i++) {
			// Each recorded position is read from the current fileList, so it must still point at
			// the same row as when it was tapped.
			if (Integer.valueOf(fileList.getItem_type(m[i])) == 1) {
				path = fileList.getvalue(m[i]);
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageArchiveInfo(fileList.getvalue(m[i]),
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					ApplicationInfo appInfo = packageInfo.applicationInfo;
					if (Build.VERSION.SDK_INT >= 8) {
						appInfo.sourceDir = path;
						appInfo.publicSourceDir = path;
					}
				}
				o.add(fileList.getItem(m[i]));
				n.add(packageInfo != null ? packageInfo.packageName : "no");
			} else {
				o.add(fileList.getItem(m[i]));
				n.add("no");
			}
		}
		return get_share(o.toArray(new String[o.size()]),
				n.toArray(new String[n.size()]));
	}

	/**
	 * Positions from the last get_subject call, kept in a static field.
	 */
	private static int[] m;

	// folders first, then newest first
	Comparator<? super File> filecomparator = new Comparator<File>() {
		// Folders sort ahead of files; within each group compare1 orders by last-modified time,
		// newest first.
		public int compare(File file1, File file2) {
			if (file1.isDirectory()) {
				return file2.isDirectory() ? compare1(file1.lastModified(),
						file2.lastModified()) : -1;
			} else {
				return file2.isDirectory() ? 1 : compare1(file1.lastModified(),
						file2.lastModified());
			}
		}
	};

	/**
	 * Starts a refresh without the loading-flag check that the click handlers use.
	 */
	public void reload() {
		try {
			mTask = new BackgroundAsyncTask().execute();
		} catch (Exception e) {
			mTask.cancel(true);
		}
	}

	/**
	 * Array adapter over model; getView reuses row views through a FileListHolder stored as the
	 * view tag.
	 */
	class FileListAdapter extends ArrayAdapter<file_adapter> {

		LayoutInflater inflater;
		FileListHolder holder = null;

		FileListAdapter() {

			super(file_manager.this, R.layout.file_list, model);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// A new row is inflated only when there is no recycled view; each failure is retried
			// once, and a second failure leaves row and holder as they were.
			if (row == null) {
				try {
					inflater = getLayoutInflater();
					row = inflater.inflate(R.layout.file_list, parent, false);
					holder = new FileListHolder(row);
					row.setTag(holder);
				} catch (IndexOutOfBoundsException e) {
					try {
						inflater = getLayoutInflater();
						row = inflater.inflate(R.layout.file_list, parent,
								false);
						holder = new FileListHolder(row);
						row.setTag(holder);

					} catch (IndexOutOfBoundsException e1) {

					}
				} catch (NullPointerException e) {
					try {
						inflater = getLayoutInflater();
						row = inflater.inflate(R.layout.file_list, parent,
								false);
						holder = new FileListHolder(row);
						row.setTag(holder);
					} catch (IndexOutOfBoundsException e1) {
					} catch (NullPointerException e1) {
					}
				}

			} else {
				holder = (FileListHolder) row.getTag();
			}

			// Fills the row from model at this position; an out-of-range position sets error so
			// the fill is tried once more before the row is returned.
			try {
				holder.populateFrom(model.get(position));
			} catch (IndexOutOfBoundsException e) {
				error = 1;

			} catch (NullPointerException e) {

			}

			if (error == 1) {
				error = 0;
				try {
					holder.populateFrom(model.get(position));
				} catch (IndexOutOfBoundsException e) {
					error = 1;
				} catch (NullPointerException e) {

				}
			}
			return row;
		}
	}

	/**
	 * Holds the views of one list row so they are looked up once per inflated row instead of on
	 * every redraw.
	 */
	static class FileListHolder {

		private TextView file_name = null;
		private TextView file_size = null;
		private TextView file_date = null;
		private ImageView icon = null;
		private CheckBox select = null;

		FileListHolder(View row) {
			file_name = (TextView) row.findViewById(R.id.tv_filename1);
			file_date = (TextView) row.findViewById(R.id.tv_filedate1);
			select = (CheckBox) row.findViewById(R.id.check);
			file_size = (TextView) row.findViewById(R.id.tv_filesize1);
			icon = (ImageView) row.findViewById(R.id.img_fileimage1);
		}

		/**
		 * Sets the texts, shows the checkbox only in multiple-select mode and only for rows other
		 * than folders (0) and the parent row (98), then picks an icon from the type code.
		 */
		void populateFrom(file_adapter r) {
			file_name.setText(r.getFile_name());
			file_size.setText(r.getFile_size());
			file_date.setText(r.getFile_date());
			int type = Integer.valueOf(r.getFile_img());
			if (multiple_select) {
				if (type == 98)
					select.setVisibility(View.GONE);
				else if (type == 0)
					select.setVisibility(View.GONE);
				else
					select.setVisibility(View.VISIBLE);

			} else {
				select.setVisibility(View.GONE);
			}
			switch (type) {
			case 0:
				icon.setImageResource(R.drawable.ic_folder);
				break;
			case 1:
				// The APK path is rebuilt from cmn and the row name, so it points at the right
				// file only while cmn is the folder that was listed.
				String filePath = cmn + "/" + r.getFile_name();
				PackageManager packageManager = context.getPackageManager();
				// Grab package details for selected file.
				PackageInfo packageInfo = packageManager
						.getPackageArchiveInfo(filePath,
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {

					ApplicationInfo appInfo = packageInfo.applicationInfo;
					// Setting both source paths lets loadIcon read the icon from the archive file;
					// if the archive cannot be parsed the generic APK icon is shown instead.
					if (Build.VERSION.SDK_INT >= 8) {
						appInfo.sourceDir = filePath;
						appInfo.publicSourceDir = filePath;
					}
					Drawable icon1 = appInfo.loadIcon(packageManager);
					icon.setImageDrawable(icon1);
					file_size.setText(r.getFile_size());
				} else {
					icon.setImageResource(R.drawable.ic_apk);
				}
				break;
			case 2:
				icon.setImageResource(R.drawable.ic_mp3);
				break;
			case 3:
				icon.setImageResource(R.drawable.ic_jpef);
				break;
			case 4:
				icon.setImageResource(R.drawable.ic_mp4);
				break;
			case 5:
				icon.setImageResource(R.drawable.ic_3gp);
				break;
			case 6:
				icon.setImageResource(R.drawable.ic_zip);
				break;
			case 7:
				icon.setImageResource(R.drawable.ic_pdf);
				break;
			case 8:
				icon.setImageResource(R.drawable.ic_html);
				break;
			case 9:
				icon.setImageResource(R.drawable.ic_txt);
				break;
			case 10:
				icon.setImageResource(R.drawable.ic_csv);
				break;
			case 11:
				icon.setImageResource(R.drawable.ic_doc);
				break;
			case 98:
				icon.setImageResource(R.drawable.ic_back);
				break;
			case 99:
				icon.setImageResource(R.drawable.ic_unknow);
				break;

			default:
				icon.setImageResource(R.drawable.ic_unknow);
				break;
			}

		}
	}

	public void show() {
		// The shortcut to the default folder shows only away from that folder. Its slide-in runs
		// once per activity, guarded by default_folder_visited. Example: 160 dip becomes 320 px at
		// density 2.
		if (!(cmn.equals(settings.get_sd(context)))) {
			default_folder.setVisibility(FrameLayout.VISIBLE);
			if (!(default_folder_visited)) {
				default_folder_visited = true;
				width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 160, getResources()
								.getDisplayMetrics());
				// Four keyframes over 1000 ms: the shortcut slides in from width pixels to 0
				// during the first third, then stays at 0.
				animation_set = ObjectAnimator
						.ofFloat(default_folder, "translationX", width, 0, 0, 0)
						.setDuration(1000);
				animation_set.start();
				width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
								.getDisplayMetrics());

				// Slides the shortcut 120 dip to the right over 3 s and, through setFillAfter,
				// keeps it drawn there afterwards; at density 2 that is 240 px.
				Animation animation1 = new TranslateAnimation(0, width, 0, 0);
				animation1.setDuration(3000);
				animation1.setFillAfter(true);
				default_folder.startAnimation(animation1);
				width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
								.getDisplayMetrics());

			}
		} else {
			default_folder.setVisibility(FrameLayout.GONE);
		}

	}

}
