/*
 * Lists the nations the game uses, each with a display name and the GameManager key constant under
 * which its flag texture can be looked up.
 */
package com.quavolia.racing.util;

public enum Nation {
	AUSTRALIA("Australia", GameManager.AUS),
	MALAYSIA("Malaysia", GameManager.MAY),
	BAHRAIN("Bahrain", GameManager.BAH),
	CHINA("China", GameManager.CHI),
	SPAIN("Spain", GameManager.SPA),
	MONACO("Monaco", GameManager.MON),
	CANADA("Canada", GameManager.CAN),
	AUSTRIA("Austria", GameManager.AUST),
	BRITAIN("Britain", GameManager.UK),
	GERMANY("Germany", GameManager.GER),
	HUNGARY("Hungary", GameManager.HUN),
	BELGIUM("Belgium", GameManager.BEL),
	ITALY("Italy", GameManager.ITA),
	SINGAPORE("Singapore", GameManager.SIN),
	JAPAN("Japan", GameManager.JAP),
	RUSSIA("Russia", GameManager.RUS),
	US("United States", GameManager.US),
	BRAZIL("Brazil", GameManager.BRA),
	ABU_DHABI("Abu Dhabi", GameManager.ABU),
	FRANCE("France", GameManager.FRA),
	SWEDEN("Sweden", GameManager.SWE),
	FINLAND("Finland", GameManager.FIN),
	MEXICO("Mexico", GameManager.MEX),
	VENEZUELA("Venezuela", GameManager.VEN),
	DENMARK("Denmark", GameManager.DEN),
	INDIA("India",GameManager.IND),
	SWITZERLAND("Switzerland",GameManager.SWI);
	
	private String mName;
	private int mTexture;
	
	/**
	 * Declaration order differs from the key values (AUSTRALIA is ordinal 0 but key 6), so
	 * ordinal() cannot stand in for the texture key.
	 */
	Nation(String name, int texture){
		mName = name;
		mTexture = texture;
	}
	
	public String getName(){
		return mName;
	}
	
	/**
	 * Returns an int key, not a region; look it up with GameManager.getTexture.
	 */
	public int getTexture(){
		return mTexture;
	}
	
}
