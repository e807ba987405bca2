/*
 * Role values: NONE is 0, and both administrator constants are 1 << 24, which is 16777216.
 */
package com.syvoria;

public interface ICoreRoles {
	public static final int NONE=0;
	public static final int PADMINISTRATOR=0x01 << 24;
	public static final int RADMINISTRATOR=0x01 << 24;
	
}
