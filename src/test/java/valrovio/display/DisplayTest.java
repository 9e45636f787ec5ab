/*
 * Tests the display end to end in one JVM: a registry and display are started once on a free port,
 * each test calls start and sends data through the looked-up stub, and the window is then
 * inspected directly. Pixels are read by painting the grid canvas into an offscreen image, and
 * colours are checked against the same display's getObjectColor, which is reachable because the
 * display lives in this JVM. After each test the window is stopped, so the next window() call
 * finds only the newly started frame.
 */
package valrovio.display;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.rmi.MarshalException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import valrovio.GWObjectDisplay;
import valrovio.struct.GWCoordinate;
import valrovio.struct.UnitWall;

/**
 * Drives a display started by Display.main through the stub that a lookup returns, as a simulator
 * does, and reads what the window shows.
 */
public class DisplayTest {
	
	private static RemoteDisplay s_display = null;
	
	@BeforeClass
	public static void startDisplay() throws Exception {
		int port;
		// Port 0 asks the system for a free port, which is released again before the registry
		// binds to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Display.main(new String[] { Integer.toString(port) });
		s_display = (RemoteDisplay) LocateRegistry.getRegistry("localhost", port).lookup("Display");
	}
	
	@After
	public void stopDisplay() throws Exception {
		// Disposing makes the frame non-displayable, so window() skips it in later tests.
		s_display.stop();
	}
	
	@Test
	public void lookupGivesStubWhoseStartOpensWindowAndStopClosesIt() throws Exception {
		assertTrue(s_display instanceof Display_Stub);
		
		s_display.start(5, 4);
		Frame frame = window();
		assertTrue(frame.isShowing());
		// 5 columns of 32 pixels plus one for the closing grid line.
		assertEquals(5 * 32 + 1, find(frame, Canvas.class).getWidth());
		assertTrue(find(frame, LeaderBoard.class).isShowing());
		
		s_display.stop();
		assertFalse(frame.isDisplayable());
	}
	
	@Test
	public void gridShowsWallsObjectsAndCustomImages() throws Exception {
		s_display.start(5, 4);
		s_display.updateWalls(Arrays.asList(new UnitWall(new GWCoordinate(1, 1))));
		s_display.updateObjects(Arrays.asList(new GWObjectDisplay("a", new GWCoordinate(3, 2)),
				new GWObjectDisplay("pic", new GWCoordinate(0, 3)), new GWObjectDisplay("bad", new GWCoordinate(4, 0))));
		HashMap<String,byte[]> images = new HashMap<String,byte[]>();
		images.put("pic", png(Color.BLUE));
		// Bytes that no image reader accepts, so "bad" falls back to its colour.
		images.put("bad", new byte[] { 1, 2, 3 });
		s_display.updateCustomImages(images);
		
		BufferedImage grid = paintGrid();
		// Cell centres lie at x*32+16, y*32+16; the wall at (1,1) is dark gray, channel sum 192
		// and under isDark's 300, while its white neighbour is not.
		assertTrue(isDark(grid.getRGB(1 * 32 + 16, 1 * 32 + 16)));
		assertFalse(isDark(grid.getRGB(2 * 32 + 16, 1 * 32 + 16)));
		assertEquals(colorOf("a"), grid.getRGB(3 * 32 + 16, 2 * 32 + 16));
		// The 4-pixel blue image is scaled over the cell, so its centre is pure blue.
		assertEquals(Color.BLUE.getRGB(), grid.getRGB(0 * 32 + 16, 3 * 32 + 16));
		assertEquals(colorOf("bad"), grid.getRGB(4 * 32 + 16, 0 * 32 + 16));
		
		// Bytes that are no image replace an earlier image with the colour.
		images.clear();
		images.put("pic", new byte[] { 4, 5 });
		s_display.updateCustomImages(images);
		assertEquals(colorOf("pic"), paintGrid().getRGB(0 * 32 + 16, 3 * 32 + 16));
	}
	
