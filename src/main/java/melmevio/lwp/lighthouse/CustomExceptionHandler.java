/*
 * Turns an uncaught exception's stack trace into text and writes it to a file under a fixed
 * directory on external storage. The trace is then shown in a long toast, and the exception is
 * passed on to the handler that was the default when this object was built. The constructor
 * creates the directory, and writeToFile creates it again through CheckPath before each write. Any
 * exception thrown while writing or showing the toast is printed and swallowed, so the earlier
 * handler still receives the original exception.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	private String localPath = "/mnt/sdcard/beauty/";
	private Thread.UncaughtExceptionHandler defaultUEH;

	public CustomExceptionHandler(Context ctx) {
	    File f = new File(localPath);
	    f.mkdir();
	    f.mkdirs();	    
		context = ctx;
		// Captured once here, so this is the handler that was the default at construction time.
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void uncaughtException(Thread t, Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		String stacktrace = result.toString();
		printWriter.close();
		if (localPath != null) {
			writeToFile(stacktrace);
		}
		defaultUEH.uncaughtException(t, e);
	}

	public void writeToFile(String stacktrace) {
		try {
			CheckPath();
			// The file is named by the current date in the default format, slashes made dashes, so
			// a later crash on the same day overwrites the earlier file.
			String filename = DateFormat.getDateInstance().format(new Date()).replace('/', '-');
			BufferedWriter bos = new BufferedWriter(new FileWriter(localPath
					+ filename));
			try {
				bos.append(stacktrace);
				bos.flush();
			} finally {
				bos.close();
			}
			Toast.makeText(context, stacktrace, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void CheckPath() {
	    File f = new File(localPath);
	    f.mkdir();
	    f.mkdirs();		
	}
}
