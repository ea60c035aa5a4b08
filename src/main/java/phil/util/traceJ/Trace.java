package phil.util.traceJ;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/* 
*   This class provides a debug trace facility.  By declaring an
*	object in each set of objects to be monitored, trace commands 
*	issued through that object can be independently turned off and
*	on.
*/

public class Trace implements phil.util.traceJ.Traceable {

    /**
     * All trace state is static, so every Trace instance shares one mask, one depth counter, one
     * method stack and one output; a Trace per class only gives each its own handle.
     */
    protected static boolean active = false;
    protected static boolean open = false;
    static protected int bits = 0;
    protected static int currentDepth = 0;

	protected static Vector methodStack = new Vector();

    private static OutputStreamWriter out = null;
    private static TraceGUI tGUI = null;

    protected static String threadName;
    protected static String outputName;

    /**
     * Per-instance token of the line being printed, set by print(TraceToken,String,boolean) and
     * read by prefix() and padDepth().
     */
    private TraceToken tToken = null;

    protected String currentClass;



/*
**  This constructor accepts the debugging mask; output goes to the
**  trace window.
*/
    public Trace(int bits) {

	// An empty output name makes open() use the trace window instead of a file.
	this("",bits);
    }


/*
**	*****************************************************************
**	Returns an array of Strings with the mnemonic names of the
**	current set of trace options.
**	*****************************************************************
*/
    protected String [] getBitArray() {

		// The result holds one entry per set bit; a zero mask gets the single entry STR_NONE
		// instead.
		String str = Integer.toBinaryString(this.bits);
		int bitcount = 0;
		int count = 0;

		if(this.bits == 0) {
			String [] retstr = new String[1];
			retstr[0] = STR_NONE;
			return retstr;
		}

		for(int i=0; i<str.length(); i++) {
	    
			if(str.charAt(i) == '1') bitcount++;
		}

		String [] retstr = new String[bitcount];

		// Walks the single-bit masks 1, 2, 4, ... below TR_CURRENT and names only the bits listed
		// in the switch.
		for(int i=1; i<TR_CURRENT; i=i*2) {

			if(test(i)) {

				switch(i) {
				case TR_CONSTRUCT:
					retstr[count++] = STR_CONSTRUCT;
					break;
				case TR_FLOW:
					retstr[count++] = STR_FLOW;
					break;
				case TR_DIAG:
					retstr[count++] = STR_DIAG;
					break;
				case TR_COMMENT:
					retstr[count++] = STR_COMMENT;
					break;
				case TR_STATE:
					retstr[count++] = STR_STATE;
					break;
				case TR_ACTION:
					retstr[count++] = STR_ACTION;
					break;
				case TR_ATTRIB:
					retstr[count++] = STR_ATTRIB;
					break;
				case TR_FIELDS:
					retstr[count++] = STR_FIELDS; 
					break;
				default:
					break;
				}
			}
		}

		return retstr;

    }

/*
**	*****************************************************************
**  This method is called to output a char array	 to the trace stream. 
**	It simply calls the dump method.
**	*****************************************************************
*/      
	public void dump(TraceToken ttoken, char str[]) {

		dump(ttoken,new String(str));
	}   


/*
**	*****************************************************************
**	This method returns the current trace bit vector.
**	*****************************************************************
*/
	public int getBits() {

		return bits;
	}


/*
**  This constructor accepts the file name for output.
*/
    public Trace(String outputName) {

	this(outputName,0);
    }


/*
**	*****************************************************************
**	This method prints a field whose value is given as an object.
**	The object's string form is printed, or null if it is null.
**	*****************************************************************
*/
	public void field(TraceToken ttoken, String member, Object fieldValue) {

		// A null value is passed on as a null String, so the line reads "member = null".
		if(ttoken.tracing) {

			if(fieldValue != null) {
				field(ttoken,member,fieldValue.toString());
			} else 
				field(ttoken,member,(String)null);
		}
	}


/*
**	*****************************************************************
**  This method is the basic stream drain.  It takes a string and
**  writes it to the output destination.
**	*****************************************************************
*/
	private void print(String str) {

		try{
			if(out != null) {

				// Output goes to the file when one is open, otherwise to the window's text area;
				// write errors are dropped.
				out.write(str,0,str.length());
			} else {
				tGUI.TraceOutput.append(str);
			}
		} catch (IOException e) {
			return;
		}
	}

    
/*
**	This constructor is the real workhorse.  It accepts both the debugging
**  mask and the file name for output.
*/
    public Trace(String outputName, int bits) {

		// The name is stored statically, so the most recent constructor decides where a later
		// open() writes.
		this.outputName = outputName;

		// Once tracing is active, later constructors leave the shared mask as it is.
		if(!active) {
	    
			set(bits);
		}
    }


/*
**	*****************************************************************
**	This method is called at the entry point of the method. It prints
**  >methodName.  The function returns a trace token which is used
**  by the various other trace methods.
**	*****************************************************************
*/
	public TraceToken method(Object o, String methodName, int mask) {

		// A token is returned even when not tracing, so callers can always pass it on; with
		// tracing false every call that takes it does nothing.
		TraceToken tT = new TraceToken(o.getClass().getName(),methodName);

		if(active == true && test(mask) == true) {

			tT.setBits(mask); 
			// The entry line is printed at the old depth, then the token moves one level deeper,
			// so lines inside the method indent one "| " further. At top level the entry has no
			// padding and body lines get one.
			tT.setDepth(currentDepth++);
			tT.tracing = true;
			methodStack.addElement(methodName);

			print(tT,"> "+tT.getMethodName()+"\n");
			tT.setDepth(currentDepth);
		}

		return tT;
	}


/*
**	*****************************************************************
**	This method is similar to method except that it prints in the
**	trace input that it is a constructor.
**	*****************************************************************
*/
	public TraceToken constructor(Object c) {

		String str = c.getClass().getName();
		TraceToken tT = new TraceToken(str,str);

		if(active == true && test(TR_CONSTRUCT)) {

			// The token takes the whole global mask here, where method() takes only the caller's
			// mask.
			tT.setBits(bits); 
			tT.setDepth(currentDepth++);
			tT.tracing = true;
			methodStack.addElement(str);

			print(tT,">> CONSTRUCTOR - "+tT.getClassName()+"\n");
			tT.setDepth(currentDepth);
		}

		return tT;
	}


/*
**	*****************************************************************
**  This method is called to output part of a char array to the trace
**	stream.  It simply calls the dump method.
**	*****************************************************************
*/
	public void dump(TraceToken ttoken, char b[], int offset, int len) {

		dump(ttoken,new String(b,offset,len));
	}

    
/*
**	*****************************************************************
**	This method is called to output a string to the trace stream. The
**  byte offset and length are given.
**	*****************************************************************
*/
	public void dump(TraceToken ttoken, String b, int offset, int len) {

		int i;

		if(ttoken.tracing) {

			int bstart = offset;
			// Clamps the length to the characters left after offset, e.g. length 10, offset 4, len
			// 20 gives 6.
			int length = (b.length() - offset) < len ? b.length() - offset : len;

			char [] carray = b.toCharArray();

			// Header and footer go without the time stamp and depth padding.
			print(ttoken,"***** Dumping contents of " + b.getClass().getName() + " *****\n",false);

			while(length > 0) {

				// Each row starts with its starting offset in hex.
				print(" "+ Integer.toHexString(bstart) + "\t: | ");

				// Only rows with more than 16 characters left are printed as full rows here, so a
				// row of exactly 16 goes through the last-row branch.
				if(length > 16) {

					for(i=0;i<16;i++) {

						if(i>0 && i % 4 == 0)
							print(" ");
						// toHexString adds no leading zeros, so a char below 0x10 prints as one
						// digit.
						print(Integer.toHexString(carray [bstart + i]));
					}

					print(" |\t\t+ "+ b.substring(bstart,bstart+16) + " +\n");

					bstart = bstart + 16;
					length = length - 16;

				} else { 

					for(i=0;i<16;i++) {

						if(i>0 && i % 4 == 0)
							print(" ");

						if(i >= length) {

							// Empty cells are padded with spaces in the last row.
							print("  ");
						} else {
							print(Integer.toHexString(carray [bstart + i]));
	
						}

					}

					print(" |\t\t+ "+ b.substring(bstart,bstart+length) + " +\n");

					// Zeroing the length ends the loop after the last row.
					bstart = 0;
					length = 0;

				}
			}
			print(ttoken, "***** Dump Complete *****\n",false);
		}
    }


/*
**	*****************************************************************
**	This method is called to output a string to the trace stream. 
**	*****************************************************************
*/
	public void dump(TraceToken ttoken, String b) {

		dump(ttoken,b,0,b.length());
	}


/*
**	This method closes the trace output.
**
*/
    public void close() {

	try {

	    if(out != null) {

		out.flush();
		out.close();
	    }

	    // The trace window is left open; only further trace lines stop.
	    open = false;

	} catch (IOException e) {
		
	    return;

		}
    }


/*
**	*****************************************************************
**  This method dumps the bit array to the trace output.
**	*****************************************************************
*/

