/*
 * Plain mutable holder with getters and setters only. Nothing checks number against the slot
 * range, and every string field stays null until its setter runs.
 */
package com.zennemex.prepare;

/**
 * One registered card of the member, in its slot (1 to 4).
 */
public class MyBankCardItem {

	/**
	 * The slot number; as an int it reads 0 until setNumber is called.
	 */
	private int number;
	private String name;
	private String type;
	private String firstNumber;
	private String lastNumber;
	private String countryCode;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFirstNumber() {
		return firstNumber;
	}

	public void setFirstNumber(String firstNumber) {
		this.firstNumber = firstNumber;
	}

	public String getLastNumber() {
		return lastNumber;
	}

	public void setLastNumber(String lastNumber) {
		this.lastNumber = lastNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
