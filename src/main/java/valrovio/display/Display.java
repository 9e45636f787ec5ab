/*
 * Shows a grid world in an AWT window and takes its content from remote calls: start builds the
 * window, and the update methods swap in new walls, objects, images, marks or scores and then ask
 * for a repaint, which the inner canvas serves by reading those fields. Lists are replaced whole
 * rather than changed in place, images sit in a concurrent map and colours come from a locked map,
 * because RMI threads write while the AWT thread paints. main creates a registry on the port and
 * binds one display there as "Display".
 */
package valrovio.display;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import valrovio.GWObjectDisplay;
import valrovio.struct.GWCoordinate;
import valrovio.struct.UnitWall;

/**
 * The window a simulator drives over RMI: the grid with the leader board beside it. Exported as it
 * is, so callers get a Display_Stub.
 */
public class Display extends UnicastRemoteObject implements RemoteDisplay {
	
	private static final int CELL_SIZE = 32;
	private static final int BOARD_WIDTH = 200;
	
	/**
	 * Draws the world from the display's fields, which RMI calls replace whole, so a paint never
	 * sees a half-updated list.
	 */
	private class Grid extends Canvas {
		private int m_columns = 0;
		private int m_rows = 0;
		
		/**
		 * Paints back to front: background, grid lines, walls, objects, then marks; each cell is
		 * CELL_SIZE pixels with its top-left corner at column times CELL_SIZE, row times
		 * CELL_SIZE.
		 */
		public void paint(Graphics g) {
			int width = m_columns * CELL_SIZE;
			int height = m_rows * CELL_SIZE;
			
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
			g.setColor(Color.LIGHT_GRAY);
			// Lines run from 0 to m_columns inclusive, so 5 columns draw 6 lines, the last at x =
			// 160, one pixel past the cells.
			for (int x = 0; x <= m_columns; x++)
				g.drawLine(x * CELL_SIZE, 0, x * CELL_SIZE, height);
			for (int y = 0; y <= m_rows; y++)
				g.drawLine(0, y * CELL_SIZE, width, y * CELL_SIZE);
			
			g.setColor(Color.DARK_GRAY);
			for (UnitWall wall : m_walls)
				g.fillRect(left(wall.getPosition()), top(wall.getPosition()), CELL_SIZE, CELL_SIZE);
			
			for (GWObjectDisplay object : m_objects) {
				int x = left(object.getPosition());
				int y = top(object.getPosition());
				Image image = m_images.get(object.getName());
				
				if (image != null) {
					// Inset by one pixel so the grid lines at the cell's left and top stay
					// visible.
					g.drawImage(image, x + 1, y + 1, CELL_SIZE - 1, CELL_SIZE - 1, null);
				} else {
					g.setColor(getObjectColor(object.getName()));
					// Without an image the object is a circle of its name's colour, 26 pixels
					// across and 3 pixels in from each cell edge.
					g.fillOval(x + 3, y + 3, CELL_SIZE - 6, CELL_SIZE - 6);
				}
			}
			
			// Marks go last so that they stay visible over walls and objects.
			g.setColor(Color.RED);
			for (GWCoordinate mark : m_marks) {
				// Two nested outlines make a red border two pixels wide just inside the cell.
				g.drawRect(left(mark) + 1, top(mark) + 1, CELL_SIZE - 2, CELL_SIZE - 2);
				g.drawRect(left(mark) + 2, top(mark) + 2, CELL_SIZE - 4, CELL_SIZE - 4);
			}
		}
		
		private int left(GWCoordinate cell) { return cell.getX() * CELL_SIZE; }
		private int top(GWCoordinate cell) { return cell.getY() * CELL_SIZE; }
	};
	
	private Frame m_frame = null;
	private Grid m_grid = new Grid();
	private Label m_message = new Label();
	private LeaderBoard m_leaderBoard = new LeaderBoard(this, BOARD_WIDTH);
	
	private volatile Collection<UnitWall> m_walls = new ArrayList<UnitWall>();
	private volatile Collection<GWObjectDisplay> m_objects = new ArrayList<GWObjectDisplay>();
	private volatile Collection<GWCoordinate> m_marks = new ArrayList<GWCoordinate>();
	private Map<String,Image> m_images = new ConcurrentHashMap<String,Image>();
	private HashMap<String,Color> m_nameToColor = new HashMap<String,Color>();
	
