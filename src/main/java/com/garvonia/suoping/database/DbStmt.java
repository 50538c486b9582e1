/*
 * Wraps one native prepared statement on the shared DbManager. Callers prepare it, bind values,
 * step while it reports 100, read columns by index, then finalize.
 */
package com.garvonia.suoping.database;

public class DbStmt {

	int statement = 0;
	DbManager dbManager;
	int dbHandle;
	
	public DbStmt(){
		super();
		dbManager = DbManager.share();
		dbHandle = dbManager.dbHandle;
	}
	
	public native int dbBindText(int index,String value);
	public native int dbBindLong(int index,long value);
	public native int dbFinalize();
	public native int dbPrepareV2(String sql);
	public native int dbStep();
	public native String dbColumnText(int col);
	public native int dbColumnInt(int col);
	public native long dbColumnLong(int col);
}
