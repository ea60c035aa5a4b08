package phil.util.traceJ;

/**
 * Interface holding the constants needed for objects of
 * classes that need a trace mechanism.  To add a piece of
 * trace name into the trace, for classes instantiated, add
 * the data member:
 * <code> protected TraceToken tk = new TraceToken("ClassName","methodName");
 * </code>
 * to perform trace operations under the context of the method.
 * A class may provide static trace settings as well:
 * <code>
 * static public final boolean tracing = <I>true or false</I>;
 * static public final int traceBits = 0x08 | 0x10 | 0x40 | 0x80;
 * // should point to a file appropriately named for the class
 * final public static TraceFile tf = null; 
 * </code>
 * <table border=1>
 * <tr><td><code>tracing</code></td><td>a value that reflects whether to
 * invoke tracing for this class.  Could be set by a preference.</td></tr>
 * <tr><td><code>traceBits</code></td><td>a set of bit that enable
 * trace events.  Could be set by a preference.</td></tr>
 * <tr><td><code>tf</code></td><td>optionally provide a trace file
 * to which trace data is written</td></tr>
 * </table>
 */
public interface Traceable {
	/** the maximum trace nesting depth */
	static final public int MAX_DEPTH = 25;
	/** the maximum line length of a trace event */
	static final public int MAX_LINE = 80;
	/**
	 * TR_NORMAL equals TR_NONE, so it enables no event bits.
	 */
	static final public int TR_NORMAL = 0;

	static final public int TR_NONE = 0;
	/**
	 * TR_ALL covers exactly the eight event bits 0x01 through 0x80.
	 */
	static final public int TR_ALL = 0xff;
	static final public int TR_CONSTRUCT = 0x01;
	static final public int TR_FIELDS = 0x02;
	static final public int TR_DIAG = 0x04;
	static final public int TR_COMMENT = 0x08;
	static final public int TR_ACTION = 0x10;
	static final public int TR_STATE = 0x20;
	static final public int TR_ATTRIB = 0x40;
	static final public int TR_FLOW = 0x80;
	// others
	static final public int TR_INTERN =	0x10000000;
	/**
	 * TR_INTERN and TR_CURRENT lie above the low byte, so TR_ALL never includes them.
	 */
	static final public int TR_CURRENT = 0x40000000;
	// Names handy for output
	static final public String STR_NONE = "TR_NONE";
	/**
	 * Each name matches its constant's identifier, for readable output of enabled bits.
	 */
	static final public String STR_ALL = "TR_ALL";
	static final public String STR_CONSTRUCT = "TR_CONSTRUCT";
	static final public String STR_FIELDS = "TR_FIELDS";
	static final public String STR_DIAG = "TR_DIAG";
	static final public String STR_COMMENT = "TR_COMMENT";
	static final public String STR_ACTION = "TR_ACTION";
	static final public String STR_STATE = "TR_STATE";
	static final public String STR_ATTRIB = "TR_ATTRIB";
	static final public String STR_FLOW = "TR_FLOW";
	static final public int NULLSTRLEN = 0;
	/**
	 * Matches the initial depth of a new TraceToken.
	 */
	static final public int START_DEPTH = 0;
	/**
	 * prefix length ruler length.
	 */
	static final public int PREFIX_LENGTH = 50;
	/**
	 * an empty string for blanking the prefix.
	 */
	static final public String NULLSTRING = "";
	/**
	 * Padding is cut from this string, so no blank run can be longer than its length.
	 */
	static final public String BLANKSTRING = "                                                                                ";
}
