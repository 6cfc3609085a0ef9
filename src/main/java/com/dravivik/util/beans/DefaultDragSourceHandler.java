package com.dravivik.util.beans;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.util.List;

/**
 * Starts the drag of a list of beans and listens to the drag source.
 */
public class DefaultDragSourceHandler extends DragSourceAdapter {

	/**
	 * The dragged list is handed on as the object itself, within this JVM only.
	 */
	private static final DataFlavor LIST_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
			+ ";class=java.util.List", "List");

	private BeanDropSupport beanDropSupport;

	public void setBeanDropSupport(BeanDropSupport beanDropSupport) {
		this.beanDropSupport = beanDropSupport;
	}

	/**
	 * Starts dragging the given beans.
	 * 
	 * @param dge
	 * @param beans
	 */
	public void startDrag(DragGestureEvent dge, final List beans) {
		Transferable transferable = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { LIST_FLAVOR };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return LIST_FLAVOR.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor))
					throw new UnsupportedFlavorException(flavor);
				return beans;
			}
		};
		dge.startDrag(DragSource.DefaultCopyDrop, transferable);
	}

}