	public Display() throws RemoteException {
		super();
	}
	
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		
		Registry registry = LocateRegistry.createRegistry(port);
		registry.bind("Display", new Display());
		System.out.println("Display waits on port " + port);
	}
	
	public void start(int width, int height) {
		m_grid.m_columns = width;
		m_grid.m_rows = height;
		// The extra pixel makes room for the last grid line, which lies at width times CELL_SIZE.
		m_grid.setPreferredSize(new Dimension(width * CELL_SIZE + 1, height * CELL_SIZE + 1));
		
		// The board sits at the top of a panel of fixed width, so it keeps BOARD_WIDTH and only
		// as much height as its rows need.
		Panel side = new Panel(new BorderLayout());
		side.setPreferredSize(new Dimension(BOARD_WIDTH, 0));
		side.add(m_leaderBoard, BorderLayout.NORTH);
		
		m_frame = new Frame("Grid world");
		m_frame.add(m_grid, BorderLayout.CENTER);
		m_frame.add(m_message, BorderLayout.SOUTH);
		m_frame.add(side, BorderLayout.EAST);
		// Closing the window disposes it as stop does; a later start builds a new frame around the
		// same grid, label and board, which keep their data.
		m_frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				stop();
			}
		});
		m_frame.pack();
		m_frame.setVisible(true);
	}
	
	public void stop() {
		if (m_frame != null)
			m_frame.dispose();
	}
	
	public void updateWalls(Collection<UnitWall> walls) {
		// Copies into a new list and swaps it in with one volatile write, so a paint running
		// meanwhile finishes with the old list.
		m_walls = new ArrayList<UnitWall>(walls);
		m_grid.repaint();
	}
	
	public void updateObjects(Collection<GWObjectDisplay> objects) {
		m_objects = new ArrayList<GWObjectDisplay>(objects);
		m_grid.repaint();
	}
	
	public void updateAgentScores(HashMap<String,Double> agentScores) {
		// Names absent from this map keep the board's earlier score.
		for (String agentName : agentScores.keySet())
			m_leaderBoard.updateAgentScore(agentName, agentScores.get(agentName).doubleValue());
		
		m_leaderBoard.refreshDisplay();
		// Lays the frame out again so a changed board gets its size.
		m_frame.validate();
	}
	
	public void updateCustomImages(HashMap<String,byte[]> images) {
		for (String key : images.keySet()) {
			Image image = null;
			try {
				// ImageIO.read returns null when no reader knows the bytes; that and an
				// IOException both lead to removal, so bad bytes drop an earlier image for that
				// name.
				image = ImageIO.read(new ByteArrayInputStream(images.get(key)));
			} catch (IOException e) {
				// A damaged image counts as none: its objects are drawn in their colour.
			}
			
			if (image != null)
				m_images.put(key, image);
			else
				m_images.remove(key);
		}
		m_grid.repaint();
	}
	
	public void markLocations(Collection<GWCoordinate> coordinates, String message) {
		// An empty collection clears all marks; the message replaces the text under the grid.
		m_marks = new ArrayList<GWCoordinate>(coordinates);
		m_message.setText(message);
		m_grid.repaint();
	}
	
	/**
	 * The same colour every call for one name. Hues step by the golden ratio so that names get
	 * far apart colours; low saturation keeps black text on them readable.
	 */
	public Color getObjectColor(String name) {
		// Locked because paints and remote calls may both ask for colours, and the size must not
		// change between the get and the put.
		synchronized (m_nameToColor) {
			Color color = m_nameToColor.get(name);
			if (color == null) {
				// Hue is the count of names seen so far times 0.618034, of which only the fraction
				// counts: the first name gets 0, the second 0.618, the third 1.236, read as 0.236.
				color = Color.getHSBColor(m_nameToColor.size() * 0.618034f, 0.45f, 1f);
				m_nameToColor.put(name, color);
			}
			return color;
		}
	}
}
