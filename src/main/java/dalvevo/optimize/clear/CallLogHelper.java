/*
 * Counts call-log rows, deletes call-log rows and loads contact photos by phone number. The static
 * methods work straight on the call-log provider. Photo lookup needs the shared instance from
 * getInstance, whose two maps cache the photo id for each number and a weakly held Bitmap for each
 * photo id. A number with no photo is recorded as id 0 and is answered from the cache after that.
 * A bitmap the collector has reclaimed is loaded again from the contacts provider.
 */
package dalvevo.optimize.clear;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class CallLogHelper {

	/**
	 * Maps a phone number to its photo id; 0 means the last lookup found no photo for that number.
	 */
	private HashMap numberToPhotoId = new HashMap();
	/**
	 * Maps a photo id to a WeakReference to its Bitmap, so the garbage collector may reclaim
	 * cached photos and they are reloaded on the next request.
	 */
	private HashMap photoCache = new HashMap();
	
	private static CallLogHelper instance;

	protected CallLogHelper(){}

	/**
	 * Returns 0 when the provider gives no cursor or no row.
	 */
	public static int getCallLogCount(ContentResolver contentResolver){
		Cursor cursor = contentResolver.query(
				CallLog.Calls.CONTENT_URI, 
				new String[]{"COUNT(*) as count"}, null, null, null);
		int count = 0;
		if (cursor != null) {
	    	if (cursor.moveToFirst()) {
	    		count = cursor.getInt(0);
	    	}
	        cursor.close();
		}
		return count;
	}
	
	/**
	 * A null condition applies no filter, so every call-log row is deleted; the result is the
	 * number of rows the provider removed.
	 */
	public static int deleteCallLogs(ContentResolver contentResolver, String condition){
		return contentResolver.delete(CallLog.Calls.CONTENT_URI, condition, null);
	}
	
	/**
	 * Created on the first call; later calls return the same instance and so share its caches.
	 */
	public static CallLogHelper getInstance(){
		if(instance==null){
			instance = new CallLogHelper();			
		}
		return instance;
	}

	public final Bitmap getContactPhoto(ContentResolver contentResolver, String number){
	    Long photoId = (Long) numberToPhotoId.get(number); 	    
	    if(photoId != null){
		    // A number already known to have no photo is answered from the cache without a new
		    // query.
		    if(photoId <= 0){
		    	Long pid = (Long) numberToPhotoId.get(number);
		    	WeakReference reference = (WeakReference) photoCache.get(pid);
		    	return reference!=null ? (Bitmap) reference.get() : null;
		    }
		    else{
			    WeakReference reference = (WeakReference) photoCache.get(photoId);
			    // If the cached bitmap is still reachable, return it; if the weak reference was
			    // cleared, fall through and query again.
			    if(reference!=null && reference.get()!=null){
			    	Long pid = (Long) numberToPhotoId.get(number);
			    	reference = (WeakReference) photoCache.get(pid);
			    	return reference!=null ? (Bitmap) reference.get() : null;
			    }
		    }
	    }
	    // the selection closes the provider's parenthesis itself and appends a row limit
		Cursor cursor = contentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID},
				ContactsContract.CommonDataKinds.Phone.NUMBER + "=? AND " + ContactsContract.CommonDataKinds.Phone.PHOTO_ID + " > 0) limit 1 --(",  
				new String[] {String.valueOf(number)}, null); 
		if(cursor != null){
	        // Start from 0 so that a number with no matching row is stored as having no photo.
	        photoId = (long) 0; 
	        Bitmap bitmap = null;
	        while (cursor.moveToNext()) {  
	        	Long contactId = cursor.getLong(0);
	            photoId = cursor.getLong(1);
	            if(photoId > 0){
	            	Uri uri = ContactsContract.Contacts.CONTENT_URI;
	            	uri = ContentUris.withAppendedId(uri, contactId);
	            	InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
	            	// The provider may hold no photo for the id yet; the stream is then null.
	            	if (input != null) {
	            		bitmap = BitmapFactory.decodeStream(input);
	            		try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	            	}
	            }	            
	        } 
	        // Only the last row read decides the stored id; every number without a photo shares
	        // key 0 in photoCache.
	        numberToPhotoId.put(number, photoId);
	        photoCache.put(photoId, new WeakReference(bitmap));
	        cursor.close();  
		}
		// Read the result back through both caches; when the cursor was null and the number was
		// never cached, both lookups give null.
		photoId = (Long) numberToPhotoId.get(number);
		WeakReference reference = (WeakReference) photoCache.get(photoId);
		return reference != null ? (Bitmap) reference.get() : null;
	}
}
