/*
 * Exercises TraceGUI on its own: main must leave a visible frame titled Trace Browser, and
 * saveTrace must write the text area's content to a file. The traceBrowser helper, which
 * TraceWindowTest also calls, finds that frame among all of the application's frames. A temporary
 * folder holds the saved files for each test.
 */
package phil.util.traceJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Trace Browser window on its own.
 */
public class TraceGUITest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Returns the visible frame titled "Trace Browser", or null. */
	static Frame traceBrowser() {
		// getFrames also returns hidden frames, so visibility is checked along with the title.
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].isVisible() && "Trace Browser".equals(frames[i].getTitle())) {
				return frames[i];
			}
		}
		return null;
	}

	@Test
	public void mainShowsTraceBrowser() {
		TraceGUI.main(new String[0]);
		assertNotNull(traceBrowser());
	}

	@Test
	public void saveTraceWritesWindowText() throws Exception {
		TraceGUI gui = new TraceGUI();
		gui.TraceOutput.setText("line one\nline two\n");
		File dir = folder.getRoot();

		// A null file name writes nothing, so the folder stays empty.
		gui.saveTrace(null, dir.getPath() + File.separator);
		assertEquals(0, dir.list().length);

		// The directory string ends in a separator; the file appears inside it holding the text
		// area's content exactly.
		gui.saveTrace("saved.log", dir.getPath() + File.separator);
		assertEquals("line one\nline two\n", new String(Files.readAllBytes(new File(dir, "saved.log").toPath())));

		File named = new File(dir, "named.log");
		// The one-argument form is given a full path.
		gui.saveTrace(named.getPath());
		assertEquals("line one\nline two\n", new String(Files.readAllBytes(named.toPath())));
	}
}
