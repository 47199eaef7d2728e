// Stand-in for an applet viewer: no applet host runs on Java 17 here, so this one hosts GameApplet
// and MapApplet in a Frame. It gives only what they call: parameters and the code base.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

public class AppletViewer implements AppletStub
{
    private Properties d_params = new Properties();
    private URL d_codeBase;

    /**
     * args[0] is the applet class; each further "name=value" is one of its parameters.
     */
    public static void main(String[] args) throws Exception
    {
	Class cls = Class.forName(args[0]);
	AppletViewer viewer = new AppletViewer();
	for (int i = 1; i < args.length; ++i) {
	    int eq = args[i].indexOf('=');
	    viewer.d_params.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	// The folder the applet's class was loaded from.
	viewer.d_codeBase = cls.getProtectionDomain().getCodeSource().getLocation();

	final Applet applet = (Applet) cls.getDeclaredConstructor().newInstance();
	applet.setStub(viewer);
	Frame frame = new Frame(args[0]);
	frame.setSize(900, 600);
	frame.add(applet);
	// Shown first, so the applet has its real size when init runs.
	frame.setVisible(true);
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		applet.stop();
		applet.destroy();
		System.exit(0);
	    }
	});
	applet.init();
	frame.validate();
	applet.start();
    }

    public String getParameter(String name) { return d_params.getProperty(name); }

    public URL getCodeBase() { return d_codeBase; }

    public URL getDocumentBase() { return d_codeBase; }

    public boolean isActive() { return true; }

    public AppletContext getAppletContext() { return null; }

    public void appletResize(int width, int height) {}
}
