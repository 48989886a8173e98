package com.norberix.monroe_rewards;

public class PacketUtility
{
	/**
	 * Returns the package name for this api.
	 * 
	 * @return string packet name
	 */
	public String getPacketApp()
	{
		return this.getClass().getPackage().getName();
	}
	
	/**
	 * Returns the package of this class, which need not equal the application's package name.
	 */
	public static String getPacketName()
	{
		return new PacketUtility().getPacketApp();
	}
}
