/*
 * Application exception that carries an optional location and message key beside its message. The
 * wrapping constructor copies the cause's message and keeps the cause in its own field, read
 * through getThrowable, since the cause is not passed to the superclass; that cause must be
 * non-null. getLocationMessage joins the location and message with a colon.
 */
package com.selravan;

public class EException extends Exception {
	private String location;
	private String key;
	private Throwable throwable;
	private void initFields() {
		this.location = null;
		this.key 	  = null;
		this.throwable= null;
	}
	public EException() {
		super();
		initFields();
	}
	public EException(String description) {
		super(description);
		initFields();
	}
	public EException(String location, String description) {
		super(description);
		initFields();
		this.location = location;
	}
	public EException(String location, String description, String key) {
		super(description);
		initFields();
		this.location = location;
		this.key = key;
	}
	public EException(String location, Throwable throwable) {
		super(throwable.getMessage());
		initFields();
		this.location = location;
		this.throwable = throwable;
	}
	public String getLocation() {
		return location;
	}
	public String getKey() {
		return key;
	}
	public Throwable getThrowable() {
		return throwable;
	}
	public String getLocationMessage() {
		return location + ": " + this.getMessage();
	}
}
