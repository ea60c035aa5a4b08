package phil.util.traceJ;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Window that shows the trace output and can save it to a file.
 */

public class TraceGUI implements java.awt.event.ActionListener {
	private Menu ivjFileMenu = null;
	private MenuItem ivjFileSaveTrace = null;
	private FileDialog ivjSaveTraceDialog = null;
	private Frame ivjTraceFrame = null;
	private MenuBar ivjTraceFrameMenuBar = null;
	private java.awt.TextArea ivjTraceOutput = null;
	
public Frame	TraceFrame;
public TextArea	TraceOutput;
public void saveTrace(String fileName, String fileDir) {

	// A null name, as from a cancelled dialog, saves nothing.
	if(fileName != null) {
		try {
			// Directory and name are joined by plain concatenation, so fileDir must be empty or
			// end in a separator.
			OutputStreamWriter sw = new FileWriter(fileDir + fileName);
			String s = TraceOutput.getText();
	
			// The saved text is also echoed to standard output.
			System.out.println(s);
	
			sw.write(s,0,s.length());
			sw.close();
		} catch (IOException e) {
			System.out.println("Error opening output file writer!");
		}
	}
	
}
/**
 * Saves the trace to the named file.
 */
public void saveTrace(String fileName) {
	saveTrace(fileName, "");
}
/**
 * Shows the save dialog and saves the trace to the chosen file.
 */
public void saveTrace() {
	conn0();
}
/**
 * Builds the window.
 */
public TraceGUI() {
	super();
	initialize();
}
/**
 * Return the TraceFrame property value.
 * @return java.awt.Frame
 * 
 */
private Frame getTraceFrame() {
	 GridBagConstraints consGridBagConstraints;
	consGridBagConstraints = new GridBagConstraints();
	if (ivjTraceFrame == null) {
		try {
			ivjTraceFrame = new Frame();
			ivjTraceFrame.setName("TraceFrame");
			ivjTraceFrame.setLayout(new GridBagLayout());
			ivjTraceFrame.setBackground(Color.lightGray);
			ivjTraceFrame.setForeground(Color.darkGray);
			ivjTraceFrame.setMenuBar(getTraceFrameMenuBar());
			ivjTraceFrame.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjTraceFrame.setBounds(25, 116, 620, 480);
			ivjTraceFrame.setTitle("Trace Browser");
			consGridBagConstraints.gridx = 0;
			consGridBagConstraints.gridy = 0;
			consGridBagConstraints.gridwidth = 1;
			consGridBagConstraints.gridheight = 1;
			// The text area fills the whole frame and grows with it.
			consGridBagConstraints.fill = GridBagConstraints.BOTH;
			consGridBagConstraints.anchor = GridBagConstraints.CENTER;
			consGridBagConstraints.weightx = 1.0;
			consGridBagConstraints.weighty = 1.0;

			((GridBagLayout)getTraceFrame().getLayout()).setConstraints(
				getTraceOutput(),
				consGridBagConstraints);
			getTraceFrame().add(getTraceOutput());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTraceFrame;
}
/**
 * Return the FileSaveTrace property value.
 * @return java.awt.MenuItem
 * 
 */
private MenuItem getFileSaveTrace() {
	if (ivjFileSaveTrace == null) {
		try {
			ivjFileSaveTrace = new MenuItem();
			ivjFileSaveTrace.setName("SaveTrace");
			ivjFileSaveTrace.setActionCommand("Save");
			ivjFileSaveTrace.setLabel("Save trace");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileSaveTrace;
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Trace writes through these public fields: it appends to TraceOutput and shows TraceFrame.
	TraceFrame = getTraceFrame();
	TraceOutput = getTraceOutput();
	initConnections();
}
/**
 * Opens a trace window.
 */
public static void main(String args[]) {

	try {
		// Run alone, this opens an empty window.
		new TraceGUI().TraceFrame.show();
	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of %1java.lang.Object");
	}

}
/**
 * Initialize connections.
 */
private void initConnections() {
	getTraceFrame().addWindowListener(new TraceWindowAdapter());
	getFileSaveTrace().addActionListener(this);
}
/**
 * Return the FileMenu property value.
 * @return java.awt.Menu
 * 
 */
private Menu getFileMenu() {
	if (ivjFileMenu == null) {
		try {
			ivjFileMenu = new Menu();
			ivjFileMenu.setName("FileMenu");
			ivjFileMenu.setActionCommand("File");
			ivjFileMenu.setLabel("File");
			ivjFileMenu.add(getFileSaveTrace());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFileMenu;
}
/**
 * Shows the save dialog and saves the trace; on failure the dialog
 * is disposed.
 */
private void conn0() {
	try {
		// FileDialog is modal, so show() blocks until the user picks a file or cancels; only then
		// does conn1 read the choice.
		getSaveTraceDialog().show();
		conn1();
	} catch (java.lang.Throwable ivjExc) {
		conn5(ivjExc);
	}
}
/**
 * Saves the trace to the chosen file and disposes the dialog.
 */
private void conn1() {
	try {
		saveTrace(getSaveTraceDialog().getFile(),getSaveTraceDialog().getDirectory());
		conn4();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the SaveTraceDialog property value.
 * @return java.awt.FileDialog
 * 
 */
private FileDialog getSaveTraceDialog() {
	if (ivjSaveTraceDialog == null) {
		try {
			// The dialog is owned by a new, never-shown Frame rather than the trace window.
			ivjSaveTraceDialog = new FileDialog(new Frame());
			ivjSaveTraceDialog.setName("SaveTraceDialog");
			ivjSaveTraceDialog.setTitle("Save Trace to File");
			ivjSaveTraceDialog.setLayout(null);
			ivjSaveTraceDialog.setMode(FileDialog.SAVE);
			ivjSaveTraceDialog.setBackground(Color.lightGray);
			ivjSaveTraceDialog.setFont(new Font("dialog", Font.PLAIN, 10));
			ivjSaveTraceDialog.setResizable(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSaveTraceDialog;
}
/**
 * Prints an uncaught exception to standard output.
 */
private void handleException(Throwable ivjExc) {
	 System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	 ivjExc.printStackTrace(System.out);
}
/**
 * Return the TraceOutput property value.
 * @return java.awt.TextArea
 * 
 */
private TextArea getTraceOutput() {
	if (ivjTraceOutput == null) {
		try {
			ivjTraceOutput = new TextArea();
			ivjTraceOutput.setName("TraceOutput");
			ivjTraceOutput.setForeground(Color.black);
			ivjTraceOutput.setColumns(80);
			ivjTraceOutput.setRows(25);
			ivjTraceOutput.setFont(new Font("monospaced", Font.PLAIN, 10));
			ivjTraceOutput.setEditable(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTraceOutput;
}
/**
 * Disposes the save dialog.
 */
private void conn4() {
	try {
		getSaveTraceDialog().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disposes the save dialog after a failure.
 */
private void conn5(Throwable ivjExc) {
	try {
		// The caught failure is not reported; only the dialog is disposed.
		getSaveTraceDialog().dispose();
	} catch (java.lang.Throwable ivjExc2) {
		handleException(ivjExc2);
	}
}
/**
 * Handles the save menu item.
 */
public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Only the save item is registered with this listener.
	if ((actionEvent.getSource() == getFileSaveTrace()) ) {
		conn0();
   }
}
/**
 * Return the TraceFrameMenuBar property value.
 * @return java.awt.MenuBar
 * 
 */
private MenuBar getTraceFrameMenuBar() {
	if (ivjTraceFrameMenuBar == null) {
		try {
			ivjTraceFrameMenuBar = new MenuBar();
			ivjTraceFrameMenuBar.setName("TraceMenuBar");
			ivjTraceFrameMenuBar.add(getFileMenu());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTraceFrameMenuBar;
}
}
