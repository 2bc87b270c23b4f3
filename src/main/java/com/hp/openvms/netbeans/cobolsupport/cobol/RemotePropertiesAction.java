/*
 * Node action named "Remote Properties". It is enabled only when every selected node's data object
 * is a plain file on an AbstractNetworkFileSystem. Performing it opens the nodes in a modal
 * PropertySheet dialog. In popups it is grouped with CustomizeAction when that action is enabled.
 * ShowPropertiesInvoker instead takes nodes from a per-thread slot and shows them through
 * NodeOperation.
 */
package com.hp.openvms.netbeans.cobolsupport.cobol;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.actions.CustomizeAction;
import org.openide.awt.Actions;
import org.openide.awt.JInlineMenu;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOperation;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/**
 * Action that shows properties of activated nodes on a remote file system.
 */
public class RemotePropertiesAction extends NodeAction {

	/** serial version UID */
	static final long serialVersionUID =5485687384586248747L;

	/**
	 * Shows the properties of the given nodes in a modal dialog.
	 */
	public static void doAction (Node[] activatedNodes) {
		PropertySheet ps = new PropertySheet ();
		ps.setNodes (activatedNodes);
		JDialog d = new JDialog ();
		// The array must not be empty, since the single-node title reads element 0.
		if (activatedNodes.length > 1) {
			d.setTitle ("Remote Properties of Multiple Objects");
		} else {
			d.setTitle ("Remote Properties of " + activatedNodes[0].getName ());
		}
		// Because the dialog is modal, show blocks until the user closes it, and only then does
		// dispose free the window.
		d.setModal (true);
		d.getContentPane ().setLayout (new BorderLayout ());
		d.getContentPane ().add (ps, BorderLayout.CENTER);
		d.pack ();
		d.show ();
		d.dispose ();
	}

	/* (non Javadoc)
	 * See superclass definition.
	 */
	protected void performAction (Node[] activatedNodes) {
		doAction (activatedNodes);
	}

	/* (non Javadoc)
	 * See superclass definition.
	 */
	protected boolean enable (Node[] activatedNodes) {
		// An empty selection, or a node without a data object, disables the action. A
		// FileStateInvalidException is swallowed, so that node counts as acceptable.
		if (activatedNodes == null || activatedNodes.length == 0) return false;
		for (int i = 0; i < activatedNodes.length; i++) {
			DataObject dobj = (DataObject) activatedNodes[i].getCookie (DataObject.class); // NOI18N
			if (dobj == null || dobj.getPrimaryFile ().isFolder () || dobj.getPrimaryFile ().isRoot ())
				return false;
			try {
				if (dobj.getPrimaryFile ().getFileSystem () instanceof AbstractNetworkFileSystem) continue;
				else return false;
			} catch (FileStateInvalidException e) {
				// ignored
			}
		}
		return true;
	}


	/* (non Javadoc)
	 * See superclass definition.
	 */
	public JMenuItem getPopupPresenter () {
		Actions.MenuItem prop = new Actions.MenuItem(this, false);


		CustomizeAction customizeAction = (CustomizeAction) SystemAction.get(CustomizeAction.class);
		// The customize entry is offered only when it is enabled; otherwise the plain properties
		// item is returned alone.
		if (customizeAction.isEnabled()) {
			JInlineMenu mi = new JInlineMenu();
			mi.setMenuItems( new JMenuItem[] {
				new Actions.MenuItem(customizeAction, false),
				prop
			});
			return mi;
		}
		return prop;
	}


	/* (non Javadoc)
	 * See superclass definition.
	 */
	public String getName () {
		return "Remote Properties";
	}


	/* (non Javadoc)
	 * See superclass definition.
	 */
	public HelpCtx getHelpCtx () {
		return HelpCtx.DEFAULT_HELP;
	}

	/* (non Javadoc)
	 * See superclass definition.
	 */
	protected String iconResource () {
		return "org/openide/resources/actions/properties.gif";
	}
	
	/**
	 * Per-thread slot that ShowPropertiesInvoker reads its nodes from.
	 */
	static ThreadLocal activated = new ThreadLocal ();
	/** Shows the properties of the nodes stored in {@link #activated}. */
	static class ShowPropertiesInvoker implements Runnable {
		public void run () {
			Node[] activatedNodes = (Node[]) activated.get ();
			// Cleared before use so a later run on this thread cannot reuse the same nodes; an
			// empty slot throws IllegalStateException.
			activated.set (null);
			if (activatedNodes == null) throw new IllegalStateException ();
			if (activatedNodes.length == 1) {
				DataObject dobj = (DataObject) activatedNodes[0].getCookie (DataObject.class);
				NodeOperation.getDefault().showProperties (activatedNodes[0]);
			} else {
				NodeOperation.getDefault().showProperties (activatedNodes);
			}
		}
	}
}
