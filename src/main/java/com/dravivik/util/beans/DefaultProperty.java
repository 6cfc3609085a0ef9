/*
 * Keeps a property's value in a plain field: setValue stores whatever it is given, and the name,
 * type and the readable, writable and nullable flags stay as the constructor set them. The flags
 * only guide callers, such as a property page deciding what to show and allow.
 */
package com.dravivik.util.beans;

/**
 * A property that holds its value itself.
 */
public class DefaultProperty implements Property {

	private String name;
	private Class type;
	private Object value;
	private boolean readable;
	private boolean writable;
	private boolean nullable;

	public DefaultProperty(String name, Class type, Object value, boolean readable, boolean writable,
			boolean nullable) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.readable = readable;
		this.writable = writable;
		this.nullable = nullable;
	}

	public String getName() {
		return name;
	}

	public Class getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isReadable() {
		return readable;
	}

	public boolean isWritable() {
		return writable;
	}

	public boolean isNullable() {
		return nullable;
	}

}
