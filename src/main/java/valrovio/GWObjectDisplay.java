/*
 * Carries one named object and its cell to the display; the name also keys the display's custom
 * images and colours.
 */
package valrovio;

import java.io.Serializable;

import valrovio.struct.GWCoordinate;

/**
 * What the display is told of one object of the world: its name, which agents share with their
 * scores, and its cell.
 */
public class GWObjectDisplay implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String m_name = null;
	private GWCoordinate m_position = null;
	
	public GWObjectDisplay(String name, GWCoordinate position) {
		m_name = name;
		m_position = position;
	}
	
	public String getName() { return m_name; }
	public GWCoordinate getPosition() { return m_position; }
}
