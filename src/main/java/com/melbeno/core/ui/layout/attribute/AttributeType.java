package com.melbeno.core.ui.layout.attribute;

/**
 * Value type of a layout attribute. A value resolver of type ANY works on every attribute; one of
 * a specific type only on attributes of that type.
 */
public enum AttributeType {
	NUMBER,
	BOOLEAN,
	STRING,
	ANY
}
