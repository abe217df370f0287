/*
 * Stores two package lists in the SQLite database etoptimize.db: table autorun holds package and
 * class names, and table process holds package names only. The add methods insert rows, the remove
 * methods delete every row matching the given values, and queryTable returns all rows of a named
 * table. Every data method is synchronized on this helper, so calls through one instance run one
 * at a time.
 */
package dalvevo.optimize.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AutoRunDbHelper extends SQLiteOpenHelper {

	public AutoRunDbHelper(Context context) {
		
		// Schema version 2; opening an older file runs onUpgrade, which drops both tables and
		// their data.
		super(context, "etoptimize.db", null, 2);
	}
	
	public final synchronized void removeAutoRun(String packageName) {
		
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		sqliteDatabase.delete("autorun", "packagename = ?", new String[] {packageName});
	}
	
	public final synchronized void addAutoRun(String packageName, String className) {
		
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("packagename", packageName);
		// Column name as spelled in the schema in onCreate.
		cv.put("clasename", className);
		
		// There is no unique constraint, so adding the same pair twice stores two rows, and
		// removeAutoRunClass then deletes both.
		sqliteDatabase.insert("autorun", null, cv);
	}
	
	public final synchronized void addProcess(String packageName) {
		
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("packagename", packageName);
		
		sqliteDatabase.insert("process", null, cv);
	}
	
	public final synchronized void removeAutoRunClass(String packageName, String className) {
		
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		sqliteDatabase.delete("autorun", "packagename = ? and clasename = ?", 
				new String[] {packageName, className});
	}
	
	public final synchronized void removeProcess(String packageName) {
		
		SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
		
		sqliteDatabase.delete("process", "packagename = ?", new String[] {packageName});
	}
	
	public final synchronized Cursor queryTable(String tableName) {
    	
    	SQLiteDatabase sqliteDatabase = this.getWritableDatabase();
    	
    	// The caller owns the returned cursor and must close it.
    	return sqliteDatabase.query(tableName, null, null, null, null, null, null);
    }

	@Override
	public final void onCreate(SQLiteDatabase sqliteDatabase) {
		
		sqliteDatabase.execSQL("CREATE TABLE autorun (" +
				"_id INTEGER PRIMARY KEY," + 
				"packagename TEXT," + 
				"clasename TEXT" +
				");");
		
		sqliteDatabase.execSQL("CREATE TABLE process (" +
				"_id INTEGER PRIMARY KEY," + 
				"packagename TEXT" +
				");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
		
		Log.w("NotePadProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		
        sqliteDatabase.execSQL("DROP TABLE IF EXISTS autorun");
        sqliteDatabase.execSQL("DROP TABLE IF EXISTS process");
        onCreate(sqliteDatabase);
	}
}