	protected void dumpTraceBits() {

		String[] s = getBitArray(); 

		print("CURRENT TRACE BITS:\t");

		for(int i=0; i<s.length; i++) {
		
			// The first name goes on the label's line, and the rest are indented beneath it.
			print(s[i] + "\n");
			if(i<s.length - 1) { print("\t\t\t\t\t");}
		}
	}


/*
**	*****************************************************************
**	This method dumps the stack to the trace stream.
**	*****************************************************************
*/
    public void dumpStack() {
	
		int i;

		// Nothing is written unless a destination is open.
		if(!open) return;

		print("=== Dumping method stack ===\n");

		// Printed newest first, from the innermost traced method outward.
		for(i=methodStack.size()-1; i>=0 ; i--) {

			print("\t"+methodStack.elementAt(i)+"\n");
		}
    }

/*
**	*****************************************************************
**	This method prints the name and value of a field when field
**	tracing is turned on.
**  *****************************************************************
*/
	public void field(TraceToken ttoken, String member, String fieldValue) {

		if(ttoken.tracing) {

			if(test(TR_FIELDS) == true) {
	      
				print(ttoken,"FIELD: "+member+" = "+fieldValue+"\n");
			}
		}
	}


/*
**	*****************************************************************
**	This method prints the name and value of an int field when field
**	tracing is turned on.
**	*****************************************************************
*/
	public void field(TraceToken ttoken, String member, int fieldValue) {

		if(ttoken.tracing) {

			if(test(TR_FIELDS) == true) {
	      
				print(ttoken,"FIELD: "+member+" = "+fieldValue+"\n");
			}
		}
	}


/*
**	*****************************************************************
**	This function prints the string if ttoken.tracing is true and the
**	bits argument is 0.  Otherwise it will print the string if
**	ttoken.tracing is true and the bits argument is one of the set
**  bit constants.  Diagnostic and comment lines get a label.
**	*****************************************************************
*/
	public void print(TraceToken ttoken, String str, int bits) {

		// A bits value of 0 prints whenever the token is tracing. The DIAG and COMMENT labels are
		// only added when bits equals exactly that constant.
		if(ttoken.tracing && (test(bits) == true || bits == 0)) {

			switch(bits) {

			case TR_DIAG:
				print(ttoken,"DIAG: "+str);
				break;
			case TR_COMMENT:
				print(ttoken,"COMMENT: "+str);
				break;
			default:
				print(ttoken,str);
				break;
			}
		}
	}

/*
**	*****************************************************************
**	This method prints the argument string preceded by the time stamp
**	and depth padding.
**	*****************************************************************
*/
	public void print(TraceToken ttoken, String output) {

		if(ttoken.tracing) {
			print(ttoken,output,true);
		}
    }


/*
**	*****************************************************************
**	This method returns the method stack.
**	*****************************************************************
*/
	public Vector getMethodStack() {

		// This is the shared stack itself, so later entries and exits show through.
		return methodStack;
	}


/*
**	*****************************************************************
**  This private method prints the standard log header 
**	*****************************************************************
*/
	private void header() {

		Date date = new Date();

		print("*************************************************************************************\n"
			+ "**\t\tTRACE STARTED - " + date.toString() + "\n"
			+ "**\n"
			+ "*************************************************************************************\n");
    }


/*
**	*****************************************************************
**  This private method prints the padding string for each valid depth.
**	*****************************************************************
*/

