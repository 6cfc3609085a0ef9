package com.dravivik.util.beans;

/**
 * A named and typed value that a property page shows and edits.
 */
public interface Property {

	public String getName();

	public Class getType();

	public Object getValue();

	public void setValue(Object value);

	/**
	 * @return true, if the value may be shown.
	 */
	public boolean isReadable();

	/**
	 * @return true, if the value may be changed.
	 */
	public boolean isWritable();

	/**
	 * @return true, if null is an allowed value.
	 */
	public boolean isNullable();

}
