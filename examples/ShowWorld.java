/*
 * Plays a simulator against a running display: it looks up the object bound as "Display" in the
 * RMI registry on localhost, then either closes its window or opens a 10 by 8 grid and sends
 * walls, a custom image, objects, scores and marks, each as one remote call. start comes first
 * because it builds the window that the later calls draw into.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import valrovio.GWObjectDisplay;
import valrovio.display.RemoteDisplay;
import valrovio.struct.GWCoordinate;
import valrovio.struct.UnitWall;

/**
 * The simulator's side: looks the display up and sends it a small world. Run as
 *   java -cp target/classes examples/ShowWorld.java [port] [stop]
 */
public class ShowWorld {
	
	public static void main(String[] args) throws Exception {
		// A trailing "stop" closes the window; the port is the first argument only when some
		// argument other than "stop" is left, so "2000 stop" uses 2000 while "stop" alone falls
		// back to 1099.
		boolean stop = args.length > 0 && args[args.length - 1].equals("stop");
		int port = args.length > (stop ? 1 : 0) ? Integer.parseInt(args[0]) : 1099;
		
		RemoteDisplay display = (RemoteDisplay) LocateRegistry.getRegistry("localhost", port).lookup("Display");
		System.out.println("Found " + display.getClass().getName() + " on port " + port);
		if (stop) {
			display.stop();
			return;
		}
		
		display.start(10, 8);
		
		ArrayList<UnitWall> walls = new ArrayList<UnitWall>();
		// Cells (4,1) to (4,5): a wall down column 4.
		for (int y = 1; y < 6; y++)
			walls.add(new UnitWall(new GWCoordinate(4, y)));
		display.updateWalls(walls);
		
		// A green square with a black cross, sent as PNG bytes.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(40, 160, 40));
		g.fillRect(0, 0, 16, 16);
		g.setColor(Color.BLACK);
		g.drawLine(0, 0, 15, 15);
		g.drawLine(15, 0, 0, 15);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		HashMap<String,byte[]> images = new HashMap<String,byte[]>();
		// The key matches the name of the object at (8,1), so that object is drawn with this image
		// while alice and bob get their colours.
		images.put("gold", png.toByteArray());
		display.updateCustomImages(images);
		
		ArrayList<GWObjectDisplay> objects = new ArrayList<GWObjectDisplay>();
		objects.add(new GWObjectDisplay("alice", new GWCoordinate(1, 2)));
		objects.add(new GWObjectDisplay("bob", new GWCoordinate(7, 5)));
		objects.add(new GWObjectDisplay("gold", new GWCoordinate(8, 1)));
		display.updateObjects(objects);
		
		HashMap<String,Double> scores = new HashMap<String,Double>();
		scores.put("alice", 12.5);
		scores.put("bob", 7.0);
		display.updateAgentScores(scores);
		
		ArrayList<GWCoordinate> marks = new ArrayList<GWCoordinate>();
		marks.add(new GWCoordinate(8, 1));
		marks.add(new GWCoordinate(4, 3));
		display.markLocations(marks, "alice heads for the gold");
	}
}
