/*
 * Checks what the java.beans Introspector reports for TraceGUI: three method names, the saveTrace
 * parameter names, and no properties or event sets. It then calls the TraceGUIBeanInfo accessors
 * directly to check that each descriptor wraps the matching reflective saveTrace overload, and
 * that the bean class and bean class name agree.
 */
package phil.util.traceJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.util.TreeSet;

import org.junit.Test;

/**
 * What bean tools learn of TraceGUI.
 */
public class TraceGUIBeanInfoTest {

	@Test
	public void describesTraceGUI() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(TraceGUI.class);
		// A TreeSet sorts and merges names, so the saveTrace overloads count once and toString
		// gives a fixed order.
		TreeSet<String> names = new TreeSet<String>();
		MethodDescriptor[] methods = info.getMethodDescriptors();
		for (int i = 0; i < methods.length; i++) {
			names.add(methods[i].getName());
			// Indexes 0 and 1 are read for every descriptor named saveTrace, so each one reported
			// must carry at least two parameter descriptors.
			if (methods[i].getName().equals("saveTrace")) {
				ParameterDescriptor[] params = methods[i].getParameterDescriptors();
				assertEquals("fileName", params[0].getName());
				assertEquals("fileDir", params[1].getName());
			}
		}
		assertEquals("[actionPerformed, main, saveTrace]", names.toString());
		assertEquals(0, info.getPropertyDescriptors().length);
		assertEquals(0, info.getEventSetDescriptors().length);

		TraceGUIBeanInfo beanInfo = new TraceGUIBeanInfo();
		// Each accessor must wrap the exact overload found by reflection: one taking a String, and
		// one taking nothing.
		assertEquals(TraceGUI.class.getMethod("saveTrace", String.class),
			beanInfo.saveTrace_javalangStringMethodDescriptor().getMethod());
		assertEquals(TraceGUI.class.getMethod("saveTrace"), beanInfo.saveTraceMethodDescriptor().getMethod());
		assertSame(TraceGUIBeanInfo.getBeanClass(), Class.forName(TraceGUIBeanInfo.getBeanClassName()));
	}
}
