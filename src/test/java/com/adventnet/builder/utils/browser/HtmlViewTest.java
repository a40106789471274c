/*
 * Opens a class-path page through HtmlView's static showPage, then activates a link on it. Each
 * step waits for the page load to finish, and a load counts as finished when the pane's document
 * title matches the expected one. The shown frame is found among all AWT frames and disposed after
 * each test.
 */
package com.adventnet.builder.utils.browser;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

/**
 * HtmlView shows a class-path page in its shared frame and follows the page's links.
 */
public class HtmlViewTest {
	private HtmlView view;

	/**
	 * Returns the first visible HtmlView among all frames, or null; a null here makes showAndWait
	 * fail with a NullPointerException at getJEditorPane.
	 */
	private static HtmlView shownView() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof HtmlView && frames[i].isVisible()) {
				return (HtmlView)frames[i];
			}
		}
		return null;
	}

	/** Runs the action on the event thread and waits until the shown view has loaded the page titled title. */
	private static HtmlView showAndWait(final Runnable action, final String title) throws Exception {
		final CountDownLatch loaded = new CountDownLatch(1);
		final HtmlView[] shown = new HtmlView[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				action.run();
				// Looked up in the same event-thread task, right after the action, so the frame
				// the action just made visible is found.
				shown[0] = shownView();
				final JEditorPane pane = shown[0].getJEditorPane();
				// The listener is added before this task returns, so a "page" event fired later,
				// when loading ends, is not missed; the title test ignores events for other
				// documents.
				pane.addPropertyChangeListener("page", new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						if (title.equals(pane.getDocument().getProperty("title"))) {
							// Removes itself so later page loads, such as the linked page in the
							// second call, cannot count this latch down again.
							pane.removePropertyChangeListener("page", this);
							loaded.countDown();
						}
					}
				});
			}
		});
		// The wait happens off the event thread, which has to stay free to finish loading; the
		// limit is 20 seconds.
		assertTrue("the page " + title + " was not loaded", loaded.await(20, TimeUnit.SECONDS));
		return shown[0];
	}

	@After
	public void hide() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (view != null) {
					view.dispose();
				}
			}
		});
	}

	@Test
	public void showPageLoadsThePageAndFollowsItsLink() throws Exception {
		view = showAndWait(new Runnable() {
			public void run() {
				HtmlView.showPage("com/adventnet/builder/utils/browser/page.html");
			}
		}, "Test Page");
		assertEquals("Html Viewer", view.getTitle());

		final JEditorPane pane = view.getJEditorPane();
		// Resolved against the current page's URL, so next.html is a sibling of page.html in the
		// same class-path package.
		final URL next = new URL(pane.getPage(), "next.html");
		showAndWait(new Runnable() {
			public void run() {
				// Calls the view's link handler directly with an ACTIVATED event, as a click on
				// the link would.
				view.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, next));
			}
		}, "Next Page");
		assertEquals(next, pane.getPage());
	}
}
