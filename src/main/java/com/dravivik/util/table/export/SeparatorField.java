package com.dravivik.util.table.export;

import javax.swing.JComboBox;

/**
 * This field puposely implemented to edit any separator character(s) for CSV
 * exports. Special separator characters represented by masks <b>\r</b> for the
 * <i>carriage return</i>, <b>\n</b> for the <i>linefeed</i> and <b>\t</b> for
 * the <i>tab</i> character. Other control characters were not implemented.
 * <p>
 * Separator fields are simple JComboBox components.
 */
public class SeparatorField extends JComboBox {

    private static final long serialVersionUID = 9121830833075629535L;

    public static final String COMMA = ","; //$NON-NLS-1$

    public static final String COLON = ":"; //$NON-NLS-1$

    public static final String SEMICOLON = ";"; //$NON-NLS-1$

    /**
     * Masks are the two-character text shown in the editable combo for characters that can't be
     * seen or typed there.
     */
    public static final String MASK_CR = "\\r"; //$NON-NLS-1$

    public static final String MASK_LF = "\\n"; //$NON-NLS-1$

    public static final String MASK_TAB = "\\t"; //$NON-NLS-1$

    /**
     * Constructor.
     */
    public SeparatorField() {
        super();
    }

    /**
     * Sets the current separator expressed as a string.
     * 
     * @param separator
     *            The separator in a string or null.
     */
    public void setSeparator(String separator) {
        // Turns real control characters into masks, so CR LF becomes the four characters \r\n. A
        // null separator selects nothing.
        String sep = separator;
        sep = this.replaceAll(sep, "\r", MASK_CR); //$NON-NLS-1$
        sep = this.replaceAll(sep, "\n", MASK_LF); //$NON-NLS-1$
        sep = this.replaceAll(sep, "\t", MASK_TAB); //$NON-NLS-1$
        this.setSelectedItem(sep);
    }

    /**
     * Returns the current separator as a string.
     * 
     * @return a string with the current separator (or null if not set).
     */
    public String getSeparator() {
        Object item = this.getSelectedItem();
        if (item == null) {
            return null;
        }

        // Reverses setSeparator: typed text \t yields one tab character.
        String sep = String.valueOf(item);
        sep = this.replaceAll(sep, MASK_CR, "\r"); //$NON-NLS-1$
        sep = this.replaceAll(sep, MASK_LF, "\n"); //$NON-NLS-1$
        sep = this.replaceAll(sep, MASK_TAB, "\t"); //$NON-NLS-1$

        return sep;
    }

    /**
     * Replaces the search pattern with the replace pattern in the source.
     * 
     * @param source
     *            The source or <code>null</code>.
     * @param search
     *            The search pattern. Cannot be <code>null</code>.
     * @param replace
     *            The replace pattern. Cannot be <code>null</code>.
     * @return a string with all occurrences of the search pattern replaced in
     *         source.
     */
    protected String replaceAll(String source, String search, String replace) {

        // search and replace must not be null. A null source returns null.
        String string = source;
        if (string == null) {
            return null;
        }
        int from = 0;
        while (from < string.length()) {
            int x = string.indexOf(search, from);
            if (x < 0) {
                break;
            }
            string = string.substring(0, x) + replace + string.substring(x + search.length());
            // Scanning resumes after the inserted text, so it is never searched again. Masking the
            // tab in "a<TAB>b" continues from index 3.
            from = x + replace.length();
        }
        return string;
    }

}
