/*
 * Drives Trace against a temporary file and reads back what was written: the banner and bit list,
 * indented entry and exit lines, filtering by bits, fields, hex dumps, constructors and the method
 * stack. Trace keeps its state in static fields, so reset clears them before each test. start
 * opens a Trace on the file, and finish closes it before reading the file, so each test checks
 * content only after close.
 */
package phil.util.traceJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Traces to a file, as a client does, and reads back what was written.
 */
public class TraceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File file;
	private Trace trace;

	@Before
	public void reset() throws Exception {
		// Trace's state is static: end the previous test's trace
		Trace.active = false;
		Trace.open = false;
		Trace.bits = 0;
		// out is reached by reflection; for a static field the instance argument to set is
		// ignored.
		Field out = Trace.class.getDeclaredField("out");
		out.setAccessible(true);
		out.set(null, null);
		// Emptying the method stack means indentation and dumpStack start from no open methods.
		Trace.methodStack.removeAllElements();
		// newFile creates the file empty, which the zero-length check in
		// noDestinationLeavesTracingOff relies on.
		file = folder.newFile("trace.log");
	}

	private void start(int bits) {
		trace = new Trace(file.getPath(), bits);
	}

	private String finish() throws Exception {
		trace.close();
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void fileTraceHasBannerBitsAndNestedMethods() throws Exception {
		start(Traceable.TR_FLOW | Traceable.TR_DIAG);
		TraceToken outer = trace.method(this, "outer", Traceable.TR_FLOW);
		TraceToken inner = trace.method(this, "inner", Traceable.TR_FLOW);
		trace.exit(inner);
		trace.exit(outer);
		String log = finish();

		assertTrue(log.contains("**\t\tTRACE STARTED - "));
		// In the banner, bits are listed by name with TR_DIAG before TR_FLOW, and continuation
		// lines are indented by five tabs.
		assertTrue(log.contains("CURRENT TRACE BITS:\tTR_DIAG\n\t\t\t\t\tTR_FLOW\n"));
		// Each line begins with hh:mm:ss.mmm, two spaces, the class name without package and a
		// colon, then the method name and 20 spaces for these five-letter names.
		String prefix = "\\d\\d:\\d\\d:\\d\\d\\.\\d{3}  TraceTest: ";
		// Adding 8 skips "TR_FLOW\n", the last banner line, leaving only the four method lines.
		String[] lines = log.substring(log.indexOf("TR_FLOW\n") + 8).split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[0], lines[0].matches(prefix + "outer {20}> outer"));
		// A nested method gets one "| " for its enclosing open method; entry shows "> name" and
		// exit shows "<".
		assertTrue(lines[1], lines[1].matches(prefix + "inner {20}\\| > inner"));
		assertTrue(lines[2], lines[2].matches(prefix + "inner {20}\\| <"));
		assertTrue(lines[3], lines[3].matches(prefix + "outer {20}<"));
	}

	@Test
	public void bitMaskSelectsWhatIsTraced() throws Exception {
		start(Traceable.TR_FLOW | Traceable.TR_DIAG);
		// TR_ACTION is outside the mask, so this token does not trace and even a bits-0 print
		// through it writes nothing.
		TraceToken skipped = trace.method(this, "skipped", Traceable.TR_ACTION);
		assertFalse(skipped.tracing());
		trace.print(skipped, "from skipped", 0);
		TraceToken tk = trace.method(this, "run", Traceable.TR_FLOW);
		assertTrue(tk.tracing());
		// Bits 0 prints whenever the token traces, with no label; TR_DIAG adds a "DIAG: " label;
		// TR_COMMENT is dropped until set adds it.
		trace.print(tk, "always\n", 0);
		trace.print(tk, "checked\n", Traceable.TR_DIAG);
		trace.print(tk, "hidden\n", Traceable.TR_COMMENT);
		// set writes a new bit list into the log, which the later contains check finds.
		trace.set(Traceable.TR_FLOW | Traceable.TR_COMMENT);
		trace.print(tk, "noted\n", Traceable.TR_COMMENT);
		trace.exit(tk);
		// After set(0) the log ends with TR_NONE, and new method tokens stop tracing.
		trace.set(0);
		TraceToken off = trace.method(this, "off", Traceable.TR_FLOW);
		assertFalse(off.tracing());
		String log = finish();

		assertFalse(log.contains("skipped"));
		assertTrue(log.contains("| always\n"));
		assertTrue(log.contains("| DIAG: checked\n"));
		assertFalse(log.contains("hidden"));
		assertTrue(log.contains("CURRENT TRACE BITS:\tTR_COMMENT\n\t\t\t\t\tTR_FLOW\n"));
		assertTrue(log.contains("| COMMENT: noted\n"));
		assertTrue(log.endsWith("CURRENT TRACE BITS:\tTR_NONE\n"));
	}

	@Test
	public void noDestinationLeavesTracingOff() throws Exception {
		// no low eight bits: nothing opened, nothing traced
		start(Traceable.TR_INTERN);
		assertFalse(trace.method(this, "off", Traceable.TR_FLOW).tracing());
		// dumpStack with no destination must still return normally.
		trace.dumpStack();
		// a file that cannot be created
		trace = new Trace(new File(file, "trace.log").getPath(), Traceable.TR_FLOW);
		TraceToken tk = trace.method(this, "run", Traceable.TR_FLOW);
		assertFalse(tk.tracing());
		trace.print(tk, "lost\n", 0);
		trace.exit(tk);
		assertEquals(0, file.length());
	}

	@Test
	public void fieldsOnlyUnderTrFields() throws Exception {
		start(Traceable.TR_FLOW | Traceable.TR_FIELDS);
		TraceToken tk = trace.method(this, "run", Traceable.TR_FLOW);
		trace.field(tk, "name", "value");
		trace.field(tk, "count", 42);
		// Objects are written in their string form, and null as the word null.
		trace.field(tk, "list", (Object) new StringBuffer("abc"));
		trace.field(tk, "nothing", (Object) null);
		// Removing TR_FIELDS hides later fields while TR_FLOW keeps the method traced.
		trace.set(Traceable.TR_FLOW);
		trace.field(tk, "unseen", "value");
		trace.field(tk, "unseenCount", 7);
		String log = finish();

		assertTrue(log.contains("| FIELD: name = value\n"));
		assertTrue(log.contains("| FIELD: count = 42\n"));
		assertTrue(log.contains("| FIELD: list = abc\n"));
		assertTrue(log.contains("| FIELD: nothing = null\n"));
		assertFalse(log.contains("unseen"));
	}

	@Test
	public void dumpWritesHexAndTextLines() throws Exception {
		start(Traceable.TR_FLOW);
		TraceToken tk = trace.method(this, "run", Traceable.TR_FLOW);
		// Sixteen characters fill one line: offset 0, four hex groups of four bytes, then the
		// text. The remaining XYZ starts at hex offset 10 (16 decimal), padded to the same width.
		trace.dump(tk, "0123456789abcdefXYZ");
		// With 2 and 100 the dump starts at offset 2 and shows only cdef, the four bytes left of
		// the six characters.
		trace.dump(tk, "abcdef", 2, 100);
		String log = finish();

		assertTrue(log.contains("***** Dumping contents of java.lang.String *****\n"
			+ " 0\t: | 30313233 34353637 38396162 63646566 |\t\t+ 0123456789abcdef +\n"
			+ " 10\t: | 58595a                              |\t\t+ XYZ +\n"
			+ "***** Dump Complete *****\n"));
		assertTrue(log.contains(" 2\t: | 63646566                            |\t\t+ cdef +\n"));
	}

	@Test
	public void constructorOnlyUnderTrConstruct() throws Exception {
		// Constructors trace only under TR_CONSTRUCT, written as ">> CONSTRUCTOR - " and the short
		// class name; under TR_FLOW alone the StringBuffer constructor is not traced.
		start(Traceable.TR_CONSTRUCT);
		TraceToken tk = trace.constructor(this);
		trace.exit(tk);
		trace.set(Traceable.TR_FLOW);
		assertFalse(trace.constructor(new StringBuffer()).tracing());
		String log = finish();

		assertTrue(log.contains(">> CONSTRUCTOR - TraceTest\n"));
		assertFalse(log.contains("StringBuffer"));
	}

	@Test
	public void dumpStackListsOpenMethodsInnermostFirst() throws Exception {
		start(Traceable.TR_FLOW);
		TraceToken outer = trace.method(this, "outer", Traceable.TR_FLOW);
		TraceToken inner = trace.method(this, "inner", Traceable.TR_FLOW);
		// The stack lists inner before outer; exit with a value writes a "Returning true" line
		// before the closing "<".
		trace.dumpStack();
		trace.exit(inner);
		trace.exit(outer, true);
		String log = finish();

		assertTrue(log.contains("=== Dumping method stack ===\n\tinner\n\touter\n"));
		assertTrue(log.contains("outer                    | Returning true\n"));
		assertTrue(log.endsWith("outer                    <\n"));
	}
}
