/*
 * Copies each source file to a target path, zips the targets into one archive off the main thread,
 * then deletes the copies it made. A horizontal progress dialog shows throughout. The constructor
 * stores old_files as sources and new_filename as targets, and doInBackground pairs them by index.
 * onPostExecute uses already_exists to keep targets that were present before the task began. The
 * task result is null on success or the exception text on failure.
 */
package com.drarelor.ver_1;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class compress extends AsyncTask<String, String, String> {

	private Context context;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
    private String[] _files;
    private String[] file_rename;
    private Boolean[] already_exists;
    private String _zipFile;
    
	private static final int BUFFER = 2048;
	/**
	 * new_filename must be at least as long as old_files, because the copy loop indexes it by
	 * source position; the dialog's maximum is the target count.
	 */
	public compress(Context context,String[] old_files,String zipFile,String[] new_filename) {
		this.context = context;
		_files = new_filename;
        _zipFile = zipFile;
        file_rename = old_files;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(_files.length);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        already_exists = false_flags(_files.length);
      }


	protected void onPreExecute() {
		super.onPreExecute();
		  mProgressDialog.show();
	}

	@Override
	protected synchronized String doInBackground(String... aurl) {
		try {  
		BufferedInputStream origin = null;
        FileOutputStream dest = new FileOutputStream(_zipFile);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                dest));
        byte data[] = new byte[BUFFER];
        
        int last = 0;
        
        // Copy each source file to its new name unless the target already exists
        int k = 0;
        for (String aFile : file_rename)
        {
        	
		     // A target that already exists is flagged so that onPostExecute leaves it in place.
		     File file = new File(_files[k]);
			if(file.exists())
			{
				already_exists[k] = true;
	
			}			
			else
			{			
				copyFile(file_rename[k], _files[k]);
		
			}
			k++;
        }
        
        for (String file : _files) {
            
        	
            FileInputStream fi = new FileInputStream(file);
            origin = new BufferedInputStream(fi, BUFFER);

            // Each entry is named by the part after the last slash. Two targets in different
            // folders with the same file name give duplicate entry names, and ZipOutputStream then
            // throws ZipException.
            ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
            out.putNextEntry(entry);
            int count;

            while ((count = origin.read(data, 0, BUFFER)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();
            // Publishes the zero-based index of the entry just written; onProgressUpdate parses it
            // back into the bar position.
            publishProgress("" + last);
       
            last+=1;
        }

        // Closing the zip stream writes the central directory; without it the archive cannot be
        // read.
        out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is the task's result, so a caller can tell the archive is missing or
			// incomplete.
			return e.toString();
		}

		return null;
	}

	protected synchronized void onProgressUpdate(String... progress) {
		Log.d("ANDRO_ASYNC", progress[0]);
		mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	protected synchronized void onPostExecute(String unused) {
		// The cleanup loop walks _files, so already_exists must have the same length. The
		// constructor guarantees this.
		int k = file_rename.length;
		int count = 0;
		if(k == 0)
		{}
		else
		{
			// Remove the temporary copies made before zipping
			for (String aFile : _files)
			{
				// This also runs after a failed task, so the copies are removed even when the
				// archive is incomplete.
				if(!(already_exists[count]))
				{
					File file = new File(_files[count]);
					file.delete();
				}
				count++;
				
			}
		}
		mProgressDialog.dismiss();
	}
	
	/**
	 * Copies only when external storage is writable. It creates the target first, so a missing
	 * source leaves an empty target. It returns true whenever no exception occurs, even if nothing
	 * was copied.
	 */
	public synchronized boolean copyFile(String inputPath, String outputPath) {

	    boolean res;

	    File source;
	    File target;
	    try {
	    	InputStream in;
	        OutputStream out;
	        
	        File sdCard = Environment.getExternalStorageDirectory();
	        if (sdCard.canWrite()) {
	     	   source = new File(inputPath);
	            target = new File(outputPath);
	            if(!target.exists())
	            {
	            target.createNewFile();
	            }
	            if (source.exists()) {
	    			
	    			in = new FileInputStream(source);
	    			out = new FileOutputStream(target);
	    			// Transfer bytes from in to out
	    			byte[] buf = new byte[1024];
	    			int len;
	    			while ((len = in.read(buf)) > 0) {
	    				out.write(buf, 0, len);
	    			}
	    			in.close();
	    			out.close();
	    			
	    		}
	        }

	        res = true;

	    } catch (Exception e) {
	    	e.printStackTrace();
	        res = false;
	    }
	    return res;
	}

	/**
	 * Builds an array of size false values; size 3 gives [false, false, false].
	 */
	public Boolean[] false_flags(int size) {
        ArrayList<Boolean> result = new ArrayList<Boolean>();
        for (int i = 0; i < size; ++i ) {
                result.add(false);
        }
        return result.toArray(new Boolean[result.size()]);
}
}
