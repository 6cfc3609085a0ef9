package com.dravivik.util.beans;

/**
 * Handed in by a caller of the library to go with the beans that are dragged out of a table.
 */
public interface BeanDropSupport {

}
