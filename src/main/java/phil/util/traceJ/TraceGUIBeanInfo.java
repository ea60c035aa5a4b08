/*
 * Describes the TraceGUI class to the JavaBeans introspector: it declares no properties and no
 * event sets, and offers descriptors for chosen public methods. Each descriptor builder first
 * looks up an exact signature by reflection and, if that fails, falls back to findMethod, which
 * matches on name and parameter count only. It then attaches named parameter descriptors. Failures
 * at every stage are caught and passed to handleException, which discards them, so a builder
 * either degrades to a plainer descriptor or returns null.
 */
package phil.util.traceJ;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class TraceGUIBeanInfo extends SimpleBeanInfo {

/**
 * Builds the descriptor for saveTrace with two String parameters, named fileName and then fileDir
 * in that order; the order must match the method's declared parameter order.
 */
public MethodDescriptor saveTrace_javalangString_javalangStringMethodDescriptor() {
	MethodDescriptor mdSaveTrace_javalangString_javalangString = null;
	try {
		Method method = null;
		Method mSaveTrace_javalangString_javalangString = null;
		try {
			Class[] args = new Class[2];
			args[0] = Class.forName("java.lang.String");
			args[1] = Class.forName("java.lang.String");
			
			// getMethod sees only public methods. A missing TraceGUI class or a missing signature
			// lands in the catch, which clears method so the count-based search below runs
			// instead.
			method = getBeanClass().getMethod("saveTrace", args);
		}
		catch (Throwable th) {
			handleException(th);
			method = null;
		}

		if (method == null) {
			// This fallback can pick a different two-argument overload named saveTrace if the
			// exact signature is absent; it returns null if none exists.
			method = findMethod(getBeanClass(),"saveTrace",2);
		}
		try {
			mSaveTrace_javalangString_javalangString = method;
			ParameterDescriptor pds[] = new ParameterDescriptor[2];
			ParameterDescriptor pdSaveTrace_javalangString_javalangString0 = new ParameterDescriptor();
			pdSaveTrace_javalangString_javalangString0.setName("fileName");
			pdSaveTrace_javalangString_javalangString0.setDisplayName("fileName");
			pds[0] = pdSaveTrace_javalangString_javalangString0;
			ParameterDescriptor pdSaveTrace_javalangString_javalangString1 = new ParameterDescriptor();
			pdSaveTrace_javalangString_javalangString1.setName("fileDir");
			pdSaveTrace_javalangString_javalangString1.setDisplayName("fileDir");
			pds[1] = pdSaveTrace_javalangString_javalangString1;
			mdSaveTrace_javalangString_javalangString = new MethodDescriptor(mSaveTrace_javalangString_javalangString,pds);
		}
		catch (Throwable th) {
			handleException(th);
			// Retries without parameter names. With a null method this constructor throws too, and
			// the outer catch leaves the result null.
			mdSaveTrace_javalangString_javalangString = new MethodDescriptor(mSaveTrace_javalangString_javalangString);
		}
		// Reached only when one of the two constructors succeeded; otherwise control has already
		// jumped to the outer catch.
		mdSaveTrace_javalangString_javalangString.setShortDescription("saveTrace(java.lang.String, java.lang.String)");
	}
	catch (Throwable th) {
		handleException(th);
	}

	return mdSaveTrace_javalangString_javalangString;
}

public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		// Unlike SimpleBeanInfo's default null, which tells the Introspector to discover
		// properties itself, an empty array advertises no properties at all.
		PropertyDescriptor pdTraceGUI[] = new PropertyDescriptor[0];
		return pdTraceGUI;
	}
	catch (Throwable th) {
		handleException(th);
		return null;
	}
}

/**
 * Builds the descriptor for single-String saveTrace; the parameter's programmatic name is arg1
 * while tools display fileName.
 */