	private String padDepth() {

		StringBuffer tab = new StringBuffer();

		for(int i=0; i<tToken.getDepth(); i++) {

			tab.append("| ");
		} 

		return tab.toString();
	}


/*
**	*****************************************************************
**  This private method prints a trace line, with the standard line
**  header if padLeft is true.
**	*****************************************************************
*/      
	private void print(TraceToken ttoken, String output, boolean padLeft) {

		if(open) {

			String line;
			// prefix() and padDepth() read this field, so it must be set before building the line.
			tToken = ttoken;

			if(padLeft == true && tToken != null) {

				line = prefix()+padDepth()+output;
			} else {
	    
				line = output;
			}

			// Lines are always written ending in a newline.
			if(line.charAt(line.length() - 1) != '\n') {
			  line = line+"\n";
			}

			print(line);
		}
    }


/*
**	******************************************************************
**  This private method tries to pad the trace line header.
**	******************************************************************
*/
    private String prefix() {

	StringBuffer pre = new StringBuffer(formatTime() + "  " + tToken.getClassName() + ": "+ tToken.getMethodName() +
					    BLANKSTRING);
	// Cuts the header to exactly PREFIX_LENGTH characters, truncating long class and method names.
	// BLANKSTRING supplies the padding for short ones, so the columns line up.
	pre.setLength(PREFIX_LENGTH);
	return pre.toString();
    }
	
/*
**	******************************************************************
**  This method tests the current debugging state of the calling function.  
**  It returns true if the appropriate bit is set and false if not.
**	******************************************************************
*/
	public boolean test(int testval) {

		// Any overlap counts, so test(0) is always false and a method traced with mask 0 never
		// prints.
		return((bits & testval) != 0);
    }


/*
**	This constructor uses the trace window and no trace bits.
*/
    public Trace() {

	this("",0);
    }


/*
**	******************************************************************
**	This method prints the returned value if log is true and then
**	marks the exit of the method.
**	******************************************************************
*/
	public void exit(TraceToken ttoken, boolean log) {

		if(ttoken.tracing) {

			if(log) {

				// Only reached when log is true, so this always prints "Returning true".
				print(ttoken,"Returning " + log);
			}

			exit(ttoken);
		}
    }


/*
**	******************************************************************
**  This method marks the exit of a traced method.
**	******************************************************************
*/
    public void exit(TraceToken ttoken) {

		if(ttoken.tracing) {

			// The depth is stepped back before printing, so the "<" line lines up with its entry
			// line.
			ttoken.setDepth(ttoken.getDepth()-1);
			print(ttoken,"<\n");

			methodStack.removeElementAt(methodStack.size()-1);

			// The counter is kept from going below zero.
			if(currentDepth > 0) {
		
				currentDepth--;
			}
		}
    }


/*
**	******************************************************************
**  This method formats the time to milliseconds for the
**  log entry in each tag line.
**	******************************************************************
*/
    private String formatTime() {

		String pad = "";
		String h,m,s,ms;

		Calendar calendar = new GregorianCalendar();

		// Calendar.HOUR is the 12-hour field (0-11), and no AM/PM marker is printed.
		if((calendar.get(Calendar.HOUR)) < 10) {

			h = "0"+(calendar.get(Calendar.HOUR));
		}
		else h =""+(calendar.get(Calendar.HOUR));

		if((calendar.get(Calendar.MINUTE)) < 10) {

			m = "0"+(calendar.get(Calendar.MINUTE));
		}
		else m =""+(calendar.get(Calendar.MINUTE));

		if((calendar.get(Calendar.SECOND)) < 10) {

			s = "0"+(calendar.get(Calendar.SECOND));
		}
		else s =""+(calendar.get(Calendar.SECOND));

		// Pads the milliseconds to three digits: 7 becomes "007" and 45 becomes "045", so 3:05:09
		// and 7 ms reads "03:05:09.007".
		if((calendar.get(Calendar.MILLISECOND)) < 100) {

			pad = pad + "0";
		}
		if((calendar.get(Calendar.MILLISECOND)) < 10) {

			pad = pad + "0";
		}    

		ms = pad + (calendar.get(Calendar.MILLISECOND));

		return (h+":"+m+":"+s+"."+ms);
	}
    

/*
**	******************************************************************
**	This method sets up the debug state.  It is passed a bit mask of the
**	dbg_flags which is used to set all debugging off except for the ones 
**	marked in the bitmask.  If none of the low eight bits is set debugging
**	is turned off.  Once the state is 0x40000000 it is no longer changed.
**	******************************************************************
*/
	public void set(int bits) {

		// check to see if state is highest;
		if(this.bits == TR_CURRENT || this.bits == bits) {

			return;
		}

		this.bits = bits;

		// Only bits inside TR_ALL turn tracing on; any other mask turns it off but leaves the
		// destination open.
		if((this.bits & TR_ALL) != 0)  {

			active = true;
	      
			open(outputName);
		} else active = false;

		if(open) dumpTraceBits();
    }


/*
**	******************************************************************
**	This method opens a trace log destination.  If no destination is supplied
**  the trace window is opened.
**	******************************************************************
*/        
	private void open(String outName) {

		// Opening happens at most once until close(), so later set() calls reuse the same
		// destination.
		if(open) return;

		if(outName.length() > 0) {

			try {
				FileOutputStream filestream = new FileOutputStream(outName);
				out = new OutputStreamWriter(filestream);
			} catch (IOException e) { 
				// When the file cannot be created, open stays false, so every trace line is
				// dropped.
				System.err.println(e);
				active = false;
				return;
			}

		} else {

			tGUI = new TraceGUI();
			tGUI.TraceFrame.show();
		}

		open = true; 
		// Depth restarts at zero with each newly opened destination.
		currentDepth = 0;
		header();
    }

}
