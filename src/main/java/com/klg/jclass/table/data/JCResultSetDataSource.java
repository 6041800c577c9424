package com.klg.jclass.table.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
* SQL JCResultSetDataSource is a convenience class for
* running queries and storing the results. 
*/
public class JCResultSetDataSource extends JCVectorDataSource {

	/*
	* Database connection
	*/
	protected Connection dbcon;

	/*
	* SQL query
	*/ 
	protected String query;

	/*
	* SQL column count
	*/
	protected int column_count;

	/*
	* SQL column types
	*/
	protected int[] column_type;

	/*
	* No argument constructor
	*/
	public JCResultSetDataSource() {
		dbcon = null;
		query = null;
	}        

	/*
	* Provide all the needed database parameters
	*/
	public JCResultSetDataSource(Connection dbcon, String query) {
		this.dbcon = dbcon;
		this.query = query;
	}

	/*
	* Executes a query that has been initialized.
	* Returns true if the query has been successfully run,
	* false if there is no connection.
	*/
	public boolean executeQuery() throws SQLException {

		boolean ret = false;

		// The index starts at -1 so the first row read becomes 0. After the loop, row_index + 1 is
		// the row count, which is 0 for an empty result.
		int row_index = -1; // start off with negative row index

		/*
		 * run query
		 */
		if (dbcon == null) {
			// With no connection, this returns false and leaves the columns, rows and types
			// unchanged.
			return ret;
		}

		Statement stmt = null;
		ResultSet rs = null;
		try {	
			stmt = dbcon.createStatement();
			rs = stmt.executeQuery(query);

			/*
			 * ResultSetMetaData returns information about the data just executed.
			 */
			ResultSetMetaData rsmd = rs.getMetaData();
			column_count = rsmd.getColumnCount();
			// The column count is set before labels and cells are stored against it.
			setNumColumns(column_count);
			column_type = new int[column_count];
	 
			for (int i = 0; i < column_count; i++) {
				// JDBC columns are 1-based, while table columns and column_type are 0-based.
				setColumnLabel(i, rsmd.getColumnName(i + 1));
				column_type[i] = rsmd.getColumnType(i + 1);
			}

			/*
			 * loop through query and fill in data
			 */			
			while (rs.next()) {		
				row_index++; // go to next row
                
				for (int i = 0; i < column_count; i++) {
					setCell(row_index, i, rs.getObject(i + 1));
				}
			}

			// ret turns true only after every row has been copied.
			ret = true;        
		} catch (SQLException sqe) {
			throw sqe;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} finally {
				if (stmt != null) {
					stmt.close();
				}
			}
		}
			
		// This is reached only when no SQLException was thrown, so a failed query leaves the row
		// count as it was.
		setNumRows(row_index + 1);
			
		return ret;
	}

	/*
	* database connection
	*/
	public Connection getConnection() {
		return dbcon;
	}

	public void setConnection(Connection dbcon) {
		this.dbcon = dbcon;
	}

	/*
	* SQL Query
	*/
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/*
	* Column List
	*/
	public int[] getColumnTypes() {
		return column_type;
	}
    
	public int getColumnType(int col_index) {
		// The index is checked against the superclass column count. Anything outside 0..columns-1
		// returns -1.
		if ((col_index >= 0) && (col_index < columns)) {
			return column_type[col_index];
		} else {
			return -1;
		}
	}

	/*
	* Datatype conversion: maps the SQL column type to a cell datatype code
	* (1 date, 2 number, 3 decimal, 4 integer, 5 text)
	*/
	public int getColumnDatatype(int col_index) {
		// Unknown SQL types and out-of-range indices both fall back to 5, text.
		int datatype = 5;

		if ((col_index >= 0) && (col_index < columns)) {
			switch (column_type[col_index]) {
	
			case java.sql.Types.BIT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.INTEGER:
			case java.sql.Types.SMALLINT:
				datatype = 4;
				break;
	
			// BIGINT maps to number (2), not integer (4), together with DOUBLE.
			case java.sql.Types.BIGINT:
			case java.sql.Types.DOUBLE:
				datatype = 2;
				break;
	
			case java.sql.Types.LONGVARCHAR:
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
				datatype = 5;
				break;	
	
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DECIMAL: 
			case java.sql.Types.FLOAT:
			case java.sql.Types.REAL: 
				datatype = 3;
				break;
	
			case java.sql.Types.DATE: 
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
				datatype = 1;
				break;
	
			default: 
				datatype = 5;
				break;
			}
		} else {
			datatype = 5;
		}

		return datatype;
	}

	/*
	* Database connection
	*/
	public boolean connect(String driver, String url, Properties props) throws SQLException {
		boolean ret = false;

		// SQLException from getConnection propagates to the caller. Any other failure to load or
		// instantiate the driver is printed, returns false, and leaves dbcon unchanged.
		try { 
			/* load driver */
			Class.forName(driver).newInstance();

			/* Get a Connection to the database */
			dbcon = DriverManager.getConnection(url, props);
			ret = true;
		} catch (SQLException sqe) {
			throw sqe;
		} catch (Exception e) {
			System.out.println("Unable to load driver: " + e.getMessage());
		}

		return ret;
	}
}
