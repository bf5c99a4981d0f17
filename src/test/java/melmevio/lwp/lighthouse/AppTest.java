/*
 * Robolectric tests of App's process-wide helpers: the run counter and second-run flag, the
 * mapping of the local hour to a period of the day, and the crash handler a new wallpaper engine
 * installs. Each test resets the static flag, default time zone or default exception handler it
 * changes, because these outlive a single test.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void runCountGrowsOncePerProcessAndMarksLaterRuns() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Clearing the flag plays a fresh process: within one process a repeated WriteRunCount
		// still returns false, and the app is not yet on a later run.
		App.wasWriteCount = false;
		assertFalse(App.WriteRunCount(ctx));
		assertFalse(App.WriteRunCount(ctx));
		assertFalse(App.isSecondRun(ctx));
		// the next process
		App.wasWriteCount = false;
		assertTrue(App.WriteRunCount(ctx));
		assertTrue(App.isSecondRun(ctx));
	}

	@Test
	public void hoursMapToTheStartOfTheirPeriod() {
		TimeZone zone = TimeZone.getDefault();
		// Pairs of local hour and expected period start: periods begin at 6, 9, 18 and 23, so hour
		// 5 still belongs to the period that began at 23.
		int[][] hours = { { 5, 23 }, { 6, 6 }, { 8, 6 }, { 9, 9 }, { 17, 9 }, { 18, 18 }, { 22, 18 }, { 23, 23 } };
		try {
			for (int[] h : hours) {
				Host.hour(h[0]);
				assertEquals("hour " + h[0], h[1], App.GetPeriodOfDay());
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void crashOfTheRunningWallpaperIsWrittenAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		// Reset so that the next Host installs the handler; the second Host must leave that same
		// handler in place.
		App.onStartRuunedinThisApp = false;
		// The handler is expected to write the crash message to a file named by today's date in
		// DateFormat's default style, and then to pass the crash on to the handler that was there
		// before.
		File log = new File("/mnt/sdcard/beauty/" + DateFormat.getDateInstance().format(new Date()));
		try {
			new Host(480, 800);
			Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
			assertTrue(installed instanceof CustomExceptionHandler);
			new Host(480, 800);
			assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

			Thread crash = new Thread(() -> { throw new IllegalStateException("lighthouse crashed"); });
			crash.start();
			crash.join();
			assertTrue(new String(Files.readAllBytes(log.toPath())).contains("lighthouse crashed"));
			assertEquals("lighthouse crashed", handedOn.get(0).getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			log.delete();
		}
	}
}
