/*
 * Named integer constants PARAM_01 through PARAM_50, each equal to the number in its name.
 */
package com.syvoria;

public interface IParams {
	/**
	 * Numbering starts at 1, so PARAM_01 is 1, not 0. Each PARAM_nn therefore fits directly
	 * wherever a 1-based position is expected, with no offset to add.
	 */
	public static final int PARAM_01=1;
	public static final int PARAM_02=2;
	public static final int PARAM_03=3;
	public static final int PARAM_04=4;
	public static final int PARAM_05=5;
	public static final int PARAM_06=6;
	public static final int PARAM_07=7;
	public static final int PARAM_08=8;
	public static final int PARAM_09=9;
	public static final int PARAM_10=10;
	public static final int PARAM_11=11;
	public static final int PARAM_12=12;
	public static final int PARAM_13=13;
	public static final int PARAM_14=14;
	public static final int PARAM_15=15;
	public static final int PARAM_16=16;
	public static final int PARAM_17=17;
	public static final int PARAM_18=18;
	public static final int PARAM_19=19;
	public static final int PARAM_20=20;
	public static final int PARAM_21=21;
	public static final int PARAM_22=22;
	public static final int PARAM_23=23;
	public static final int PARAM_24=24;
	public static final int PARAM_25=25;
	public static final int PARAM_26=26;
	public static final int PARAM_27=27;
	public static final int PARAM_28=28;
	public static final int PARAM_29=29;
	public static final int PARAM_30=30;
	public static final int PARAM_31=31;
	public static final int PARAM_32=32;
	public static final int PARAM_33=33;
	public static final int PARAM_34=34;
	public static final int PARAM_35=35;
	public static final int PARAM_36=36;
	public static final int PARAM_37=37;
	public static final int PARAM_38=38;
	public static final int PARAM_39=39;
	public static final int PARAM_40=40;
	public static final int PARAM_41=41;
	public static final int PARAM_42=42;
	public static final int PARAM_43=43;
	public static final int PARAM_44=44;
	public static final int PARAM_45=45;
	public static final int PARAM_46=46;
	public static final int PARAM_47=47;
	public static final int PARAM_48=48;
	public static final int PARAM_49=49;
	/**
	 * PARAM_50 is the last constant; no constant exists for a value above 50.
	 */
	public static final int PARAM_50=50;
	
}
