package com.dravivik.util.swing;

import java.io.File;

import javax.swing.JComboBox;

/**
 * An editable combo box whose item is a file path. A path typed (Enter) or set fires an ItemEvent,
 * like the separator fields of the CSV export.
 */
public class FileField extends JComboBox {

    private static final long serialVersionUID = -3620943316244536785L;

    /**
     * Constructor.
     */
    public FileField() {
        super();
        this.setEditable(true);
    }

    /**
     * Sets the file shown in the field.
     * 
     * @param file
     *            The file or null for an empty field.
     */
    public void setFile(File file) {
        this.setSelectedItem(file == null ? null : file.getPath());
    }

    /**
     * Returns the file in the field.
     * 
     * @return the file, or null while the text is empty.
     */
    public File getFile() {
        Object item = this.getSelectedItem();
        if (item == null || item.toString().length() == 0) {
            return null;
        }
        return new File(item.toString());
    }

}
