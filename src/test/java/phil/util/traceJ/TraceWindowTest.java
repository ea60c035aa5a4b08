package phil.util.traceJ;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.TextArea;

import org.junit.Test;

/**
 * Traces to the Trace Browser window, as a client does with no file name.
 */
public class TraceWindowTest {

	@Test
	public void traceWithoutFileOpensTraceBrowser() {
		// With no file name, output goes to the Trace Browser window.
		Trace trace = new Trace(Traceable.TR_FLOW);
		TraceToken tk = trace.method(this, "run", Traceable.TR_FLOW);
		trace.exit(tk);

		Frame frame = TraceGUITest.traceBrowser();
		// The trace text is read from the frame's first component, a TextArea.
		String text = ((TextArea) frame.getComponent(0)).getText();
		assertTrue(text, text.contains("TraceWindowTest: run"));
		assertTrue(text, text.contains("> run\n"));
	}
}
