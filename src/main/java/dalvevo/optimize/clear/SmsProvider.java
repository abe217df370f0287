/*
 * Static queries and deletes on the SMS content providers. It lists conversations with address,
 * latest date and message count, lists a thread's messages as CallRecords, counts all messages,
 * and deletes one thread or all messages. Each query closes its cursor and, when the provider
 * returns null, yields an empty list or 0.
 */
package dalvevo.optimize.clear;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SmsProvider
{
	public static int deleteSmsByThread(ContentResolver cr, String threadId)
	{
		if (TextUtils.isEmpty(threadId))
			return cr.delete(Uri.parse("content://sms"), null, null);

		return cr.delete(Uri.parse("content://sms/conversations/" + threadId + "/"), null, null);
	}

	public static List getConversations(ContentResolver cr)
	{
		List<SmsThread> smsThreads = new ArrayList<SmsThread>();
		
		Uri uri = Uri.parse("content://mms-sms/conversations");
		uri = uri.buildUpon().appendQueryParameter("simple", "true").build();
		// The single projection entry carries the rest of an SQL statement: the columns, a join of
		// threads to canonical_addresses on recipient_ids, and newest-first order. The trailing
		// "--" makes whatever SQL the provider appends after the projection a comment.
		String[] projection = new String[]{ "a._id,b.address,a.date,a.message_count,a.snippet,a.read,a.has_attachment,a.snippet_cs from threads a JOIN canonical_addresses b ON (a.recipient_ids = b._id) ORDER BY a.date DESC --" };

		Log.d("SSS", "query ++");
		Cursor c = cr.query(uri, projection, null, null, null);
		Log.d("SSS", "query --");
		if (c != null)
		{
			while(c.moveToNext())
			{
				SmsThread thread = new SmsThread();
				// Indexes follow the projection order: 0 thread id, 1 address, 2 date, 3
				// message_count, 4 snippet.
				thread.threadId = c.getInt(0);
				thread.address = c.getString(1);
				thread.date = c.getLong(2);
				thread.count = c.getInt(3);
				thread.snippet = c.getString(4);
				// The name is left null so SmsAdapter resolves it from contacts on first display.
				thread.name = null;
				
				smsThreads.add(thread);
			}
			c.close();
		}
		Log.d("SSS", "query end");
		return smsThreads;
	}

	public static List getSmsByThread(ContentResolver cr, int threadId)
	{
		List<CallRecord> records = new ArrayList<CallRecord>();
		
		Uri uri = Uri.parse("content://sms");
		String[] projection = new String[] { "_id", "date", "type", "body" };
		// The int is concatenated directly, giving a selection such as "thread_id=42".
		String selection = "thread_id=" + threadId;
		String[] selectionArgs = null;
		String sortOrder = "date desc";
		Cursor c = cr.query(uri, projection, selection, selectionArgs , sortOrder);
		if ( c != null )
		{
			while(c.moveToNext())
			{
				CallRecord record = new CallRecord();
				record.recordId = c.getInt(0);
				record.date = c.getLong(1);
				record.type = c.getInt(2);
				// The message body is stored in the record's number field, and contactId holds the
				// thread id.
				record.number = c.getString(3);
				record.contactId = threadId;
				
				records.add(record);
			}
			c.close();
		}
		return records;
	}

	public static int getSmsCount(ContentResolver cr)
	{
		int count = 0;
		
		Uri uri = Uri.parse("content://sms");
		// COUNT(*) yields a single row; count stays 0 when the cursor is null or has no first row.
		String[] projection = new String[] { "COUNT(*) as count" };
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		Cursor c = cr.query(uri, projection, selection, selectionArgs , sortOrder);
		if ( c != null )
		{
			if (c.moveToFirst())
				count = c.getInt(0);			
			c.close();
		}
		return count;		
	}
}
