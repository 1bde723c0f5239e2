/*
 * Stand-in for the browser that hosts the applet: gives SQLAssistApplet a code base of
 * target/classes/, initializes and starts it, and shows it in a window (see README).
 */
import com.ibm.sqlassist.SQLAssistApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer
{
	public static void main(String[] args) throws Exception
	{
		URL codeBase = new File("target/classes/").toURI().toURL();
		SwingUtilities.invokeLater(() ->
		{
			SQLAssistApplet applet = new SQLAssistApplet();
			applet.setStub(new AppletStub()
			{
				public boolean isActive()
				{
					return true;
				}

				public URL getDocumentBase()
				{
					return codeBase;
				}

				public URL getCodeBase()
				{
					return codeBase;
				}

				public String getParameter(String name)
				{
					return null;
				}

				public AppletContext getAppletContext()
				{
					return null;
				}

				public void appletResize(int width, int height)
				{
				}
			});
			applet.init();
			applet.start();

			JFrame frame = new JFrame("SQLAssistApplet");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(applet);
			frame.setSize(900, 700);
			frame.setVisible(true);
		});
	}
}
