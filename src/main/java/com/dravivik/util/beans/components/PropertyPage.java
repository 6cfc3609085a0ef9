package com.dravivik.util.beans.components;

import com.dravivik.util.BeansToolkit;
import com.dravivik.util.beans.Property;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Shows one line per property: an optional check box, its name and a text field with its value.
 * Text typed into a field is written back to the property at once.
 */
public class PropertyPage extends JPanel {

	private static final long serialVersionUID = 4436913651617839075L;

	private static final Logger logger = Logger.getLogger(PropertyPage.class.getName());

	private BeansToolkit beansToolkit;

	private Property[] properties = new Property[0];

	/**
	 * One per property while the page is checkable, else null entries.
	 */
	private JCheckBox[] checkBoxes = new JCheckBox[0];

	private boolean checkable = false;

	/**
	 * The one form in which a Date property is shown and parsed back.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public PropertyPage() {
		super();
		this.setLayout(new GridBagLayout());
	}

	public void setBeansToolkit(BeansToolkit beansToolkit) {
		this.beansToolkit = beansToolkit;
	}

	/**
	 * Adds or removes the check box of each line.
	 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
		this.setProperties(properties);
	}

	public void setProperties(Property[] properties) {
		this.properties = properties;
		this.checkBoxes = new JCheckBox[properties.length];
		this.removeAll();
		for (int i = 0; i < properties.length; i++) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridy = i;
			constraints.insets = new Insets(2, 4, 2, 4);
			constraints.anchor = GridBagConstraints.WEST;
			if (checkable) {
				checkBoxes[i] = new JCheckBox();
				this.add(checkBoxes[i], constraints);
			}
			constraints.gridx = 1;
			this.add(new JLabel(properties[i].getName()), constraints);
			constraints.gridx = 2;
			constraints.weightx = 1.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			this.add(createField(properties[i]), constraints);
		}
		this.revalidate();
		this.repaint();
	}

	protected JTextField createField(final Property property) {
		final JTextField field = new JTextField();
		final Object value = property.getValue();
		if (property.isReadable() && value != null)
			field.setText(Date.class.equals(property.getType()) ? dateFormat.format(value) : value.toString());
		field.setEditable(property.isWritable());
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				apply(property, field.getText(), value);
			}

			public void removeUpdate(DocumentEvent e) {
				apply(property, field.getText(), value);
			}

			public void changedUpdate(DocumentEvent e) {
				apply(property, field.getText(), value);
			}
		});
		return field;
	}

	/**
	 * Converts the whole text of the field to the property's type and sets it. Empty text gives
	 * null for a nullable property; text that does not convert sets the value that the field was
	 * filled with again.
	 */
	protected void apply(Property property, String text, Object filled) {
		Class type = property.getType();
		Object value = filled;
		try {
			if (text.length() == 0 && property.isNullable()) {
				value = null;
			} else if (type.isAssignableFrom(String.class)) {
				value = text;
			} else if (Date.class.equals(type)) {
				value = dateFormat.parse(text);
			} else {
				PropertyEditor editor = PropertyEditorManager.findEditor(type);
				if (editor != null) {
					editor.setAsText(text);
					value = editor.getValue();
				}
			}
		} catch (IllegalArgumentException e) {
			logger.log(Level.FINE, "not a " + type.getName() + ": " + text, e);
		} catch (ParseException e) {
			logger.log(Level.FINE, "not a " + type.getName() + ": " + text, e);
		}
		property.setValue(value);
	}

	public int getPropertyCount() {
		return properties.length;
	}

	public Property getPropertyAt(int index) {
		return properties[index];
	}

	public boolean isPropertyChecked(Property property) {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i] == property)
				return checkBoxes[i] != null && checkBoxes[i].isSelected();
		}
		return false;
	}

}
