/*
 * Drives the qnh sketch from JUnit. Each test launches a fresh sketch and stops its draw loop once
 * frames are rendering. It then posts mouse events and advances frames by hand, waiting on
 * frameCount after each redraw. Readouts are compared as inHg, hPa, elevation and QFE strings
 * joined by spaces.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.MouseEvent;

// Starts the sketch as main does (needs a display) and runs it one frame at a time.
public class qnhTest {

	qnh sketch = new qnh();

	@Before
	public void start() throws InterruptedException {
		PApplet.runSketch(new String[] { "qnh" }, sketch);
		// Waiting past the first frame ensures setup and at least one draw have run before the
		// loop is stopped.
		await(() -> sketch.frameCount > 1);
		sketch.noLoop();
		Thread.sleep(200); // lets a frame under way finish
	}

	/**
	 * Polls every 5 ms and fails after 2000 checks, about ten seconds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 2000);
			Thread.sleep(5);
		}
	}

	void mouse(int action, int x, int y) {
		sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
	}

	void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// Capturing the count before redraw makes each pass wait for exactly one new frame.
			int frame = sketch.frameCount;
			sketch.redraw();
			await(() -> sketch.frameCount > frame);
		}
	}

	void click(int x, int y) throws InterruptedException {
		mouse(MouseEvent.PRESS, x, y);
		// One rendered frame between press and release lets a draw see the button held before it
		// is let go.
		frames(1);
		mouse(MouseEvent.RELEASE, x, y);
	}

	void assertReadouts(String expected) {
		assertEquals(expected, String.join(" ", sketch.str_InHG, sketch.str_HPA, sketch.str_El, sketch.str_QFE));
	}

	@Test
	public void startsWithResourcesAndReadouts() {
		assertEquals(272, sketch.bg.height);
		assertTrue(sketch.font != null);
		assertReadouts("29.92 1013.2 0 1013.2");
	}

	@Test
	public void inHgStepsAndHpaFollows() throws InterruptedException {
		click(205, 65);
		assertReadouts("29.93 1013.5 0 1013.5");
		click(205, 100);
		assertReadouts("29.92 1013.2 0 1013.2");
		for (int i = 0; i < 5; i++) {
			click(205, 100);
		}
		assertReadouts("29.87 1011.5 0 1011.5");
	}

	@Test
	public void hPaStepsAndInHgFollowsTruncated() throws InterruptedException {
		click(450, 65);
		assertReadouts("29.92 1013.3 0 1013.3");
		click(450, 100);
		assertReadouts("29.92 1013.2 0 1013.2");
	}

	@Test
	public void elevationStepsAndQfeFollows() throws InterruptedException {
		click(205, 200);
		click(205, 200);
		assertReadouts("29.92 1013.2 2 1013.1");
		click(205, 240);
		assertReadouts("29.92 1013.2 1 1013.2");
	}

	@Test
	public void holdRepeatsAndReleaseResetsTimer() throws InterruptedException {
		mouse(MouseEvent.PRESS, 205, 200);
		// The held press steps elevation to 1 within six frames, and 55 more frames reach 11,
		// which lowers QFE from 1013.2 to 1012.8.
		frames(6);
		assertEquals("1", sketch.str_El);
		frames(55);
		assertReadouts("29.92 1013.2 11 1012.8");
		mouse(MouseEvent.RELEASE, 205, 200);
		mouse(MouseEvent.PRESS, 450, 65);
		// A new press after the release steps once within three frames and again on the fourth, so
		// the long hold's timing does not carry over.
		frames(3);
		assertEquals("1013.3", sketch.str_HPA);
		frames(1);
		assertEquals("1013.4", sketch.str_HPA);
	}

	@Test
	public void pressOutsideButtonsChangesNothing() throws InterruptedException {
		// Points near the buttons but not on them.
		for (int[] point : new int[][] { { 300, 150 }, { 188, 65 }, { 205, 84 }, { 467, 100 } }) {
			click(point[0], point[1]);
		}
		assertReadouts("29.92 1013.2 0 1013.2");
	}
}
