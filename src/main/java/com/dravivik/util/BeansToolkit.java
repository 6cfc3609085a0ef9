package com.dravivik.util;

/**
 * Handed to the table panels and their property pages by a caller of the library; they only keep
 * it.
 */
public class BeansToolkit {

}
