import phil.util.traceJ.Trace;
import phil.util.traceJ.TraceToken;
import phil.util.traceJ.Traceable;

/**
 * Traces a small client to the file named as the argument, or,
 * without one, to the Trace Browser window.
 */
public class TraceExample {
	/**
	 * Turns on every trace category, so each call in this example is written.
	 */
	static final int traceBits = Traceable.TR_ALL;
	private Trace trace;
	private String name = "example";
	private int count = 3;
	/**
	 * Left null so the trace shows how a null field is printed.
	 */
	private Object nothing = null;

public TraceExample(Trace trace) {
	this.trace = trace;
	TraceToken tk = trace.constructor(this);
	trace.exit(tk);
}
/**
 * Calls inner and returns true.
 */
public boolean outer() {
	TraceToken tk = trace.method(this, "outer", Traceable.TR_FLOW);
	inner();
	// Passing the result also writes "Returning true" before the exit line.
	trace.exit(tk, true);
	return true;
}
/**
 * Prints the fields, a diagnostic, a comment, a dump and the stack.
 */
public void inner() {
	TraceToken tk = trace.method(this, "inner", Traceable.TR_FLOW);
	trace.field(tk, "name", name);
	trace.field(tk, "count", count);
	trace.field(tk, "nothing", nothing);
	trace.print(tk, "count is " + count + "\n", Traceable.TR_DIAG);
	trace.print(tk, "about to dump\n", Traceable.TR_COMMENT);
	trace.dump(tk, "The quick brown fox jumps over the lazy dog");
	// Lists the methods still open, innermost first: here inner, then outer.
	trace.dumpStack();
	trace.exit(tk);
}
public static void main(String args[]) {
	Trace trace = args.length > 0 ? new Trace(args[0], traceBits) : new Trace(traceBits);
	new TraceExample(trace).outer();
	trace.close();
}
}
