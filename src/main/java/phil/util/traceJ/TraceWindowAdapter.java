package phil.util.traceJ;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window Adapter to close and exit application with
 * demo window.
 */
public class TraceWindowAdapter extends WindowAdapter{

	public TraceWindowAdapter() {
		super();
	}
	/**
	 * Invoked when a window is being closed; exits the application.
	 */
	public void windowClosing(WindowEvent e){
		// This ends the whole JVM with status 0, not just this window.
		System.exit(0);
	}
}