public MethodDescriptor saveTrace_javalangStringMethodDescriptor() {
	MethodDescriptor mdSaveTrace_javalangString = null;
	try {
		Method method = null;
		Method mSaveTrace_javalangString = null;
		try {
			Class[] args = new Class[1];
			args[0] = Class.forName("java.lang.String");
			
			method = getBeanClass().getMethod("saveTrace", args);
		}
		catch (Throwable th) {
			handleException(th);
			method = null;
		}

		if (method == null) {
			method = findMethod(getBeanClass(),"saveTrace",1);
		}
		try {
			mSaveTrace_javalangString = method;
			ParameterDescriptor pds[] = new ParameterDescriptor[1];
			ParameterDescriptor pdSaveTrace_javalangString0 = new ParameterDescriptor();
			pdSaveTrace_javalangString0.setName("arg1");
			pdSaveTrace_javalangString0.setDisplayName("fileName");
			pds[0] = pdSaveTrace_javalangString0;
			mdSaveTrace_javalangString = new MethodDescriptor(mSaveTrace_javalangString,pds);
		}
		catch (Throwable th) {
			handleException(th);
			mdSaveTrace_javalangString = new MethodDescriptor(mSaveTrace_javalangString);
		}
		mdSaveTrace_javalangString.setShortDescription("Save trace stream to file");
	}
	catch (Throwable th) {
		handleException(th);
	}

	return mdSaveTrace_javalangString;
}

/**
 * The empty body means every caught Throwable in this class is dropped, so callers can only detect
 * failure through a null or degraded descriptor.
 */
private void handleException(Throwable t) {
}

/**
 * @return the class name for the TraceGUI component.
 */
public static String getBeanClassName() {
	return "phil.util.traceJ.TraceGUI";
}

/**
 * @return the Class for the TraceGUI component.
 */
public static Class getBeanClass() throws ClassNotFoundException{
	return Class.forName("phil.util.traceJ.TraceGUI");
}

public MethodDescriptor[] getMethodDescriptors() {
	try {
		// The array length must equal the number of assignments below; any builder that fails
		// leaves a null element rather than shortening the array.
		MethodDescriptor mdTraceGUI[] = new MethodDescriptor[3];

		mdTraceGUI[0] = actionPerformed_javaawteventActionEventMethodDescriptor();
		mdTraceGUI[1] = main_javalangString__MethodDescriptor();
		mdTraceGUI[2] = saveTrace_javalangString_javalangStringMethodDescriptor();

		return mdTraceGUI;
	}
	catch (Throwable th) {
		handleException(th);
		return null;
	}
}

public MethodDescriptor main_javalangString__MethodDescriptor() {
	MethodDescriptor mdMain_javalangString_ = null;
	try {
		Method method = null;
		Method mMain_javalangString_ = null;
		try {
			Class[] args = new Class[1];
			// This is the JVM binary name for String[], so the lookup targets main(String[]).
			args[0] = Class.forName("[Ljava.lang.String;");
			
			method = getBeanClass().getMethod("main", args);
		}
		catch (Throwable th) {
			handleException(th);
			method = null;
		}

		if (method == null) {
			method = findMethod(getBeanClass(),"main",1);
		}
		try {
			mMain_javalangString_ = method;
			ParameterDescriptor pds[] = new ParameterDescriptor[1];
			ParameterDescriptor pdMain_javalangString_0 = new ParameterDescriptor();
			pdMain_javalangString_0.setName("arg1");
			pdMain_javalangString_0.setDisplayName("args");
			pds[0] = pdMain_javalangString_0;
			mdMain_javalangString_ = new MethodDescriptor(mMain_javalangString_,pds);
		}
		catch (Throwable th) {
			handleException(th);
			// Same degradation as the other builders: the descriptor is kept but carries no
			// parameter name for args.
			mdMain_javalangString_ = new MethodDescriptor(mMain_javalangString_);
		}
		mdMain_javalangString_.setShortDescription("main(java.lang.String[])");
	}
	catch (Throwable th) {
		handleException(th);
	}

	return mdMain_javalangString_;
}

