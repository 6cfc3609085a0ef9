/*
 * Supplies resource path strings for two GIF icons, each joining a shared package directory prefix
 * with a file name.
 */
package com.dravivik.util.table.icons;

public class Resources {
  /**
   * The trailing slash lets each file name be appended directly.
   */
  private static final String PATH = "/com/dravivik/util/table/icons/";
    public static final String FILETARGET16_GIF = PATH + "filetarget16.gif"; // com.dravivik.util.table.icons.filetarget16.gif
    public static final String TABLE_CORNER_GIF = PATH + "table_corner.gif"; // com.dravivik.util.table.icons.table_corner.gif
}
