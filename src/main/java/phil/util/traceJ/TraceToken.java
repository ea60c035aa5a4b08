package phil.util.traceJ;

/**
 * Class to package a trace token argument to and from the
 * methods of the tracing process.  Used internally by the
 * package classes and methods.  Intended for access to
 * the package.
 */
public class TraceToken {
		/**
		 * Package-private so package classes can read it directly; off until set.
		 */
		boolean tracing = false;
		private int depth = 0;
		private int bits = 0;
		private String className = null;
		private String shortClassName = null;
		private String methodName = null;

		public boolean tracing(){return tracing;}
		public int  getDepth() {return depth;}
		/**
		 * Constructor for className, methodName initialization.
		 * className must be instance.getClass().getName().
		 * Also sets abbreviated name here.
		 */
		public TraceToken(String className,String methodName) {
			this.className = className;
			// lastIndexOf gives -1 when there is no dot, so the whole name is kept. For example,
			// "phil.util.traceJ.TraceGUI" becomes "TraceGUI". A null className throws here.
			this.shortClassName =
				this.className.substring(this.className.lastIndexOf('.') + 1);

			this.methodName = methodName;
		}
		public String getMethodName(){return methodName;}
		void setBits(int bits) {this.bits = bits;}
		void setDepth(int d) {this.depth = d;}
		public int getBits() {return this.bits;}
		/** Returns the abbreviated class name sans package.
		 */
		public String getClassName(){return this.shortClassName;}
	}
