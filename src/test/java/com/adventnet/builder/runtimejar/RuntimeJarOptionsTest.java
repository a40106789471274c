/*
 * Checks the RuntimeJarOptions dialog, whose showOptions blocks until the dialog closes and
 * returns whether OK was pressed. The show helper calls it through invokeLater, polls until the
 * dialog is showing, and returns a latch that opens when showOptions returns. The test then clicks
 * OK or Cancel in a separate event-thread task and waits on the latch. The same dialog instance is
 * shown twice and disposed in tearDown.
 */
package com.adventnet.builder.runtimejar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class RuntimeJarOptionsTest
{
	private RuntimeJarOptions options;

	@After
	public void tearDown() throws Exception
	{
		RuntimeJarWizardTest.onEdt(new Runnable() {
			public void run() {
				if (options != null)
					options.dispose();
			}
		});
	}

	@Test
	public void okAndCancelReportWhatWasChosen() throws Exception
	{
		RuntimeJarWizardTest.onEdt(new Runnable() {
			public void run() {
				options = new RuntimeJarOptions(null);
			}
		});
		final boolean[] result = new boolean[1];
		// The dialog starts with two excluded prefixes and one class path entry.
		CountDownLatch done = show(result, new String[] { "java/", "javax/" }, new String[] { "/opt/lib.jar" });
		RuntimeJarWizardTest.onEdt(new Runnable() {
			public void run() {
				// the Excluded Packages tab shows first: enter one more prefix
				JTextField field = (JTextField)RuntimeJarWizardTest.find(options.getContentPane(), JTextField.class).get(0);
				field.setText("com.foo.");
				// Posting the action event acts like pressing Enter, which adds the typed prefix.
				// The assert below shows that "com.foo." is stored as "com/foo/".
				field.postActionEvent();
				RuntimeJarWizardTest.click(options.getContentPane(), "OK");
			}
		});
		// The latch opens only after OK has closed the dialog and showOptions has returned its
		// result.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertTrue(result[0]);
		assertArrayEquals(new String[] { "java/", "javax/", "com/foo/" }, options.getExcludedPackages());
		assertArrayEquals(new String[] { "/opt/lib.jar" }, options.getClassPath());

		// The dialog is shown again with empty lists to check that Cancel returns false.
		done = show(result, new String[0], new String[0]);
		RuntimeJarWizardTest.onEdt(new Runnable() {
			public void run() {
				RuntimeJarWizardTest.click(options.getContentPane(), "Cancel");
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertFalse(result[0]);
	}

	/** Calls showOptions on the event thread and returns once the modal dialog is up. */
	private CountDownLatch show(final boolean[] result, final String[] packages, final String[] paths) throws Exception
	{
		// The latch is counted down only after showOptions returns, which is when the dialog has
		// closed.
		final CountDownLatch done = new CountDownLatch(1);
		// invokeAndWait would block the test thread for as long as the modal dialog is open, so
		// the call is queued instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				result[0] = options.showOptions(packages, paths);
				done.countDown();
			}
		});
		// The helper polls every 20 ms for up to 20 seconds. Each isShowing check runs on the
		// event thread, which keeps handling events while the modal dialog is open.
		long end = System.currentTimeMillis() + 20000;
		final boolean[] showing = new boolean[1];
		while (!showing[0] && System.currentTimeMillis() < end) {
			RuntimeJarWizardTest.onEdt(new Runnable() {
				public void run() {
					showing[0] = options.isShowing();
				}
			});
			Thread.sleep(20);
		}
		// The test fails here if the dialog never came up within the time limit.
		assertTrue(showing[0]);
		return done;
	}
}
