/*
 * Clears browser history and searches, the clipboard, and the recent search suggestions of the
 * com.google.android.gm package, and estimates how much it removed. Both public methods first
 * reset the two static counters and then fill them in. The browser entry count is visited URLs
 * minus bookmarks. The size is the summed character length of the counted history rows' fields,
 * plus the four text columns of each suggestion row. clearSelected handles only the chosen
 * categories and leaves its figures in the fields, while clearAllWithStats handles every category
 * and returns them. Because the counters are static, each call overwrites the previous call's
 * figures.
 */
package dalvevo.optimize.clear;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;
import android.provider.SearchRecentSuggestions;
import android.text.ClipboardManager;
import android.text.format.Formatter;
import android.util.Log;

public final class CacheCleaner
{
	/**
	 * Running total, in characters, of the text removed by the current call;
	 * Formatter.formatFileSize treats it as a byte count.
	 */
	private static long savedSize = 0;
	/**
	 * Entries counted as cleared in the current call: visited URLs minus bookmarks, plus one per
	 * suggestion row read.
	 */
	private static int clearedCount = 0;
	
	/**
	 * Each flag enables one category, handled in this order: clipboard, browser, then suggestions.
	 * The suggestion step also requires isAppInstalled to be true. Nothing is returned; the
	 * figures stay in savedSize and clearedCount.
	 */
	public static void clearSelected(Context c, boolean browser, boolean gmail, boolean clipboard)
	{		
		// Reset here so figures from an earlier call are not added to this one.
		savedSize = 0;
		clearedCount = 0;
		
		if (clipboard)
		{
			ClipboardManager clipboardManager = (ClipboardManager)c.getSystemService(Context.CLIPBOARD_SERVICE);
			// Setting null text empties the clipboard's current text.
			clipboardManager.setText(null);
		}

		if (browser)
		{
			Uri BOOKMARKS_URI = android.provider.Browser.BOOKMARKS_URI;
			String HISTORY_PROJECTION[] = Browser.HISTORY_PROJECTION;
			int bookMarkCount;
			// Only the row count is needed, so the cursor is closed right after getCount; a null
			// cursor counts as 0 rows.
			Cursor cursorBookMarkCount = android.provider.Browser.getAllBookmarks(c.getContentResolver());
			if (cursorBookMarkCount != null)
			{
				bookMarkCount = cursorBookMarkCount.getCount();
				cursorBookMarkCount.close();
				cursorBookMarkCount = null;
			}
			else
			{
				bookMarkCount = 0;
				cursorBookMarkCount = null;
			}
			int browserDateCount;
			Cursor cursorBrowserDateCount = android.provider.Browser.getAllVisitedUrls(c.getContentResolver());
			if (cursorBrowserDateCount != null)
			{
				browserDateCount = cursorBrowserDateCount.getCount();
				cursorBrowserDateCount.close();
				cursorBrowserDateCount = null;
			}
			else
			{
				browserDateCount = 0;
				cursorBrowserDateCount = null;
			}

			//浏览器访问记录 和 书签记录 数量的差值
			clearedCount = browserDateCount - bookMarkCount;
			Log.e("kkkkkkkkkkkkkkkkkkk", "" + clearedCount);

			// Example: 25 visited URLs and 5 bookmarks give clearedCount 20. When the two counts
			// are equal, both the size scan and the history clearing below are skipped.
			if (clearedCount == 0)
				//如果浏览器访问记录为0时,跳过计算size
				savedSize += 0;
			else
			{
				//浏览器上的cursor
				Cursor cursorBrowserItemSize = c.getContentResolver().query(BOOKMARKS_URI, HISTORY_PROJECTION, null, null, null);

				if (cursorBrowserItemSize != null)
				{
					// Zero-based position of the current row, compared with bookMarkCount to
					// decide whether the row adds to savedSize.
					int count = 0;

					while (cursorBrowserItemSize.moveToNext())
					{
						// Column indexes are looked up by name on every row from the
						// HISTORY_PROJECTION result.
						int _id = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("_id"));
						String url = cursorBrowserItemSize.getString(cursorBrowserItemSize.getColumnIndex("url"));
						int visits = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("visits"));
						long date = cursorBrowserItemSize.getLong(cursorBrowserItemSize.getColumnIndex("date"));
						int bookmark = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("bookmark"));
						String title = cursorBrowserItemSize.getString(cursorBrowserItemSize.getColumnIndex("title"));

						// The first bookMarkCount rows of the cursor are skipped. A row with _id
						// 12, a 10-char url, 3 visits, a 13-digit date, bookmark 0 and title
						// "Home" adds 2+10+1+13+1+4 = 31; an empty url or title adds 0.
						if (count >= bookMarkCount)
						{
							savedSize += String.valueOf(_id).length() + (url == null ? 0 : url.length()) + String.valueOf(visits).length() + String.valueOf(date).length() + String.valueOf(bookmark).length() + (title == null ? 0 : title.length());
						}
						count++;
					}
					cursorBrowserItemSize.close();
					cursorBrowserItemSize = null;
				}
				else
				{
					//如果没有浏览器访问记录时跳过计算size
					savedSize += 0;
				}
				// History and searches are deleted only when the provider reports canClearHistory;
				// the counts and size computed above are kept either way.
				if(android.provider.Browser.canClearHistory(c.getContentResolver()))
				{
					android.provider.Browser.clearHistory(c.getContentResolver());
					android.provider.Browser.clearSearches(c.getContentResolver());
				}
			}
		}

		// gmail是否安装且被选中
		if (isAppInstalled(c, "com.google.android.gm") && gmail)
		{
			// The suggestions are queried and measured before suggestions.clearHistory runs; in
			// the reverse order the cursor would find no rows to count.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(c,"com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			Uri uri = Uri.parse("content://com.google.android.gmail.SuggestionProvider/suggestions");
			Cursor queryCursorGmail = c.getContentResolver().query(uri, null, null, null, null);

			if (queryCursorGmail != null)
			{
				while (queryCursorGmail.moveToNext())
				{
					// Columns 0 to 3 are read by position. Each row adds 1 to clearedCount and
					// their summed lengths to savedSize; lengths 1, 5, 3 and 13 add 22.
					String FMAIL0 = queryCursorGmail.getString(0);
					String FMAIL1 = queryCursorGmail.getString(1);
					String FMAIL2 = queryCursorGmail.getString(2);
					String FMAIL3 = queryCursorGmail.getString(3);

					clearedCount ++ ;
					savedSize += FMAIL0.length() + FMAIL1.length() + FMAIL2.length() + FMAIL3.length();
				}
				queryCursorGmail.close();
			}
			suggestions.clearHistory();
		}

		// 如果浏览器访问记录和gmail为0时size 为 0
		if (clearedCount == 0)
			savedSize = 0;

		// Formatter.formatFileSize renders savedSize as a localized size string for the summary
		// text.
		String resultStr = "本次清理了 " + clearedCount + " 条历史记录\n总共为您节省了" + Formatter.formatFileSize(c, savedSize) + " 空间";		
	}

	/**
	 * getPackageInfo with flags 0 only has to succeed; NameNotFoundException is the not-installed
	 * case, which returns false.
	 */
	private static boolean isAppInstalled(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		boolean installed = false;

		try
		{
			pm.getPackageInfo(packageName, 0);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		return installed;
	}

	//清理所有历史记录
	public static long[] clearAllWithStats(Context c)
	{
		// Runs the same browser and suggestion steps as clearSelected with every category on. Here
		// the clipboard is cleared after the browser step by setting empty text, and the figures
		// are returned.
		savedSize = 0;
		clearedCount = 0;

		Uri BOOKMARKS_URI = android.provider.Browser.BOOKMARKS_URI;
		String HISTORY_PROJECTION[] = Browser.HISTORY_PROJECTION;
		int bookMarkCount;
		Cursor cursorBookMarkCount = android.provider.Browser.getAllBookmarks(c.getContentResolver());
		if (cursorBookMarkCount != null)
		{
			bookMarkCount = cursorBookMarkCount.getCount();
			cursorBookMarkCount.close();
			cursorBookMarkCount = null;
		}
		else
		{
			bookMarkCount = 0;
			cursorBookMarkCount = null;
		}
		int browserDateCount;
		Cursor cursorBrowserDateCount = android.provider.Browser.getAllVisitedUrls(c.getContentResolver());
		if (cursorBrowserDateCount != null)
		{
			browserDateCount = cursorBrowserDateCount.getCount();
			cursorBrowserDateCount.close();
			cursorBrowserDateCount = null;
		}
		else
		{
			browserDateCount = 0;
			cursorBrowserDateCount = null;
		}
		//浏览器访问记录 和 书签记录 数量的差值
		clearedCount = browserDateCount - bookMarkCount;
		// Equal visit and bookmark counts skip both the scan and the clearing, as in
		// clearSelected.
		if (clearedCount == 0)
			//如果浏览器访问记录为0时跳过计算size
			savedSize += 0;
		else
		{
			//浏览器上的cursor
			Cursor cursorBrowserItemSize = c.getContentResolver().query(BOOKMARKS_URI, HISTORY_PROJECTION, null, null, null);

			if (cursorBrowserItemSize != null)
			{
				int count = 0;

				while (cursorBrowserItemSize.moveToNext())
				{
					int _id = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("_id"));
					String url = cursorBrowserItemSize.getString(cursorBrowserItemSize.getColumnIndex("url"));
					int visits = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("visits"));
					long date = cursorBrowserItemSize.getLong(cursorBrowserItemSize.getColumnIndex("date"));
					int bookmark = cursorBrowserItemSize.getInt(cursorBrowserItemSize.getColumnIndex("bookmark"));
					String title = cursorBrowserItemSize.getString(cursorBrowserItemSize.getColumnIndex("title"));

					// Rows before position bookMarkCount are not counted; the ones after add their
					// field lengths, as in clearSelected.
					if (count >= bookMarkCount)
					{
						savedSize += String.valueOf(_id).length() + (url == null ? 0 : url.length()) + String.valueOf(visits).length() + String.valueOf(date).length() + String.valueOf(bookmark).length() + (title == null ? 0 : title.length());
					}
					count++;
				}
				cursorBrowserItemSize.close();
				cursorBrowserItemSize = null;
			}
			else
			{
				//如果没有浏览器访问记录时跳过计算size
				savedSize += 0;
			}
			// Clearing depends on canClearHistory; the figures already gathered are returned even
			// if nothing was deleted.
			if(android.provider.Browser.canClearHistory(c.getContentResolver()))
			{
				android.provider.Browser.clearHistory(c.getContentResolver());
				android.provider.Browser.clearSearches(c.getContentResolver());
			}
		}

		// 清除剪贴板的缓存
		ClipboardManager clipboardManager = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
		// Setting an empty string replaces the clipboard's current text.
		clipboardManager.setText("");

		//查看gmail是否安装
		if (isAppInstalled(c, "com.google.android.gm"))
		{
			// Rows are read and counted before clearHistory removes them.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(c,"com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
			Uri uri = Uri.parse("content://com.google.android.gmail.SuggestionProvider/suggestions");
			Cursor queryCursorGmail = c.getContentResolver().query(uri, null, null, null, null);

			if (queryCursorGmail != null)
			{
				while (queryCursorGmail.moveToNext())
				{
					String FMAIL0 = queryCursorGmail.getString(0);
					String FMAIL1 = queryCursorGmail.getString(1);
					String FMAIL2 = queryCursorGmail.getString(2);
					String FMAIL3 = queryCursorGmail.getString(3);

					clearedCount ++ ;
					savedSize += FMAIL0.length() + FMAIL1.length() + FMAIL2.length() + FMAIL3.length();
				}
				queryCursorGmail.close();
			}
			suggestions.clearHistory();
		}
		// Index 0 holds savedSize and index 1 holds clearedCount, widened to long.
		return new long[] { savedSize, clearedCount };
	}
}
