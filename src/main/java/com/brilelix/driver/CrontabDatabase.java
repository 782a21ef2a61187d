package com.brilelix.driver;

import android.content.Context;
import android.support.v4.b.a.Database;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import org.json.simple.JSONObject;

public class CrontabDatabase {

    final transient Context context;
    private transient Database database;

    public CrontabDatabase(final Context context) {
        this.context = context;
    }

    // Escapes single quotes so a value can be placed inside an SQL string literal
    private static String sqlValue( final Object value ) {
        // A null value becomes the text null, and O'Neil becomes O''Neil.
        return String.valueOf( value ).replace( "'", "''" );
    }

    /**
     * Created lazily on first use, so every statement path also creates both tables if they are
     * absent.
     */
    public Database getDatabase() {

	    if ( database == null ) {

	    	database = new Database( context, 1, 0 );
	    	database.execute(
	    			null,
	    			"CREATE TABLE IF NOT EXISTS temp_data( id INTEGER PRIMARY KEY AUTOINCREMENT, action VARCHAR(255), data TEXT);"
			);
	    	database.execute(
	    			null,
	    			"CREATE TABLE IF NOT EXISTS crontab3( id INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR(255), count INT(11), enable INT(11), next_run_date LONG(255), next_run_date2 LONG(255), start_date LONG(255), end_date LONG(255), period INT(11), weekday VARCHAR(255),remark VARCHAR(255) )"
			);

	    }

        return database;

    }

    void insertCrontab( final JSONObject data ) {

            new SqlStatement(
            		new InsertDoneCallback(this),
            		"INSERT INTO crontab3(title,count,enable,next_run_date,next_run_date2,start_date,end_date,period,weekday,remark) " +
            		"VALUES ('" + sqlValue( data.get( "title" ) ) + "','" + sqlValue( data.get("count") ) + "', '" + sqlValue( data.get("enable") ) + "', '" + sqlValue( data.get("next_run_date") ) + "', '" + sqlValue( data.get("next_run_date2") ) + "', '" + sqlValue( data.get("start_date") ) + "', '" + sqlValue( data.get("end_date") ) + "', '" + sqlValue( data.get("period") ) + "', '" + sqlValue( data.get("weekday") ) + "', '" + sqlValue( data.get("remark") ) + "')", 0, getDatabase()
            );

    }

    /**
     * The field is not cleared, so later getDatabase calls return this same instance.
     */
    public void closeDatabase() {
        if ( database != null ) {
        	database.close();
        }
    }

    public void saveCrontab( final JSONObject data ) {
    	// Position 0 means a new entry; any other position is the row id to update.
    	if ( "0".equals( String.valueOf( data.get( "position" ) ) ) ) {

    		insertCrontab(data);

    	}
    	else {

    		// UpdateDoneCallback inserts the entry again as a new row when its count is 0.
    		new SqlStatement(
            		new UpdateDoneCallback(this, data),
            		"UPDATE crontab3 SET " +
                    		"title = '" +  sqlValue( data.get( "title" ) ) + "', " +
                    		"enable = '" +  sqlValue( data.get( "enable" ) ) + "', " +
                    		"next_run_date = '" +  sqlValue( data.get( "next_run_date" ) ) + "', " +
                    		"next_run_date2 = '" +  sqlValue( data.get( "next_run_date2" ) ) + "', " +
                    		"start_date = '" +  sqlValue( data.get( "start_date" ) ) + "', " +
                    		"end_date = '" +  sqlValue( data.get( "end_date" ) ) + "', " +
                    		"period = '" +  sqlValue( data.get( "period" ) ) + "'," +
                    		"weekday = '" +  sqlValue( data.get( "weekday" ) ) + "', " +
                    		"remark = '" +  sqlValue( data.get( "remark" ) ) + "', " +
                    		"count = ' " + sqlValue( data.get( "count" ) ) + "'" +
                    	" WHERE id = '" + sqlValue( data.get("position") ) + "'", 0, getDatabase()
            );

    	}

    }

    /**
     * The id is compared as a quoted string, so callers pass the row id as text.
     */
    public void deleteCrontab( final String position ) {

        new SqlStatement(
        		new DeleteDoneCallback(this),
        		"DELETE FROM crontab3 WHERE id ='" + sqlValue( position ) + "'", 0, getDatabase()
        );

    }

    public void save( final String action, final String data ) {

        // Deleting first keeps at most one row per action. Both statements and tempDataQuery pass
        // the key through the same StringUtils.encode call, so lookups match.
        new SqlStatement(null, "DELETE FROM temp_data WHERE action ='" + sqlValue( StringUtils.encode(action, "27032015") ) + "'", 0, getDatabase());
        new SqlStatement(null, "INSERT INTO temp_data(action, data) VALUES ('" + sqlValue( StringUtils.encode(action, "27032015") ) + "', '" + sqlValue( StringUtils.encode(data, "27032015") ) + "')", 0, getDatabase() );

    }

    public String crontabQuery() {
    	return "SELECT * FROM crontab3;";
    }

    public String tempDataQuery( final String queryString ) {
    	// GROUP BY returns at most one row for the action even if duplicates exist.
    	return "SELECT data FROM temp_data WHERE action = '" + sqlValue( StringUtils.encode( queryString, "27032015" ) ) + "' GROUP BY action";
    }

}
