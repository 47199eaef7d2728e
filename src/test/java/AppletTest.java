/*
 * Starts the applets through AppletViewer.main and MapApplet.main, then locates their components
 * by walking each frame's component tree with find and findShown. The game test presses buttons by
 * dispatching ActionEvents directly. Because the game moves on its own thread, the test polls the
 * shared Game through places and anyOwned until a step, run or stop shows up. The map tests check
 * that the DrawnBoard is showing. For the standalone map, they also capture the screen with Robot
 * and look for each route's exact colour.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ralsavo.Board;
import ralsavo.Game;
import ralsavo.PlayerView;

/** The applets in the applet host stand-in, and the standalone map, under a display. */
public class AppletTest {

	/**
	 * Depth-first walk that adds each component that is an instance of type, then descends into it
	 * if it is a Container. Matches therefore come in pre-order, and a matching container's own
	 * matches follow it. The caller's list is filled and returned, so one call can start with a
	 * new list.
	 */
	static <T> List<T> find(Container ctr, Class<T> type, List<T> found) {
		for (Component c : ctr.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				find((Container) c, type, found);
		}
		return found;
	}

	/**
	 * Frames are tried in the order Frame.getFrames gives them. The first frame holding any match
	 * supplies its first match.
	 */
	static <T> T findShown(Class<T> type) {
		for (Frame frame : Frame.getFrames()) {
			List<T> found = find(frame, type, new ArrayList<T>());
			if (!found.isEmpty())
				return found.get(0);
		}
		// Fails the test when no frame holds a component of that type.
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/**
	 * Sends ACTION_PERFORMED to every button whose label matches exactly, through dispatchEvent on
	 * the calling thread. A label with no button does nothing.
	 */
	static void press(List<Button> buttons, String label) {
		for (Button b : buttons) {
			if (b.getLabel().equals(label))
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
		}
	}

	/**
	 * Snapshot of three players as "location->destination;", read as one string. Any difference
	 * between two snapshots means the game moved. Only indices 0 to 2 are read, one per strategy
	 * passed at start.
	 */
	static String places(Game game) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			PlayerView pv = game.getPlayerView(i);
			try {
				sb.append(pv.getLocation());
			} catch (NullPointerException e) {
				// Read while the game thread resets the players.
				sb.append("reset");
			}
			// The destination is still appended after a reset was caught, so the snapshot keeps
			// three entries.
			sb.append("->").append(pv.getDestination()).append(';');
		}
		return sb.toString();
	}

	/**
	 * A non-negative owner index means a player holds the route; negative means nobody does.
	 */
	static boolean anyOwned(Game game) {
		Board board = game.getBoard();
		for (int i = 0; i < board.getRouteQuan(); i++) {
			if (game.getOwner(board.getRoute(i)) >= 0)
				return true;
		}
		return false;
	}

	@Test
	public void gameAppletStepsRunsAndShowsOwners() throws Exception {
		AppletViewer.main(new String[] { "GameApplet", "board=board.txt", "strategies=djr.Str1 djr.Str2 djr.Str3" });
		GameApplet applet = findShown(GameApplet.class);
		List<Button> buttons = find(applet, Button.class, new ArrayList<Button>());
		List<DrawnPlayer> bars = find(applet, DrawnPlayer.class, new ArrayList<DrawnPlayer>());
		List<Label> labels = find(applet, Label.class, new ArrayList<Label>());
		// Four labels match the shipped board's four routes. Below, labels.get(i) is checked
		// against route i, so the labels must come in route order.
		assertEquals(4, buttons.size());
		assertEquals(3, bars.size());
		assertEquals(4, labels.size());

		Game game = Game.getInstance();
		String before = places(game);
		press(buttons, "Step");
		// Polls up to 50 times at 100 ms, about five seconds, for the first change.
		for (int i = 0; i < 50 && places(game).equals(before); i++)
			Thread.sleep(100);
		assertNotEquals(before, places(game));

		// Run Fast, then Stop as soon as a route is bought, again until it stops mid-game with some route owned.
		Board board = game.getBoard();
		// Up to 20 rounds: run fast, spin for at most two seconds until some route is owned, stop,
		// then give the game thread half a second to halt.
		for (int tries = 0; tries < 20 && !anyOwned(game); tries++) {
			press(buttons, "Run Fast");
			long end = System.currentTimeMillis() + 2000;
			while (!anyOwned(game) && System.currentTimeMillis() < end)
				Thread.onSpinWait();
			press(buttons, "Stop");
			Thread.sleep(500);
		}
		assertTrue(anyOwned(game));
		for (int i = 0; i < labels.size(); i++) {
			int owner = game.getOwner(board.getRoute(i));
			String name = board.getRoute(i).getName();
			Label label = labels.get(i);
			// An unowned route reads four spaces and its name. An owned one reads "# ", the owner
			// index and the name, e.g. "# 1 Crosstown" for player 1. The background is white, or
			// the bar colour of that owner's index.
			assertEquals(owner < 0 ? "    " + name : "# " + owner + " " + name, label.getText());
			assertEquals(owner < 0 ? Color.white : bars.get(owner).getColor(), label.getBackground());
		}

		// Run Fast pressed right after Stop, while the game thread is stopping, keeps the game running.
		for (int i = 0; i < 100; i++) {
			press(buttons, "Stop");
			press(buttons, "Run Fast");
			String at = places(game);
			// Moved once any read differs; reading again could meet a new game that starts from the same places.
			boolean moved = false;
			// Up to 50 checks at 10 ms, half a second, for the pair to show movement.
			for (int w = 0; w < 50 && !moved; w++) {
				Thread.sleep(10);
				moved = !places(game).equals(at);
			}
			assertTrue("pair " + i, moved);
		}
		// Leaves the game stopped once the checks end.
		press(buttons, "Stop");
	}

	@Test
	public void mapAppletShowsTheBoard() throws Exception {
		AppletViewer.main(new String[] { "MapApplet", "board=board.txt" });
		DrawnBoard drawn = find(findShown(MapApplet.class), DrawnBoard.class, new ArrayList<DrawnBoard>()).get(0);
		assertTrue(drawn.isShowing());
	}

	@Test
	public void standaloneMapDrawsEveryRoute() throws Exception {
		// The board is given as a URL string. The standalone frame's title ends with the board
		// file name, which is how the loop below picks it out.
		MapApplet.main(new String[] { getClass().getResource("/board.txt").toString() });
		DrawnBoard drawn = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame.getTitle().endsWith("board.txt"))
				drawn = find(frame, DrawnBoard.class, new ArrayList<DrawnBoard>()).get(0);
		}
		// Gives the frame a second to paint before the screen is captured.
		Thread.sleep(1000);
		Point at = drawn.getLocationOnScreen();
		Robot robot = new Robot();
		// The legend left of x 140, and the routes right of it, both in each route's line colour:
		// Crosstown red, Loop blue, Central green, Express orange.
		BufferedImage legend = robot.createScreenCapture(new Rectangle(at.x, at.y, 140, drawn.getHeight()));
		BufferedImage map = robot.createScreenCapture(
				new Rectangle(at.x + 150, at.y, drawn.getWidth() - 150, drawn.getHeight()));
		for (Color color : new Color[] { Color.red, Color.blue, Color.green, Color.orange }) {
			assertTrue("legend " + color, shows(legend, color));
			assertTrue("map " + color, shows(map, color));
		}
	}

	/**
	 * Compares whole RGB values for equality, so a blended or anti-aliased pixel near a colour
	 * does not count. It stops at the first exact hit.
	 */
	static boolean shows(BufferedImage shot, Color color) {
		for (int x = 0; x < shot.getWidth(); x++) {
			for (int y = 0; y < shot.getHeight(); y++) {
				if (shot.getRGB(x, y) == color.getRGB())
					return true;
			}
		}
		return false;
	}
}
