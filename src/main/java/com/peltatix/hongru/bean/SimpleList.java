/*
 * Holds a name fixed at construction and returns it as the ListShow display name.
 */
package com.peltatix.hongru.bean;

/**
 * A list entry that is only a name, such as a course or a class level.
 */
public class SimpleList extends ListShow {
	String name;

	public SimpleList(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

}
