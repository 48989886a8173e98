/*
 * Holds database settings: a fixed version, a static name, and a storage path built from a package
 * name, shared through one lazily created instance.
 */
package com.android.framework.command.SqliteCommand;

public final class DatabaseConfig {

	private static DatabaseConfig instance;
	private static int DB_VERSION = 3;
	public static String DB_NAME;
    private String packetName;

	public DatabaseConfig() {
	}
	
	public DatabaseConfig(String packetName){
		this.packetName = packetName;
	}
	
	/**
	 * Only the first call's packetName is kept; later calls return that instance whatever they
	 * pass.
	 */
	public static DatabaseConfig getInstance(String packetName) {
		if (instance == null) {
			instance = new DatabaseConfig(packetName);
		}
		return instance;
	}
	
	public int getDatabaseVersion() {
		return DB_VERSION;
	}

	public String getDatabaseName() {
		return DB_NAME;
	}


	public String getDatabasePath() {
		return "/data/data/" + packetName + "/databases/";
	}

	/**
	 * For packetName "app" and DB_NAME "db", gives "/data/data/app/databases/db".
	 */
	public String getDatabaseFullPath() {
		return getDatabasePath() + DB_NAME;
	}
}