	@Test
	public void marksShowOverCellsAndMessageUnderGrid() throws Exception {
		s_display.start(5, 4);
		s_display.updateWalls(Arrays.asList(new UnitWall(new GWCoordinate(1, 1))));
		s_display.markLocations(Arrays.asList(new GWCoordinate(1, 1), new GWCoordinate(2, 3)), "look here");
		
		BufferedImage grid = paintGrid();
		// x offset 2 lies on the inner outline's left edge, drawn over the wall; y offset 1 in the
		// next check lies on the outer outline's top edge.
		assertEquals(Color.RED.getRGB(), grid.getRGB(1 * 32 + 2, 1 * 32 + 16));
		assertEquals(Color.RED.getRGB(), grid.getRGB(2 * 32 + 16, 3 * 32 + 1));
		assertNotEquals(Color.RED.getRGB(), grid.getRGB(3 * 32 + 2, 3 * 32 + 16));
		assertEquals("look here", find(window(), Label.class).getText());
	}
	
	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void elementThatIsNotSerializableFailsAtCallerAndGridKeepsWhatItShowed() throws Exception {
		s_display.start(5, 4);
		s_display.updateWalls(Arrays.asList(new UnitWall(new GWCoordinate(1, 1))));
		
		// Raw collection so a plain Object, which is not Serializable, can sit among the walls;
		// marshalling the argument fails at the caller and the display keeps its earlier wall.
		Collection walls = new ArrayList(Arrays.asList(new UnitWall(new GWCoordinate(2, 2))));
		walls.add(new Object());
		try {
			s_display.updateWalls(walls);
			fail("no MarshalException");
		} catch (MarshalException e) {
		}
		
		BufferedImage grid = paintGrid();
		assertTrue(isDark(grid.getRGB(1 * 32 + 16, 1 * 32 + 16)));
		assertFalse(isDark(grid.getRGB(2 * 32 + 16, 2 * 32 + 16)));
	}
	
	@Test
	public void scoresFillBoardHighestFirstInEachAgentsColour() throws Exception {
		s_display.start(5, 4);
		HashMap<String,Double> scores = new HashMap<String,Double>();
		scores.put("a", 3.7);
		scores.put("b", 9.0);
		scores.put("c", -2.5);
		s_display.updateAgentScores(scores);
		
		LeaderBoard board = find(window(), LeaderBoard.class);
		// Scores show as whole numbers cut toward zero: 3.7 as 3, -2.5 as -2.
		assertRows(board, "b", "9", "a", "3", "c", "-2");
		
		// Equal scores come in reverse name order; a name left out keeps its score.
		scores.clear();
		scores.put("c", 9.0);
		scores.put("a", 10.0);
		s_display.updateAgentScores(scores);
		// b keeps its 9 from before and so ties with c.
		assertRows(board, "a", "10", "c", "9", "b", "9");
	}
	
	private static void assertRows(LeaderBoard board, String... nameAndScore) {
		// Each row is a Panel holding the name label, then the score label, with the agent's
		// colour as background and the board's full width.
		assertEquals(nameAndScore.length / 2, board.getComponentCount());
		for (int i = 0; i < board.getComponentCount(); i++) {
			Panel row = (Panel) board.getComponent(i);
			String name = nameAndScore[2 * i];
			assertEquals(name, ((Label) row.getComponent(0)).getText());
			assertEquals(nameAndScore[2 * i + 1], ((Label) row.getComponent(1)).getText());
			assertEquals(board.m_display.getObjectColor(name), row.getBackground());
			assertTrue(row.getWidth() > 0);
			assertEquals(board.getWidth(), row.getWidth());
		}
	}
	
	private static Frame window() {
		// Returns the first frame not yet disposed, or null.
		for (Frame frame : Frame.getFrames())
			if (frame.isDisplayable())
				return frame;
		return null;
	}
	
	private static <T> T find(Container container, Class<T> type) {
		// Depth first, returning the first match; the grid is the frame's first child, so it is
		// the Canvas found.
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
	
	private static BufferedImage paintGrid() {
		Canvas grid = find(window(), Canvas.class);
		BufferedImage image = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Calls paint directly on an offscreen image of the canvas's laid-out size, so no screen
		// capture is needed.
		grid.paint(image.getGraphics());
		return image;
	}
	
	private static int colorOf(String name) {
		return find(window(), LeaderBoard.class).m_display.getObjectColor(name).getRGB();
	}
	
	private static boolean isDark(int rgb) {
		Color color = new Color(rgb);
		// Mean channel under 100.
		return color.getRed() + color.getGreen() + color.getBlue() < 3 * 100;
	}
	
	private static byte[] png(Color color) throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 4, 4);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}
}