public MethodDescriptor actionPerformed_javaawteventActionEventMethodDescriptor() {
	MethodDescriptor mdActionPerformed_javaawteventActionEvent = null;
	try {
		Method method = null;
		Method mActionPerformed_javaawteventActionEvent = null;
		try {
			Class[] args = new Class[1];
			args[0] = Class.forName("java.awt.event.ActionEvent");
			
			method = getBeanClass().getMethod("actionPerformed", args);
		}
		catch (Throwable th) {
			handleException(th);
			method = null;
		}

		if (method == null) {
			method = findMethod(getBeanClass(),"actionPerformed",1);
		}
		try {
			mActionPerformed_javaawteventActionEvent = method;
			ParameterDescriptor pds[] = new ParameterDescriptor[1];
			ParameterDescriptor pdActionPerformed_javaawteventActionEvent0 = new ParameterDescriptor();
			pdActionPerformed_javaawteventActionEvent0.setName("arg1");
			pdActionPerformed_javaawteventActionEvent0.setDisplayName("e");
			pds[0] = pdActionPerformed_javaawteventActionEvent0;
			mdActionPerformed_javaawteventActionEvent = new MethodDescriptor(mActionPerformed_javaawteventActionEvent,pds);
		}
		catch (Throwable th) {
			handleException(th);
			mdActionPerformed_javaawteventActionEvent = new MethodDescriptor(mActionPerformed_javaawteventActionEvent);
		}
		mdActionPerformed_javaawteventActionEvent.setShortDescription("actionPerformed(java.awt.event.ActionEvent)");
	}
	catch (Throwable th) {
		handleException(th);
	}

	return mdActionPerformed_javaawteventActionEvent;
}

public MethodDescriptor saveTraceMethodDescriptor() {
	MethodDescriptor mdSaveTrace = null;
	try {
		Method method = null;
		Method mSaveTrace = null;
		try {
			// An empty argument array selects the no-argument saveTrace overload. Unlike the other
			// builders, this one sets no short description.
			Class[] args = new Class[0];
			
			method = getBeanClass().getMethod("saveTrace", args);
		}
		catch (Throwable th) {
			handleException(th);
			method = null;
		}

		if (method == null) {
			method = findMethod(getBeanClass(),"saveTrace",0);
		}
		try {
			mSaveTrace = method;
			ParameterDescriptor pds[] = new ParameterDescriptor[0];
			mdSaveTrace = new MethodDescriptor(mSaveTrace,pds);
		}
		catch (Throwable th) {
			handleException(th);
			mdSaveTrace = new MethodDescriptor(mSaveTrace);
		}
	}
	catch (Throwable th) {
		handleException(th);
	}

	return mdSaveTrace;
}

/**
 * Returns the first public method, inherited ones included, whose name and parameter count both
 * match, or null if none matches or reflection throws.
 */
public static Method findMethod(Class beanClass,String methodName,int numParams) {
	try {
		Method methods[] = beanClass.getMethods();

		for (int i = 0;i < methods.length; i++) {
			Method method = methods[i];

			// Parameter types are not compared, so with two overloads of equal arity the result
			// depends on the array order from getMethods, which is unspecified.
			if (method.getParameterTypes().length != numParams) {
				continue;
			}

			if (method.getName().equals(methodName)) {
				return method;
			}

		}
	}
	catch (Throwable th) {
	}
	return null;
}

public EventSetDescriptor[] getEventSetDescriptors() {
	try {
		// An empty array advertises that TraceGUI fires no bean events, instead of letting
		// introspection search for listener methods.
		EventSetDescriptor esdTraceGUI[] = new EventSetDescriptor[0];
		return esdTraceGUI;
	}
	catch (Throwable th) {
		handleException(th);
		return null;
	}
}
}
