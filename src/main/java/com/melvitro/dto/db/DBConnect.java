/*
 * Wraps one JDBC connection opened at construction. It shares its logger with the handles for SQL
 * debug output and runs their prepared statements. There is no close method here; callers close
 * getConnection() themselves.
 */
package com.melvitro.dto.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JDBC connection to the database that the DTO handles write to.
 */
public class DBConnect
{
	private static final Logger logger = LoggerFactory.getLogger(DBConnect.class);

	private final Connection connection;

	public DBConnect(String url, String user, String password) throws SQLException
	{
		connection = DriverManager.getConnection(url, user, password);
	}

	/**
	 * Connects with the settings cachedtos.db.url, .user and .password (system properties, or the
	 * environment variables CACHEDTOS_DB_URL, _USER and _PASSWORD), by default the README's
	 * database on localhost.
	 */
	public DBConnect() throws SQLException
	{
		this(setting("url", "jdbc:mariadb://localhost:3306/cachedtos"), setting("user", "cachedtos"),
				setting("password", "cachedtos"));
	}

	private static String setting(String name, String defaultValue)
	{
		String env = System.getenv("CACHEDTOS_DB_" + name.toUpperCase());
		// A system property wins over the environment variable, which wins over the default: with
		// the property unset and CACHEDTOS_DB_USER set to x, the user is x.
		return System.getProperty("cachedtos.db." + name, env != null ? env : defaultValue);
	}

	public Connection getConnection()
	{
		return connection;
	}

	public Logger stl()
	{
		return logger;
	}

	/**
	 * Runs the statement, closes it and returns the number of rows it changed.
	 */
	public int executeInsertUpdate(PreparedStatement statement) throws SQLException
	{
		try
		{
			return statement.executeUpdate();
		}
		finally
		{
			// Closing in finally releases the statement even when executeUpdate throws.
			statement.close();
		}
	}
}
